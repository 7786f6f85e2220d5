/*
 * Header row for a coded group, exposing its code, icon id and child entries and relaying the
 * group's change events.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.CodedGroupEntry;
import it.galnolix.android.lib.scales.entries.ScaleEntry;

import java.util.List;

public class CodedGroupViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 13;

    private final CodedGroupEntry entry;

    public CodedGroupViewModel(CodedGroupEntry entry) {
        this.entry = entry;
        entry.addChangeListener(this::raiseChange);
    }



    public String getCode() {
        return this.entry.getCode();
    }

    public int getIconId() {
        return this.entry.getIcon();
    }

    /**
     * Returns the entry's own list as given. ViewModelVisitor also visits these children, so they
     * get their own rows as well.
     */
    public List<ScaleEntry> getEntries() {
        return this.entry.getEntries();
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

}
