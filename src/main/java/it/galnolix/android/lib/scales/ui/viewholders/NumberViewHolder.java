/*
 * Shows a numeric answer in an editable text field and keeps it in step with the inherited view
 * model in both directions. Typing forwards the field's text to vm.changeAnswer, while update
 * pushes the model's answer, enabled state and decimal number input type into the field.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.NumberAnswerViewModel;

import java.util.Objects;

public class NumberViewHolder extends BaseAnswerViewHolder<NumberAnswerViewModel> {

    private final TextView answer;

    public NumberViewHolder(View itemView) {
        super(itemView);
        answer = itemView.findViewById(R.id.text_answer_entry_answer);
        answer.addTextChangedListener(onTextChanged);
    }

    @Override
    protected void update() {
        answer.setEnabled(!vm.isReadonly());
        answer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The field is rewritten only when its text differs from the model's. The watcher is
        // detached around setText so that writing the model's value back is not reported to
        // vm.changeAnswer as a user edit.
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
            // Receives the whole text after each change, so the model sees every intermediate
            // value, including an empty string.
            vm.changeAnswer(editable.toString());
        }
    };
}
