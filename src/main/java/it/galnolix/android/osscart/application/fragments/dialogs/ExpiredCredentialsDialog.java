/*
 * Alert dialog telling the user their credentials have expired and offering to log in again. The
 * positive button calls back into the hosting activity, while the negative button only closes the
 * dialog.
 */
package it.galnolix.android.osscart.application.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import it.galnolix.android.osscart.R;

public class ExpiredCredentialsDialog extends DialogFragment {

    public static String TAG = "EXPIRED_CREDENTIALS";
    private OnExpiredCredentialsListener mCallback;

    public static final ExpiredCredentialsDialog newInstance() {
        return new ExpiredCredentialsDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The hosting activity must implement OnExpiredCredentialsListener, or this cast throws
        // ClassCastException when the dialog is built.
        mCallback = (OnExpiredCredentialsListener) getActivity();

        return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.DialogAppThemeHolo))
                .setIcon(R.drawable.ic_dialog_warning)
                .setTitle(getString(R.string.credentials_expired_dialog_title))
                .setMessage(getString(R.string.credentials_expired_dialog_message))
                .setPositiveButton(getString(R.string.re_login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.onExpireCredentialsPositiveClick();
                    }
                })
                .setNegativeButton(R.string.base_dialog_btn_no, null)
                .create();
    }

    /**
     * Implemented by the activity that shows this dialog; its single method runs when the user
     * chooses to log in again.
     */
    public interface OnExpiredCredentialsListener {

        void onExpireCredentialsPositiveClick();

    }
}
