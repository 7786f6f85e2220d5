/*
 * Wraps a single radio button entry. Text, selection and read-only state are read from the entry
 * on demand, and the entry's changes are forwarded to observers.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.RadioButtonEntry;

/**
 * Questa è la ViewModel del Radiobutton.
 */
public class RadioButtonViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 1;

    private final RadioButtonEntry entry;


    public RadioButtonViewModel(RadioButtonEntry entry) {
        this.entry = entry;
        this.entry.addChangeListener(this::raiseChange);
    }

    public boolean isReadonly() {
        return this.entry.isReadonly();
    }

    public String getDescription() {
        return this.entry.getText();
    }

    public boolean isSelected() {
        return this.entry.isSelected();
    }

    /**
     * Passes the checked flag through unchanged; the entry decides what selecting or deselecting
     * means.
     */
    public void select(boolean isChecked) {
        this.entry.select(isChecked);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
