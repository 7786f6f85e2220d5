/*
 * Event that carries a Float array. The array is stored and returned by reference, so later
 * changes to its elements show through getResultsData.
 */
package it.galnolix.android.lib.cart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

public class RegisterResutsEvent extends BaseEvent {

    private Float[] mResults;

    public RegisterResutsEvent(Float[] data) {
        mResults = data;
    }

    public Float[] getResultsData() {
        return mResults;
    }
}
