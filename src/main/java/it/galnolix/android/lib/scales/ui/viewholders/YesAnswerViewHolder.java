/*
 * Presents a two-button yes/no choice bound to the model. Update copies the enabled state, labels
 * and checked states from vm, and one shared listener sends user picks to vm.yes or vm.no. The
 * mandatory flag only switches which string the yes label uses.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.YesAnswerViewModel;

public class YesAnswerViewHolder extends BaseAnswerViewHolder<YesAnswerViewModel> {

    private final RadioButton yes;
    private final RadioButton no;
    private final RadioGroup group;

    public YesAnswerViewHolder(View itemView) {
        super(itemView);
        group = itemView.findViewById(R.id.radio_group_2_entry_group);
        yes = itemView.findViewById(R.id.radio_group_2_entry_first_button);
        no = itemView.findViewById(R.id.radio_group_2_entry_second_button);
    }

    @Override
    protected void update() {
        yes.setEnabled(!vm.isReadonly());
        no.setEnabled(!vm.isReadonly());
        yes.setText(vm.isMandatory() ? R.string.radio_group_yes_answer_yes_mandatory : R.string.radio_group_yes_answer_yes);
        // Both listeners are detached before clearCheck and setChecked, so restoring the model's
        // state calls neither yes nor no. They are reattached at the end.
        yes.setOnCheckedChangeListener(null);
        no.setOnCheckedChangeListener(null);

        // Drops any choice left from the previously bound model. When neither isYes nor isNo
        // holds, both buttons stay unchecked.
        group.clearCheck();
        yes.setChecked(vm.isYes());
        no.setText(R.string.radio_group_yes_answer_no);
        no.setChecked(vm.isNo());

        yes.setOnCheckedChangeListener(onChecked);
        no.setOnCheckedChangeListener(onChecked);
    }

    private final CompoundButton.OnCheckedChangeListener onChecked =new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Only the newly checked button acts. The uncheck event that the group fires for the
            // other button is ignored, so each switch calls the model exactly once.
            if (b) {
                if (compoundButton == yes)
                    vm.yes();
                else
                    vm.no();

            }
        }
    };
}
