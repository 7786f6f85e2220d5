/*
 * Wraps a yes/no entry with optional notes. Answers go to the entry, and the state is read back
 * from its nullable answer.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.YesAnswerEntry;

public class YesAnswerViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 6;

    private final YesAnswerEntry entry;

    public YesAnswerViewModel(YesAnswerEntry entry) {
        this.entry = entry;
        this.entry.addChangeListener(this::raiseChange);
    }

    public boolean isReadonly() {
        return this.entry.isReadonly();
    }

    public boolean isMandatory() {
        return this.entry.isMandatory();
    }

    public void changeNotes(String notes) {
        this.entry.changeNotes(notes);
    }

    public void yes() {
        this.entry.yes();
    }

    public void no() {
        this.entry.no();
    }

    public boolean isYes() {
        // A null answer means unanswered, so isYes and isNo are both false until yes or no is
        // called.
        return (this.entry.getAnswer() != null) && (this.entry.getAnswer() == true);
    }

    public boolean isNo() {
        return (this.entry.getAnswer() != null) && (this.entry.getAnswer() == false);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
