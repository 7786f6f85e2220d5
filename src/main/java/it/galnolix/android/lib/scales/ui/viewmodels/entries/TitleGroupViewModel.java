/*
 * Heads a titled group with its title and an answer icon, and can clear the group's answers when
 * the entry allows it. The entry's changes are relayed to observers.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.BaseTitleGroupEntry;
import it.galnolix.android.lib.scales.ui.viewmodels.AnswerIcon;
import it.galnolix.android.lib.scales.ui.viewmodels.AnswerIconViewModel;

public class TitleGroupViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 11;
    private final BaseTitleGroupEntry entry;
    private final AnswerIconViewModel answerIcon;

    public TitleGroupViewModel(BaseTitleGroupEntry entry) {
        this.answerIcon = new AnswerIconViewModel();
        this.entry = entry;
        this.entry.addChangeListener(this::raiseChange);
    }

    public String getTitle() {
        return this.entry.getDescription();
    }

    public AnswerIcon getIcon() {
        return this.answerIcon.getIcon(this.entry);
    }

    public boolean canBeCleared() {
        // Callers are expected to check this before offering clear.
        return this.entry.canBeCleared();
    }

    public void clear() {
        // Delegates clearing to the entry, which reports the change through the registered
        // listener.
        this.entry.clear();
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
