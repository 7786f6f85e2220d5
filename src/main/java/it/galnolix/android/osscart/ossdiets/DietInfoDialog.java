/*
 * Shows a diet note text in a dialog with a single Close button. newInstance stores the text in
 * the fragment arguments, so it survives recreation, and onCreateDialog reads it back as the
 * message.
 */
package it.galnolix.android.osscart.ossdiets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.galnolix.android.osscart.R;

public class DietInfoDialog extends DialogFragment
{

    /**
     * Tag under which DietInfoFrag adds this dialog.
     */
    public static final String TAG = "DIET_INFO_DIALOG";
    private static final String TAG_TEXT = "TEXT";

    /**
     * Create instances through this factory: onCreateDialog expects the arguments bundle that is
     * set here.
     */
    public static DietInfoDialog newInstance(String text)
    {
        Bundle args = new Bundle();
        args.putString(DietInfoDialog.TAG_TEXT, text);

        DietInfoDialog dialog = new DietInfoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Activity a = getActivity();
        // A missing text key gives an empty message.
        String text = getArguments().getString(TAG_TEXT, "");

        LayoutInflater inflater = a.getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_exit, new FrameLayout(a), false);
        TextView msg = v.findViewById(R.id.id_exit_message);
        msg.setText(getString(R.string.dialog_exit_message, getString(R.string.app_name)));

        Context dialogContext = new ContextThemeWrapper(a, R.style.DialogAppThemeHolo);
        // The positive button has no listener, so pressing it only dismisses the dialog.
        return new AlertDialog.Builder(dialogContext)
                .setIcon(R.drawable.ic_dialog_info)
                .setTitle(R.string.base_notes)
                .setMessage(text)
                .setPositiveButton(R.string.base_dialog_btn_close, null)
                .create();
    }

}
