/*
 * Date row that reads the date and the readonly and mandatory flags from a date-answer entry and
 * pushes date edits back to it, relaying the entry's change events.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.DateAnswerEntry;

import java.time.LocalDate;

public class DateAnswerViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 8;

    private final DateAnswerEntry entry;

    public DateAnswerViewModel(DateAnswerEntry dateAnswerEntry) {
        this.entry = dateAnswerEntry;
        dateAnswerEntry.addChangeListener(this::raiseChange);
    }

    public boolean isReadonly() {
        return entry.isReadonly();
    }

    public boolean isMandatory() {
        return entry.isMandatory();
    }

    /**
     * Passes the value straight to the entry with no checks here.
     */
    public void changeDate(LocalDate date) {
        this.entry.changeDate(date);
    }

    public LocalDate getDate() {
        return this.entry.getDate();
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
