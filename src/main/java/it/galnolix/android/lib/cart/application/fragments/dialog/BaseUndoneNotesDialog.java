/*
 * Base for a dialog that edits a free-text note tied to a prescription id. A subclass factory
 * stores the id in the arguments, and onCreate reads it back. onCreateDialog builds an alert
 * around an edit field prefilled with mMotivations. The save button is wired only in onShow, once
 * the dialog exists. Its click passes changed, trimmed text to the subclass through
 * registerUndoneNotes and then closes the dialog.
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
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import it.galnolix.android.lib.base.application.dialogs.BaseDialog;
import it.galnolix.android.lib.base.application.dialogs.BaseEditContentDialog;
import it.galnolix.android.lib.cart.R;

public abstract class BaseUndoneNotesDialog extends BaseEditContentDialog implements DialogInterface.OnShowListener, View.OnClickListener {

    private static final String EXTRA_PRESCRIPTION_ID = "EXTRA_PRESCRIPTION_ID";

    /**
     * Initial text of the field. This class only reads it. While it is null, save starts disabled
     * and any text present on click counts as changed.
     */
    protected CharSequence mMotivations;

    protected TextView mTextView;

    protected long mPrescriptionId;

    /**
     * Builds the dialog through BaseDialog.createInstance with a one-entry argument bundle that
     * carries the prescription id. The cast to T is unchecked.
     */
    protected static <T extends BaseUndoneNotesDialog> T createInstance(Context context, long prescriptionId, Class<T> tClass) {
        Bundle args = new Bundle(1);
        args.putLong(EXTRA_PRESCRIPTION_ID, prescriptionId);
        return (T) BaseDialog.createInstance(context, tClass, args);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when the arguments lack the id.
        mPrescriptionId = getArguments().getLong(EXTRA_PRESCRIPTION_ID, -1);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View viewDialog = createView(R.layout.dialog_prescription_undone_notes);
        mTextView = viewDialog.findViewById(R.id.id_motivations);
        mTextView.setText(mMotivations);
        // The dialog itself is the text watcher, so edits go to the handling inherited from
        // BaseEditContentDialog.
        mTextView.addTextChangedListener(this);
        Drawable icon;
        // API 21 and above resolve the drawable against the current theme; older levels use the
        // overload without a theme.
        if (Build.VERSION.SDK_INT >= 21) {
            icon = getContext().getResources().getDrawable(R.drawable.cart_ic_local_offer_services, getContext().getTheme());
        } else {
            icon = getContext().getResources().getDrawable(R.drawable.cart_ic_local_offer_services);
        }
        // MULTIPLY tints the icon with the accent color.
        icon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(icon);
        builder.setTitle(R.string.dialog_service_undone_notes);
        builder.setView(viewDialog);
        // No listener here, because onShow attaches one to the button directly and a click then
        // runs onClick below.
        builder.setPositiveButton(R.string.base_dialog_btn_ok, null);
        builder.setNegativeButton(R.string.base_dialog_btn_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        final AlertDialog d = builder.create();
        d.setOnShowListener(this);
        return d;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Buttons can only be fetched once the dialog is shown, which is why this wiring lives
        // here rather than in onCreateDialog.
        mSaveButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        mSaveButton.setOnClickListener(this);
        // Save starts enabled only if there is initial text.
        mSaveButton.setEnabled(!TextUtils.isEmpty(mMotivations));
    }

    @Override
    public void onClick(View view) {
        String motivations = mTextView.getText().toString().trim();
        // Skips the callback when the trimmed text equals the initial text. For example, initial
        // "late" and typed "late " trim to "late", so the dialog just closes.
        if (!motivations.equals(mMotivations)) {
            registerUndoneNotes(motivations);
        }
        dismiss();
    }

    protected abstract void registerUndoneNotes(String motivations);
}
