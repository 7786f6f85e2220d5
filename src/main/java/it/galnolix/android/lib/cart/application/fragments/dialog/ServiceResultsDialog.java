/*
 * Lets the user enter one or two numeric results for a service and posts them as floats. The
 * ServicesData travels serialized in the arguments and is read back in onCreate. onCreateDialog
 * fills the notes label and both result fields from it, showing the second field only for
 * two-result services. onShow disables save when required input is missing. Save's click then
 * validates, parses and sends the values through EventBusManager before closing, and on a parse
 * failure it shows an error and stays open.
 */
package it.galnolix.android.lib.cart.application.fragments.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import it.galnolix.android.lib.base.application.dialogs.BaseEditContentDialog;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.model.data.ServicesData;
import it.galnolix.android.lib.cart.model.data.ServiceTypeData;
import it.galnolix.android.lib.cart.utils.CartFormatter;

public class ServiceResultsDialog extends BaseEditContentDialog implements DialogInterface.OnShowListener {
    private static final String EXTRA_SERVICE = "EXTRA_SERVICE";

    private ServicesData mServiceData;

    private EditText mResults2;

    /**
     * The service data goes into the arguments as Serializable, and fragment arguments are kept
     * when the fragment is recreated.
     */
    public static ServiceResultsDialog newInstance(ServicesData serviceData) {
        Bundle arguments = new Bundle(1);
        arguments.putSerializable(EXTRA_SERVICE, serviceData);

        ServiceResultsDialog serviceResultsDialog = new ServiceResultsDialog();
        serviceResultsDialog.setArguments(arguments);
        return serviceResultsDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve bundle extra
        Bundle bundle = this.getArguments();
        // mServiceData comes only from the arguments, not from savedInstanceState.
        if (bundle != null) {
            mServiceData = (ServicesData) bundle.getSerializable(EXTRA_SERVICE);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Activity
        Context activity = getActivity();

        // Layout
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View viewDialog = inflater.inflate(R.layout.dialog_service_results, new FrameLayout(activity), false);

        //notes label
        if (!TextUtils.isEmpty(mServiceData.getNotes())) {
            TextView notes = viewDialog.findViewById(R.id.id_notes);
            notes.setText(mServiceData.getNotes());
            notes.setVisibility(View.VISIBLE);
        }

        // Result 1 goes into the base class's mTextContentEditText, which both
        // conditionToEnableSaveButton and the click handler read.
        mTextContentEditText = viewDialog.findViewById(R.id.id_result_1);
        if (mServiceData.getResult1() != null)
            mTextContentEditText.setText(resultToString(mServiceData.getResult1()));

        mResults2 = viewDialog.findViewById(R.id.id_result_2);
        if (mServiceData.getResult2() != null)
            mResults2.setText(resultToString(mServiceData.getResult2()));


        // The result count is null-checked first, and the second field is shown only for
        // two-result services.
        if (mServiceData.getResultsNumb() != null && mServiceData.getResultsNumb() == ServiceTypeData.RESULTS_NUMB_TWO_RESULTS)
            mResults2.setVisibility(View.VISIBLE);

        // Both fields report edits to the dialog itself, whose base class handles them.
        mTextContentEditText.addTextChangedListener(this);
        mResults2.addTextChangedListener(this);

        // Images
        Drawable icon;
        // API 21 and above load the icon with the activity theme; older levels load it without
        // one.
        if (Build.VERSION.SDK_INT >= 21) {
            icon = activity.getResources().getDrawable(R.drawable.cart_ic_local_offer_services, activity.getTheme());
        } else {
            icon = activity.getResources().getDrawable(R.drawable.cart_ic_local_offer_services);
        }
        icon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

        final AlertDialog d = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light_Dialog_Alert))
                .setIcon(icon)
                .setTitle(mServiceData.getGuestCompleteName() + " - " + mServiceData.getDescr())
                .setView(viewDialog)
                .setPositiveButton(R.string.base_dialog_btn_save, null)
                .setNegativeButton(R.string.base_dialog_btn_cancel, null)
                .create();

        d.setOnShowListener(this);
        return d;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        final AlertDialog alertDialog = (AlertDialog)dialog;

        mSaveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // A true result here disables save, which happens when result 1 is empty, or when two
        // results are required and result 2 is empty.
        if (conditionToEnableSaveButton(mTextContentEditText.getText().toString())) {
            mSaveButton.setEnabled(false);
        }
        // Replacing the button's listener means the dialog closes only where the handler calls
        // dismiss.
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String results = mTextContentEditText.getText().toString().trim();
                // Accepts when trimmed result 1 is non-empty and, for two-result services only,
                // trimmed result 2 is non-empty as well.
                if (!TextUtils.isEmpty(results) && (mServiceData.getResultsNumb() == null || mServiceData.getResultsNumb() != ServiceTypeData.RESULTS_NUMB_TWO_RESULTS || !TextUtils.isEmpty(mResults2.getText().toString().trim()))) {
                    if (mServiceData != null && mServiceData.getResultsNumb() != null) {
                        try {
                            if (mServiceData.getResultsNumb() == ServiceTypeData.RESULTS_NUMB_TWO_RESULTS) {
                                // For example, "3.5" and "7" send {3.5, 7.0}, while "3,5" does not
                                // parse and lands in the catch.
                                EventBusManager.sendRegisterResutsEvent(new Float[] {Float.parseFloat(results), Float.parseFloat(mResults2.getText().toString().trim())} );
                            }
                            else {
                                // One-result services send the value with null in the second slot.
                                EventBusManager.sendRegisterResutsEvent(new Float[] {Float.parseFloat(results), null} );
                            }
                        } catch (NumberFormatException e) {
                            // A parse failure in either field puts the error on result 1 and
                            // returns before dismiss.
                            mTextContentEditText.setError(getText(R.string.diary_edit_err_mandatory_diary_text));
                            return;
                        }
                    } else {
                        // With no result count nothing is sent; the toast shows and the dialog
                        // still closes below.
                        showMessageToast(R.string.error_save_service);
                    }
                    alertDialog.dismiss();
                } else
                    mTextContentEditText.setError(getText(R.string.diary_edit_err_mandatory_diary_text));
            }
        });
    }

    private String resultToString(Float result) {
        // Formatting is delegated to the CartFormatter singleton.
        return CartFormatter.getInstance().serviceResultToString(result);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Also writes the service data into the saved state under the argument key.
        outState.putSerializable(EXTRA_SERVICE, mServiceData);
    }

    @Override
    protected boolean conditionToEnableSaveButton(String inputText) {
        // Checks the raw text, so spaces alone count as input here, while the click handler trims
        // them and rejects the result. Result 2 is read untrimmed here too.
        return inputText.isEmpty() || (mServiceData.getResultsNumb() != null && mServiceData.getResultsNumb() == ServiceTypeData.RESULTS_NUMB_TWO_RESULTS && TextUtils.isEmpty(mResults2.getText().toString()) );
    }
}
