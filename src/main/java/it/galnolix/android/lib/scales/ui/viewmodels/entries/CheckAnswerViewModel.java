/*
 * Checkbox row over a check-answer entry. It reads selection, notes and the readonly flag from the
 * entry and forwards select, deselect and note edits back to it. The view model keeps no state of
 * its own, so every getter reflects the entry's current value.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.CheckAnswerEntry;

public class CheckAnswerViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 9;

    private final CheckAnswerEntry entry;

    public CheckAnswerViewModel(CheckAnswerEntry entry) {
        this.entry = entry;
        // Registered once in the constructor, so every later entry change reaches the listener set
        // on this view model.
        entry.addChangeListener(this::raiseChange);
    }

    public boolean isReadonly() {
        return entry.isReadonly();
    }

    public String getDescription() {
        return entry.getDescription();
    }

    public boolean isSelected() {
      return entry.isSelected();
    }

    public String getNotes() {
        return entry.getNotes();
    }

    /**
     * Mutates the entry directly. Honouring isReadonly is left to the caller.
     */
    public void select() {
        entry.select();
    }

    public void deselect() {
        entry.deselect();
    }

    public void changeNotes(String notes) {
        entry.changeNotes(notes);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
  
}
