/*
 * A fixed-text row that is not bound to any entry, so it never raises changes.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

public class UnknownAnswerViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 5;

    private final String text;


    public UnknownAnswerViewModel(String text) {
        this.text = text;
    }
    public String getDescription() {
        return this.text;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
