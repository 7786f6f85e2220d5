/*
 * Shows a fixed warning dialog telling the operator a reset is needed, with a tinted warning icon
 * and a single OK button that closes it. It takes no arguments and calls back to nothing, so
 * callers only create it with newInstance and show it.
 */
package it.galnolix.android.lib.auth.application.support;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

/**
 * Dialog to notify the operator that a reset is needed.
 */
public class ResetNeededDialog extends DialogFragment {

    public static ResetNeededDialog newInstance() {

        return new ResetNeededDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Drawable icon =
            PhotoUtils
                .getInstance(this.getContext())
                .colorizeResImage(R.drawable.base_ic_warning, true, R.color.base_warning);

        // Wraps the activity in the Material Components light alert-dialog theme, so the dialog
        // uses that style regardless of the activity theme.
        ContextThemeWrapper theme =
                new ContextThemeWrapper(getActivity(), R.style.Theme_MaterialComponents_Light_Dialog_Alert);

        return new AlertDialog.Builder(theme)
            .setIcon(icon)
            .setTitle(R.string.auth_dialog_title_reset_needed)
            .setMessage(R.string.auth_reset_needed_message)
            .setNeutralButton(R.string.base_dialog_btn_ok,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // Dismissing is the only action, and the dialog reports no result.
                    dialog.dismiss();
                }
            })
            .create();
    }

}
