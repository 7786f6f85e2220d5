/*
 * Shows a dialog that collects one or two positive numeric results for a service and reports them
 * to the hosting activity's OnServiceListener. The ServiceInfo arrives in the fragment arguments
 * and is carried across recreation in saved state. Its mResultsNumb picks both the layout and the
 * validation that runs when OK is pressed. The OK listener is attached in onShow, so invalid input
 * keeps the dialog open with an error on the field. The ServiceInfo is updated and passed on only
 * when the values differ from those already stored.
 */
package it.galnolix.android.osscart.ossservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import it.galnolix.android.lib.cart.model.data.ServiceTypeData;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ServiceInfo;
import it.galnolix.android.osscart.provider.OssDatabase;

public class ServiceResultsDialog extends DialogFragment {

    private static final String EXTRA_SERVICE_INFO = "it.galnolix.android.osscart.EXTRA_SERVICE_INFO";
    private static final String STATE_SERVICE_INFO = "it.galnolix.android.osscart.STATE_SERVICE_INFO";
    private static final String STATE_SERVICE_RESULT_1 = "it.galnolix.android.osscart.STATE_SERVICE_RESULT_1";
    private static final String STATE_SERVICE_RESULT_2 = "it.galnolix.android.osscart.STATE_SERVICE_RESULT_2";

    /**
     * Set in onAttach from the activity; it stays null when the activity does not implement
     * OnServiceListener.
     */
    private OnServiceListener mOnServiceListener;

    /**
     * The click handlers write status and results into this same object before passing it to the
     * listener.
     */
    private ServiceInfo mServiceInfo;

    private EditText mServiceResult1EditText;
    private EditText mServiceResult2EditText;

    /**
     * The ServiceInfo is stored as a Serializable argument, so the framework can recreate the
     * fragment without any extra constructor.
     */
    public static ServiceResultsDialog newInstance(ServiceInfo serviceInfo) {
        final Bundle args = new Bundle(1);
        args.putSerializable(EXTRA_SERVICE_INFO, serviceInfo);

        final ServiceResultsDialog serviceResultsDialog = new ServiceResultsDialog();
        serviceResultsDialog.setArguments(args);

        return serviceResultsDialog;
    }

