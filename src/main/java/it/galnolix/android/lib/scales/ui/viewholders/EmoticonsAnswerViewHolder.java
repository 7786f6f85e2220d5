/*
 * Shows a three-way satisfied, neutral or dissatisfied answer as checkboxes that act as a single
 * choice. bindTyped syncs the boxes from the model and attaches listeners built by onChecked, each
 * wrapping one model action. No change listener is registered on the model, so the boxes are
 * synced again only on bind or from within those listeners.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.EmoticonAnswerViewModel;

public class EmoticonsAnswerViewHolder extends TypedEntryViewHolder<EmoticonAnswerViewModel> {

    private EmoticonAnswerViewModel vm;

    private final CheckBox satisfiedCheckbox;
    private final CheckBox neutralCheckbox;
    private final CheckBox dissatisfiedCheckbox;

    public EmoticonsAnswerViewHolder(View view) {
        super(view);
        satisfiedCheckbox = view.findViewById(R.id.button_satisfied);
        neutralCheckbox = view.findViewById(R.id.button_neutral);
        dissatisfiedCheckbox = view.findViewById(R.id.button_dissatisfied);
    }

    @Override
    protected void bindTyped(EmoticonAnswerViewModel vm) {
        this.vm = vm;

        satisfiedCheckbox.setEnabled(!vm.isReadonly());
        neutralCheckbox.setEnabled(!vm.isReadonly());
        dissatisfiedCheckbox.setEnabled(!vm.isReadonly());

        // Listeners are detached first, so setting the bound state does not run happy, neutral or
        // sad.
        satisfiedCheckbox.setOnCheckedChangeListener(null);
        neutralCheckbox.setOnCheckedChangeListener(null);
        dissatisfiedCheckbox.setOnCheckedChangeListener(null);

        satisfiedCheckbox.setChecked(vm.isHappy());
        neutralCheckbox.setChecked(vm.isNeutral());
        dissatisfiedCheckbox.setChecked(vm.isSad());

        // The method references bind to this model, so a reused holder's new listeners act on the
        // new item.
        satisfiedCheckbox.setOnCheckedChangeListener(onChecked(vm::happy));
        neutralCheckbox.setOnCheckedChangeListener(onChecked(vm::neutral));
        dissatisfiedCheckbox.setOnCheckedChangeListener(onChecked(vm::sad));
    }

    /**
     * Returns a listener that runs toInvoke when its box is checked and keeps all boxes matching
     * the model; for example, checking neutral while satisfied is checked runs neutral, and the
     * sync then clears satisfied if the model no longer reports happy.
     */
    private CompoundButton.OnCheckedChangeListener onChecked(Runnable toInvoke) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking does not change vm; the box is restored from vm without re-entering
                // here. After the action, all three boxes are re-read from vm so
                // the others clear. Those calls re-enter here, but only with false, or with a box
                // that is already checked.
                if (isChecked) {
                    toInvoke.run();

                    satisfiedCheckbox.setChecked(vm.isHappy());
                    neutralCheckbox.setChecked(vm.isNeutral());
                    dissatisfiedCheckbox.setChecked(vm.isSad());
                } else {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(buttonView == satisfiedCheckbox ? vm.isHappy()
                            : buttonView == neutralCheckbox ? vm.isNeutral() : vm.isSad());
                    buttonView.setOnCheckedChangeListener(this);
                }
            }
        };
    }

}
