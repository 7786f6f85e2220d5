/*
 * Presents a titled group that can be selected as a whole. Selection state and the selection
 * callback both live in the entry, and this class only forwards to it and relays the entry's
 * changes.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.OnSelectionChanged;
import it.galnolix.android.lib.scales.entries.TitledGroupEntry;
import it.galnolix.android.lib.scales.ui.viewmodels.AnswerIcon;
import it.galnolix.android.lib.scales.ui.viewmodels.AnswerIconViewModel;

public class SelectableGroupViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 50;
    private final TitledGroupEntry entry;
    private final AnswerIconViewModel answerIcon;

    public SelectableGroupViewModel(TitledGroupEntry entry) {
        this.answerIcon = new AnswerIconViewModel();
        this.entry = entry;
        this.entry.addChangeListener(this::raiseChange);
    }

    public String getTitle() {
        return this.entry.getDescription();
    }

    public void select() {
        // Delegates to the entry, which holds the selected state that isSelected reads back.
        this.entry.select();
    }

    public boolean isSelected() {
        return entry.isSelected();
    }

    public void setOnSelectionChanged(OnSelectionChanged changed) {
        // Installs the callback on the entry itself, so it stays attached to the entry rather than
        // to this view model.
        this.entry.setOnSelectionChanged(changed);
    }

    public AnswerIcon getIcon() {
        // The icon is computed from the entry on every call.
        return this.answerIcon.getIcon(this.entry);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
