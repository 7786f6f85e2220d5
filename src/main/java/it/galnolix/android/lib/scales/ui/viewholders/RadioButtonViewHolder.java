/*
 * Binds one radio option by taking its text, enabled state and checked state from the model, and
 * passes user toggles to vm.select.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.view.View;
import android.widget.RadioButton;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.RadioButtonViewModel;

public class RadioButtonViewHolder extends TypedEntryViewHolder<RadioButtonViewModel> {

    private final RadioButton radio;

    public RadioButtonViewHolder(View itemView) {
        super(itemView);
        radio = itemView.findViewById(R.id.radio_answer_entry_radio);
    }

    @Override
    public void bindTyped(RadioButtonViewModel vm) {
        radio.setText(vm.getDescription());
        // The old listener is removed before setChecked, so applying the model's state does not
        // call select on this or a previously bound model. The new listener is attached only
        // afterwards.
        radio.setOnCheckedChangeListener(null);
        radio.setEnabled(!vm.isReadonly());
        radio.setChecked(vm.isSelected());
        radio.setOnCheckedChangeListener((compoundButton, b) -> vm.select(b));
    }
}
