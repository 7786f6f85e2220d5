/*
 * Shows a dialog with one text field, prefilled from the "text" argument, and reports the outcome
 * to the EditDialogUi held in ConfigurationContext.configurationUi. The two buttons only record
 * the choice and dismiss. The result is delivered from onDismiss, so any way the dialog closes
 * leads to one completion or cancellation call.
 */
package it.galnolix.android.lib.configuration.uis.editdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import it.galnolix.android.lib.configuration.ConfigurationContext;
import it.galnolix.android.lib.configuration.R;

public class ConfigurationEditDialog extends DialogFragment {

    private EditText editText;
    /**
     * Set only by the positive button, before dismissal. Every other way of closing, such as back
     * press or the negative button, leaves it false and counts as a cancel.
     */
    private boolean completed = false;


    private final DialogInterface.OnClickListener onSavePressed = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            completed = true;
            dialogInterface.dismiss();
        }
    };


    private final DialogInterface.OnClickListener onCancelPressed = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    };


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The cast fails with ClassCastException if the configured UI is not an EditDialogUi.
        EditDialogUi ui = (EditDialogUi) ConfigurationContext.configurationUi;
        if (completed) {
            // editText was stored by onCreateDialog, so the typed text is still readable after the
            // dialog has closed.
            ui.completeConfigurationFromUser(editText.getText());
        } else {
            ui.cancelConfigurationFromUser();
        }

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.configuration_edit_dialog, null, false);
        editText = view.findViewById(R.id.configuration_edit_text_edit_text);
        // Arguments must be set before the dialog is shown, as EditDialogUi does. A missing "text"
        // key gives an empty field.
        editText.setText(getArguments().getString("text", ""));
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setIcon(R.drawable.configuration_edit_text_icon);
        builder.setTitle(R.string.configuration_edit_text_title);
        builder.setView(view);
        builder.setPositiveButton(R.string.configuration_edit_text_positive, onSavePressed);
        builder.setNegativeButton(R.string.configuration_edit_text_negative, onCancelPressed);
        return builder.create();
    }

}
