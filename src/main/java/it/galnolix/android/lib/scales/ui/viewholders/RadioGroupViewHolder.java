/*
 * Rebuilds a radio group from the model's list of option view models on every update. It inflates
 * one button per option and routes each button's checked changes to that option's own select.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.RadioButtonViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.RadioGroupViewModel;

import java.util.List;

public class RadioGroupViewHolder extends BaseAnswerViewHolder<RadioGroupViewModel> {

    private final RadioGroup group;

    public RadioGroupViewHolder(View itemView) {
        super(itemView);
        group = itemView.findViewById(R.id.radio_group_entry_group);
    }

    @Override
    protected void update() {
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        // All buttons are cleared first so repeated updates don't stack duplicates. An empty list
        // leaves the group empty.
        group.removeAllViews();

        List<RadioButtonViewModel> vms = vm.getRadioVms();
        for (int i = 0; i < vms.size(); ++i) {
            RadioButtonViewModel radioVm = vms.get(i);
            RadioButton button = (RadioButton) inflater.inflate(R.layout.radio_answer_entry, group, false);

            // RadioGroup tracks its buttons by id, so each button needs a unique one for checking
            // one to uncheck the rest. The listener is set after setChecked, so the initial state
            // is not reported back.
            button.setId(View.generateViewId());
            button.setText(radioVm.getDescription());
            button.setEnabled(!radioVm.isReadonly());
            button.setChecked(radioVm.isSelected());
            button.setOnCheckedChangeListener((compoundButton, b) -> radioVm.select(b));

            group.addView(button);
        }
    }
}
