/*
 * Common contract for list rows: an integer view type that tells kinds of row apart, plus a hook
 * for change notifications.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.IDoChange;

public interface EntryViewModel {
    /**
     * Each implementation shown here returns its own constant.
     */
    int getViewType();

    void setChangeListener(IDoChange.ChangeListener listener);
}
