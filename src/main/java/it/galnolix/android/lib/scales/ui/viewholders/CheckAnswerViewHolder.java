/*
 * Shows one answer as a checkbox whose checked state mirrors the model's selection and which is
 * disabled while the model is read-only.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.CheckAnswerViewModel;

public class CheckAnswerViewHolder extends BaseAnswerViewHolder<CheckAnswerViewModel> {

    private final CheckBox checkBox;
    private CompoundButton.OnCheckedChangeListener onCheckedChanged = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The toggle follows the model's own state instead of isChecked, so each checked
            // change flips the model's selection.
            if (vm.isSelected()) {
                vm.deselect();
            } else {
                vm.select();
            }
        }
    };

    public CheckAnswerViewHolder(View view) {
        super(view);
        checkBox = view.findViewById(R.id.check_answer_checkbox_entity);
    }

    @Override
    protected void update() {
        checkBox.setEnabled(!vm.isReadonly());
        checkBox.setText(vm.getDescription());
        // Detaching the listener while syncing keeps setChecked from calling back and flipping the
        // model a second time.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(vm.isSelected());
        checkBox.setOnCheckedChangeListener(onCheckedChanged);
    }

}
