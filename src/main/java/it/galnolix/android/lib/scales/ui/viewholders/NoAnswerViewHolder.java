/*
 * Shows a yes/no answer as two radio buttons that are disabled while the model is read-only; the
 * no label changes when the answer is mandatory.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.NoAnswerViewModel;

public class NoAnswerViewHolder extends BaseAnswerViewHolder<NoAnswerViewModel> {

    private final RadioButton no;
    private final RadioButton yes;

    private final CompoundButton.OnCheckedChangeListener onChecked = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Calls with isChecked false are ignored, so unchecking a button never changes the
            // answer; only the button being checked calls yes or no.
            if (isChecked) {
                if (buttonView == yes) {
                    vm.yes();
                } else {
                    vm.no();
                }
            }
        }
    };

    public NoAnswerViewHolder(View view) {
        super(view);
        yes = view.findViewById(R.id.radio_group_2_entry_first_button);
        no = view.findViewById(R.id.radio_group_2_entry_second_button);
    }

    @Override
    protected void update() {
        yes.setEnabled(!vm.isReadonly());
        no.setEnabled(!vm.isReadonly());

        yes.setText(R.string.radio_group_no_answer_yes);
        // Detaching the listener while syncing keeps setChecked from calling yes or no during bind
        // or a redraw.
        yes.setOnCheckedChangeListener(null);
        yes.setChecked(vm.isYes());
        yes.setOnCheckedChangeListener(onChecked);

        no.setText(vm.isMandatory() ? R.string.radio_group_no_answer_no_mandatory : R.string.radio_group_no_answer_no);
        no.setOnCheckedChangeListener(null);
        no.setChecked(vm.isNo());
        no.setOnCheckedChangeListener(onChecked);
    }
}
