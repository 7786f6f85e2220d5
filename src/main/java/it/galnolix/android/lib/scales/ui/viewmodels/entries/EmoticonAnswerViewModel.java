/*
 * Three-choice row (happy, sad, neutral) over an emoticon entry. It forwards the choice and note
 * edits to the entry and reads the state back from it, relaying the entry's change events to the
 * view.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.EmoticonAnswerEntry;

public class EmoticonAnswerViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 10;

    private final EmoticonAnswerEntry entry;

    public EmoticonAnswerViewModel(EmoticonAnswerEntry entry) {
        this.entry = entry;
        entry.addChangeListener(this::raiseChange);
    }

    public boolean isReadonly() {
        return this.entry.isReadonly();
    }

    public String getNotes() {
        // A null note becomes an empty string. NoAnswerViewModel, by contrast, returns the entry's
        // notes unchanged.
        return entry.getNotes()!=null?entry.getNotes():"";
    }

    public void changeNotes(String notes) {
        this.entry.changeNotes(notes);
    }


    /**
     * Each of the three choice methods only delegates. The entry decides which of isHappy, isSad
     * and isNeutral becomes true.
     */
    public void happy() {
        this.entry.happy();
    }

    public void sad() {
        this.entry.sad();
    }

    public void neutral() {
        this.entry.neutral();
    }

   
    public boolean isHappy() {
        return this.entry.isHappy();
    }
    public boolean isSad() {
        return this.entry.isSad();
    }

    public boolean isNeutral() {
        return this.entry.isNeutral();
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
