/*
 * Free-text answer row. Edits in the field go to vm.answer, and update copies the model's answer
 * and read-only flag into the field.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.TextAnswerViewModel;

import java.util.Objects;

public class TextViewHolder extends BaseAnswerViewHolder<TextAnswerViewModel> {

    private final TextView answer;

    public TextViewHolder(View itemView) {
        super(itemView);
        answer = itemView.findViewById(R.id.text_answer_entry_answer);
        // The watcher is attached once here and stays on the field across every update, apart from
        // the brief removal during setText.
        answer.addTextChangedListener(onTextChanged);
    }

    @Override
    protected void update() {
        answer.setEnabled(!vm.isReadonly());

        // The field is rewritten only when its text differs from the model's, with the watcher
        // detached so that the write is not sent back to vm.answer. Equal text is left untouched,
        // so typing is not disturbed.
        if (!Objects.equals(vm.getAnswer(), answer.getText().toString())) {
            answer.removeTextChangedListener(onTextChanged);
            answer.setText(vm.getAnswer());
            answer.addTextChangedListener(onTextChanged);
        }
    }

    private final TextWatcher onTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Called with the full text after each change, so the model receives every
            // intermediate value, including an empty string once the field is cleared.
            vm.answer(editable.toString());
        }
    };
}
