/*
 * Heads a question group with its title and an answer icon. It listens to every child entry rather
 * than to the group, so a change in any child makes observers refresh the header.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.QuestionGroupEntry;
import it.galnolix.android.lib.scales.ui.viewmodels.AnswerIcon;
import it.galnolix.android.lib.scales.ui.viewmodels.AnswerIconViewModel;

public class QuestionGroupViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 12;
    private final QuestionGroupEntry entry;
    private final AnswerIconViewModel answerIcon;

    public QuestionGroupViewModel(QuestionGroupEntry entry) {
        this.answerIcon = new AnswerIconViewModel();
        this.entry = entry;

        // Subscribes only to the children present at construction.
        entry.getEntries()
                .stream()
                .forEach(
                        e -> {
                            e.addChangeListener(this::raiseChange);
                        }
                );
    }

    public String getTitle() {
        return this.entry.getDescription();
    }

    public AnswerIcon getIcon() {
        // The icon is recomputed from the entry on every call, so it reflects the children's
        // current answers.
        return this.answerIcon.getIcon(this.entry);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
