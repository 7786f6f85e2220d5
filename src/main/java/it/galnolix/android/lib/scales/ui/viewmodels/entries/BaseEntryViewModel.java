/*
 * Holds at most one change listener for a view model. Subclasses call raiseChange to notify it,
 * and the call does nothing until a listener is set.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.IDoChange;

public abstract class BaseEntryViewModel implements EntryViewModel {
    private IDoChange.ChangeListener listener;

    @Override
    public void setChangeListener(IDoChange.ChangeListener listener) {
        // Replaces any earlier listener, because only one is kept.
        this.listener = listener;
    }

    protected void raiseChange() {
        if (listener != null) listener.changed();
    }
}
