/*
 * Shows an entry's description as its own row, hidden when the description is null or equals a
 * fixed label, ignoring case.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.IHaveDescription;

import java.util.Locale;

public class AnswerDescriptionViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 54;

    private IHaveDescription entry;

    public AnswerDescriptionViewModel(IHaveDescription entry) {
        this.entry = entry;
        // Relays every change of the entry to whichever view listener is set later.
        entry.addChangeListener(this::raiseChange);
    }

    public String getDescription() {
        return entry.getDescription();
    }

    public boolean isVisible() {
        // Lowercasing with Locale.US makes the comparison independent of the device locale. A null
        // description or "Risposta Unica" gives false.
        return (entry.getDescription() != null && !entry.getDescription().toLowerCase(Locale.US).equals("risposta unica"));
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
