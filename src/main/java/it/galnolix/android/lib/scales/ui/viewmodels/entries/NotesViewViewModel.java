/*
 * Notes row for any IHaveNotes entry. It reads the notes and readonly flag from the entry,
 * forwards edits to it and relays its changes. DetailsViewModelVisitor adds it for radio groups
 * and for yes, no, check and emoticon answers.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.IHaveNotes;

public class NotesViewViewModel extends BaseEntryViewModel {

    public static final int VIEW_TYPE = 53;


    private IHaveNotes noteEntry;

    public NotesViewViewModel(IHaveNotes entry) {
        this.noteEntry = entry;
        entry.addChangeListener(this::raiseChange);
    }

    public boolean isReadonly() {
        return noteEntry.isReadonly();
    }

    public String getNotes() {
        return noteEntry.getNotes();
    }

    /**
     * Writes straight to the entry. Respecting isReadonly is up to the view.
     */
    public void changeNotes(String notes) {
        noteEntry.changeNotes(notes);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
   
}
