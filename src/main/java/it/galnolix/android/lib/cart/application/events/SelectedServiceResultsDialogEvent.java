/*
 * Event that carries one ServiceResultsData, posted by sendServiceResultDialog. The field is set
 * only in the constructor, so the getter always returns that same reference.
 */
package it.galnolix.android.lib.cart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.cart.model.data.ServiceResultsData;

public class SelectedServiceResultsDialogEvent extends BaseEvent {

    private ServiceResultsData mSelectedServiceResults;

    /**
     * The reference is stored without a copy, and a null argument is kept as null.
     */
    public SelectedServiceResultsDialogEvent(ServiceResultsData selectedServiceResults) {
        mSelectedServiceResults = selectedServiceResults;
    }

    /**
     * Returns the ServiceResultsData given at construction.
     */
    public ServiceResultsData getSelectedServiceResults() {
        return mSelectedServiceResults;
    }
}
