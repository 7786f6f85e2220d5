/*
 * Edits an answer's notes in an EditText: every text change is written to the model through
 * changeNotes, and update writes the model's notes back into the field only when they differ.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.NotesViewViewModel;

import java.util.Objects;

public class NoteViewHolder extends BaseAnswerViewHolder<NotesViewViewModel> {

    private EditText text;

    public NoteViewHolder(View view) {
        super(view);
        this.text = view.findViewById(R.id.note_entry_text);
        // Field initializers run before the constructor body, so onNotesChanged is already set
        // here even though it is declared below.
        text.addTextChangedListener(onNotesChanged);
    }

    @Override
    protected void update() {
        text.setEnabled(!vm.isReadonly());
        // Skipping equal text avoids resetting the field, and with it the cursor, when the model
        // echoes back what the user just typed.
        if (!Objects.equals(vm.getNotes(), text.getText().toString())) {
            text.removeTextChangedListener(onNotesChanged);
            text.setText(vm.getNotes());
            text.addTextChangedListener(onNotesChanged);
        }
    }

    private TextWatcher onNotesChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            vm.changeNotes(s.toString());
        }
    };
}
