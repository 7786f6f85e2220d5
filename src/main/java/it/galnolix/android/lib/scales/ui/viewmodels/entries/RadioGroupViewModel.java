/*
 * Holds a radio group entry together with the button view models supplied by the caller. It
 * re-notifies observers when the group entry changes.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.RadioGroupEntry;

import java.util.List;

public class RadioGroupViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 2;

    private final RadioGroupEntry group;

    /**
     * Kept by reference as given. The group does not subscribe to these buttons; each one listens
     * to its own entry.
     */
    private final List<RadioButtonViewModel> radioVms;

    public List<RadioButtonViewModel> getRadioVms() {
        return this.radioVms;
    }

    public RadioGroupViewModel(RadioGroupEntry group, List<RadioButtonViewModel> radioVms) {
        this.group = group;
        this.radioVms = radioVms;
        this.group.addChangeListener(this::raiseChange);
    }

    public boolean isReadonly() {
        return this.group.isReadonly();
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
