/*
 * Wraps a free-text answer entry. Unlike the numeric view model it keeps no local copy, so
 * getAnswer always reads the entry's current text.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.TextAnswerEntry;

public class TextAnswerViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 0;

    private final TextAnswerEntry entry;

    public TextAnswerViewModel(TextAnswerEntry entry) {
        this.entry = entry;
        entry.addChangeListener(this::raiseChange);
    }

    public boolean isReadonly() {
        return this.entry.isReadonly();
    }

    public String getAnswer() {
        return this.entry.getAnswer();
    }

    public void answer(String answer) {
        // Writes straight to the entry; observers learn of it through the listener registered in
        // the constructor.
        this.entry.answer(answer);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
