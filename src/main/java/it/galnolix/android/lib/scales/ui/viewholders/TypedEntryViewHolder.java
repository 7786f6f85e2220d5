/*
 * Adapts the base holder's untyped bind(EntryViewModel) into a typed bindTyped(T) call for
 * subclasses.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.view.View;

import it.galnolix.android.lib.scales.ui.viewmodels.entries.EntryViewModel;

public abstract class TypedEntryViewHolder<T extends EntryViewModel> extends EntryViewHolder {

    public TypedEntryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(EntryViewModel vm) {
        // The model passed in must match T. A model of another class throws ClassCastException
        // when it reaches the subclass's bindTyped.
        bindTyped((T)vm);
    }

    protected abstract void bindTyped(T vm);

}
