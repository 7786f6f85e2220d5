/*
 * Asks the user to confirm leaving the app with a yes/no alert dialog. When attached, the host
 * activity becomes the OnExitConfirmedListener if it implements that interface. A single click
 * listener serves both buttons: the positive button calls the host's onExitConfirmed, and any
 * other button just dismisses the dialog. The content view comes from a layout whose message text
 * is formatted with the app name, and the dialog is themed through a ContextThemeWrapper.
 */
package it.galnolix.android.osscart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Apre il dialog chiedendo conferma prima di uscire dall'applicazione.
 */
public class ExitDialog extends DialogFragment {
    public interface OnExitConfirmedListener {
        void onExitConfirmed();
    }

    private final DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Only the host is told. Leaving the app is up to the activity's
                    // onExitConfirmed.
                    mOnExitConfirmedListener.onExitConfirmed();
                    break;
                default:
                    // Covers the negative button and any other button code.
                    dialog.dismiss();
            }
        }
    };

    private OnExitConfirmedListener mOnExitConfirmedListener;

    public static ExitDialog newInstance() {
        return new ExitDialog();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // The ClassCastException is swallowed, so an activity that doesn't implement the
            // interface leaves mOnExitConfirmedListener null.
            this.mOnExitConfirmedListener = (OnExitConfirmedListener) activity;
        } catch (final ClassCastException e) {
            //NOP
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final LayoutInflater inflater = activity.getLayoutInflater();
        // The throwaway FrameLayout gives inflate a parent for layout params without attaching the
        // view to it.
        final View view = inflater.inflate(R.layout.dialog_exit, new FrameLayout(activity), false);
        ((TextView) view.findViewById(R.id.id_exit_message)).setText(getString(R.string.dialog_exit_message,
                getString(R.string.app_name)));

        // Wrapping the activity applies DialogAppThemeHolo to this dialog only.
        return new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DialogAppThemeHolo))
                .setIcon(R.drawable.ic_dialog_exit)
                .setTitle(R.string.dialog_title_exit)
                .setView(view)
                .setPositiveButton(R.string.base_dialog_btn_yes, mOnClickListener)
                .setNegativeButton(R.string.base_dialog_btn_no, mOnClickListener)
                .create();
    }
}
