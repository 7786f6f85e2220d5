/*
 * Shared base for answer holders that redraw through update: bindTyped keeps the model, registers
 * update as its change listener, then calls update once so the current state is shown at once.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.view.View;

import it.galnolix.android.lib.scales.ui.viewmodels.entries.EntryViewModel;

public abstract class BaseAnswerViewHolder<T extends EntryViewModel> extends TypedEntryViewHolder<T> {

    protected T vm;

    public BaseAnswerViewHolder(View view) {
        super(view);
    }

    @Override
    protected void bindTyped(T vm) {
        this.vm = vm;
        vm.setChangeListener(this::update);
        update();
    }

    protected abstract void update();

}