    /**
     * Called when a fragment is first attached to its activity.
     * {@link #onCreate(Bundle)} will be called after this.
     *
     * @param activity We are attaching
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mOnServiceListener = (OnServiceListener) activity;
        } catch (ClassCastException e) {
            // L'activity non è un listener
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the arguments, so a recreated dialog keeps the
        // ServiceInfo as saved, including changes from an earlier OK click.
        if (savedInstanceState != null) {
            mServiceInfo = (ServiceInfo) savedInstanceState.getSerializable(
                    STATE_SERVICE_INFO);
        } else {
            mServiceInfo = (ServiceInfo) getArguments().getSerializable(EXTRA_SERVICE_INFO);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only RESULTS_NUMB_TWO_RESULTS selects the two-field layout; every other value uses the
        // one-result layout.
        final View dialogView = getActivity().getLayoutInflater().inflate(
                mServiceInfo.mResultsNumb == ServiceTypeData.RESULTS_NUMB_TWO_RESULTS ? R.layout.dialog_service_two_results
                        : R.layout.dialog_service_one_result, null);

        mServiceResult1EditText = dialogView.findViewById(R.id.id_service_result_1);
        // In the one-result layout this lookup finds no view, which is why each later use of the
        // second field checks for null.
        mServiceResult2EditText = dialogView.findViewById(R.id.id_service_result_2);

        // After recreation, the fields show the values parsed in onSaveInstanceState. On first
        // show, only results above 0 are filled in, so an unset result leaves its field empty.
        // Example: mResult1 = 2.5 shows "2.5".
        if (savedInstanceState != null) {
            mServiceResult1EditText.setText(String.valueOf(
                    savedInstanceState.getDouble(STATE_SERVICE_RESULT_1)));

            if (mServiceResult2EditText != null) {
                mServiceResult2EditText.setText(String.valueOf(
                        savedInstanceState.getDouble(STATE_SERVICE_RESULT_2)));
            }
        } else {
            if (mServiceInfo.mResult1 > 0) {
                mServiceResult1EditText.setText(String.valueOf(mServiceInfo.mResult1));
            }

            if (mServiceResult2EditText != null && mServiceInfo.mResult2 > 0) {
                mServiceResult2EditText.setText(String.valueOf(mServiceInfo.mResult2));
            }
        }

        final Context context = new ContextThemeWrapper(getActivity(), R.style.DialogAppThemeHolo);
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setIcon(R.drawable.ic_dialog_services)
                .setTitle(R.string.dialog_title_service_one_two_results)
                .setView(dialogView)
                .setPositiveButton(R.string.base_dialog_btn_ok, null)
                .setNegativeButton(R.string.base_dialog_btn_cancel, null)
                .create();

        // The positive button gets a null listener in the builder and its real one in onShow. A
        // listener set through the builder would dismiss the dialog even when validation fails.
        alertDialog.setOnShowListener(mOnShowListener);

        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Mantengo il valore inserito del primo risultato
        final String serviceResult1String = mServiceResult1EditText.getText().toString().trim();
        // The text is saved as a parsed double, so unparsable input such as "1,5" is saved as 0.
        if (!TextUtils.isEmpty(serviceResult1String)) {
            final double serviceResult1 = parseResult(serviceResult1String);
            outState.putDouble(STATE_SERVICE_RESULT_1, serviceResult1);
        }

        // Mantengo il valore inserito del secondo risultato
        if (mServiceResult2EditText != null) {
            final String serviceResult2String = mServiceResult2EditText.getText().toString().trim();
            if (!TextUtils.isEmpty(serviceResult2String)) {
                final double serviceResult2 = parseResult(serviceResult2String);
                outState.putDouble(STATE_SERVICE_RESULT_2, serviceResult2);
            }
        }

        outState.putSerializable(STATE_SERVICE_INFO, mServiceInfo);
    }

    /**
     * Returns 0 for any text that Double.parseDouble rejects, and the click handlers then reject
     * it as not above 0. Example: "3" gives 3.0.
     */
    private static double parseResult(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Empty, unparsable or non-positive input sets an error and returns false, which keeps the
     * dialog open. A valid value equal to the stored mResult1 returns true without calling the
     * listener. A different value marks the service STATUS_DONE, clears mResult2 and notifies the
     * listener. Example: stored 2.0 and entered "2" return true with no callback.
     */
    private boolean onServiceOneResultClick() {
        final String serviceResult1String = mServiceResult1EditText.getText().toString().trim();
        final double serviceResult1;

        if (!TextUtils.isEmpty(serviceResult1String)) {
            serviceResult1 = parseResult(serviceResult1String);
        } else {
            serviceResult1 = 0;
        }

        if (serviceResult1 <= 0) {
            mServiceResult1EditText.setError(getText(R.string.edit_err_mandatory_results));
            return false;
        } else if (serviceResult1 != mServiceInfo.mResult1) {
            mServiceInfo.mStatus = OssDatabase.Services.STATUS_DONE;
            mServiceInfo.mResult1 = serviceResult1;
            mServiceInfo.mResult2 = 0;

            mOnServiceListener.onServiceResults(mServiceInfo);
        }

        return true;
    }

    /**
     * Both fields are checked before deciding, so both errors can show at once. The listener is
     * called only when both values are above 0 and at least one differs from the stored pair.
     * Example: stored 3 and 4, entered 3 and 5, notifies with 3 and 5.
     */
    private boolean onServiceTwoResultsClick() {
        final String serviceResult1String = mServiceResult1EditText.getText().toString().trim();
        final String serviceResult2String = mServiceResult2EditText.getText().toString().trim();

        final double serviceResult1;
        final double serviceResult2;

        if (!TextUtils.isEmpty(serviceResult1String)) {
            serviceResult1 = parseResult(serviceResult1String);
        } else {
            serviceResult1 = 0;
        }
        if (!TextUtils.isEmpty(serviceResult2String)) {
            serviceResult2 = parseResult(serviceResult2String);
        } else {
            serviceResult2 = 0;
        }

        boolean resultsValid = true;

        if (serviceResult1 <= 0) {
            mServiceResult1EditText.setError(getText(R.string.edit_err_mandatory_results));
            resultsValid = false;
        }
        if (serviceResult2 <= 0) {
            mServiceResult2EditText.setError(getText(R.string.edit_err_mandatory_results));
            resultsValid = false;
        }

        if (resultsValid && (serviceResult1 != mServiceInfo.mResult1
                || serviceResult2 != mServiceInfo.mResult2)) {
            mServiceInfo.mStatus = OssDatabase.Services.STATUS_DONE;
            mServiceInfo.mResult1 = serviceResult1;
            mServiceInfo.mResult2 = serviceResult2;

            mOnServiceListener.onServiceResults(mServiceInfo);
        }

        return resultsValid;
    }

    /**
     * Runs once the dialog is shown, when getButton can return the positive button. It replaces
     * the button's click handling, so the dialog is dismissed only after the matching handler
     * returns true. The negative button keeps its default dismiss.
     */
    private final DialogInterface.OnShowListener mOnShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            final AlertDialog alertDialog = (AlertDialog) dialog;
            final Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mServiceInfo.mResultsNumb == ServiceTypeData.RESULTS_NUMB_TWO_RESULTS) {
                        if (onServiceTwoResultsClick()) {
                            alertDialog.dismiss();
                        }
                    } else {
                        if (onServiceOneResultClick()) {
                            alertDialog.dismiss();
                        }
                    }
                }
            });
        }
    };
}
