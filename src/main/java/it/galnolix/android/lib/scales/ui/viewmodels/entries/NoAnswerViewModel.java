/*
 * Two-button row over an entry whose answer is a nullable Boolean. It forwards yes, no and note
 * edits and derives each button's state from that answer. A null answer means unanswered, so isYes
 * and isNo both return false.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.NoAnswerEntry;

public class NoAnswerViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 7;

    private final NoAnswerEntry entry;

    public NoAnswerViewModel(NoAnswerEntry entry) {
        this.entry = entry;
        entry.addChangeListener(this::raiseChange);
    }

    public boolean isReadonly() {
        return entry.isReadonly();
    }

    public String getTitle() {
        return entry.getDescription();
    }

   
    public String getNotes() {
        return entry.getNotes();
    }

    public boolean isMandatory() {
        return entry.isMandatory();
    }

    public void changeNotes(String notes) {
        entry.changeNotes(notes);
    }

    public void yes() {
        entry.yes();
    }

    public void no() {
        entry.no();
    }

    /**
     * Recomputed on each call from the entry's validity, unlike ErrorViewModel, which caches its
     * value.
     */
    public boolean shouldShowError() {
        return !entry.isValid();
    }

    public boolean isYes() {
        // The null check comes before unboxing. Without it a null answer would throw
        // NullPointerException.
        return entry.getAnswer()!=null && entry.getAnswer();
    }
    
    public boolean isNo() {
        // Only an explicit false answer counts, so null returns false here too.
        return entry.getAnswer()!=null && (entry.getAnswer()==false);
    }
   

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
