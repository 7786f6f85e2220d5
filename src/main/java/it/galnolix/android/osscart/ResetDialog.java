/*
 * Asks the user to confirm a reset of the app's data. The message is picked once, when the dialog
 * is built, from what OssCartInfo.isResetSafe reports for the activity. Both buttons share one
 * listener: yes enqueues OssResetWork and no dismisses.
 */
package it.galnolix.android.osscart;

import android.annotation.SuppressLint;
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

import it.galnolix.android.osscart.services.OssResetWork;
import it.galnolix.android.osscart.utils.OssCartInfo;

/**
 * DialogFragment per il reset dei dati dell'applicazione
 */
public class ResetDialog extends DialogFragment {

    /**
     * One listener serves both buttons; the which argument tells them apart.
     */
    private final DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Yes only schedules the reset work against the host activity. The dialog
                    // still closes through the AlertDialog's own button handling.
                    OssResetWork.enqueueResetWork(
                            getActivity(),
                            OssResetWork.class);
                    break;
                default:
                    // The negative button, and any other, just dismisses.
                    dialog.dismiss();
            }
        }
    };

    public static ResetDialog newInstance() {
        return new ResetDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflating against a throwaway FrameLayout with attach set to false gives the view layout
        // params without a parent; setView then adds it to the dialog.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_reset, new FrameLayout(activity), false);
        TextView text = view.findViewById(R.id.id_reset_message);
        text.setText(OssCartInfo.isResetSafe(activity)
                ? R.string.base_dialog_reset_message
                : R.string.dialog_reset_unsafe_message);
        // The ContextThemeWrapper applies the holo dialog style to everything the builder creates.
        return new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DialogAppThemeHolo))
                .setIcon(R.drawable.ic_dialog_warning)
                .setTitle(R.string.base_dialog_reset)
                .setView(view)
                .setPositiveButton(R.string.base_dialog_btn_yes, mOnClickListener)
                .setNegativeButton(R.string.base_dialog_btn_no, mOnClickListener)
                .create();
    }
}
