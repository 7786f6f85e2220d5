/*
 * Event that holds a single ServiceTypeData object, not a collection. It is posted by
 * sendSelectedServiceTypesDialog, and the getter returns the reference given to the constructor.
 */
package it.galnolix.android.lib.cart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.cart.model.data.ServiceTypeData;

public class SelectedServiceTypesDialogEvent extends BaseEvent {

    private ServiceTypeData mSelectedServiceType;

    public SelectedServiceTypesDialogEvent(ServiceTypeData selectedServiceTypes) {
        mSelectedServiceType = selectedServiceTypes;
    }

    public ServiceTypeData getSelectedServiceTypes() {
        return mSelectedServiceType;
    }
}
