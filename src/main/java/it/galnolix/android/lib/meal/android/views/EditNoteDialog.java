/*
 * Shows a dialog with one text field for editing a note and hands the confirmed text to a
 * subclass. Text given before the dialog is built is held in a field and copied into the view on
 * creation. A TextWatcher then mirrors every edit back into that field, so onSaveInstanceState can
 * store the current text under "Text". The positive button passes the view's text to onEditDone
 * and dismisses; the negative button only dismisses.
 */
package it.galnolix.android.lib.meal.android.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import it.galnolix.android.lib.meal.R;

abstract public class EditNoteDialog extends DialogFragment {

    private EditText textView;
    /**
     * Starts empty, so the field shows no text if setText is never called before the dialog is
     * built.
     */
    private String text = "";
    /**
     * Keeps the text field equal to the view's content, which is what onSaveInstanceState writes
     * out.
     */
    private TextWatcher onTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            text = s.toString();
        }
    };

    /**
     * Before onCreateDialog the view does not exist, so the value is held and applied there.
     * Afterwards, writing to the view also updates the field through the watcher.
     */
    public void setText(String text) {

        if (textView != null) {

            textView.setText(text);

        } else {
            this.text = text;
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The parent is null because the AlertDialog supplies the container for this view.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.edit_note_dialog, null);

        textView = view.findViewById(R.id.edit_note_dialog_text);
        textView.setText(text);
        // The watcher is added after the initial setText, so filling the view does not go through
        // it; the field already holds that value.
        textView.addTextChangedListener(onTextChanged);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.edit_note_dialog_title)
                .setView(view)
                .setPositiveButton(R.string.edit_note_dialog_positive, this::onPositive)
                .setNegativeButton(R.string.edit_note_dialog_negative, this::onNegative)
                .create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("Text", text);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Putting the saved text into the view also refreshes the text field, through the watcher.
        textView.setText(savedInstanceState.getString("Text"));
    }

    private void onPositive(DialogInterface dialogInterface, int i) {

        // Reads the view, not the field; the watcher keeps the two equal.
        onEditDone(textView.getText().toString());

        dismiss();
    }

    private void onNegative(DialogInterface dialogInterface, int i) {

        dismiss();
    }

    /**
     * This is package-private, so concrete dialogs must live in this package.
     */
    abstract void onEditDone(String text);
}
