/*
 * Informational alert telling the user a reset is needed. It has no listener interface, and its
 * one OK button only dismisses the dialog, so no caller is notified.
 */
package it.galnolix.android.osscart.application.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import it.galnolix.android.osscart.R;

public class ResetNeededDialog extends DialogFragment {

    /**
     * No arguments are needed, so a bare instance is returned.
     */
    public static ResetNeededDialog newInstance() {
        return new ResetNeededDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // ContextThemeWrapper applies DialogAppThemeHolo to this dialog only, without changing the
        // activity's theme.
        return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.DialogAppThemeHolo))
                .setIcon(R.drawable.ic_dialog_warning)
                .setTitle(R.string.auth_dialog_title_reset_needed)
                .setMessage(getString(R.string.auth_reset_needed_message))
                .setNeutralButton(R.string.base_dialog_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
    }
}
