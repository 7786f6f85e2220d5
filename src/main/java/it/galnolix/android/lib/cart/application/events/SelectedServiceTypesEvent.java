/*
 * Event that carries a set of Integer values, posted by sendSelectedServiceTypes. The set is kept
 * and returned by reference, so the caller and the subscribers share the same instance.
 */
package it.galnolix.android.lib.cart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

import java.util.Set;

public class SelectedServiceTypesEvent extends BaseEvent {

    private Set<Integer> mSelectedServiceTypes;

    public SelectedServiceTypesEvent(Set<Integer> selectedServiceTypes) {
        mSelectedServiceTypes = selectedServiceTypes;
    }

    public Set<Integer> getSelectedServiceTypes() {
        return mSelectedServiceTypes;
    }
}
