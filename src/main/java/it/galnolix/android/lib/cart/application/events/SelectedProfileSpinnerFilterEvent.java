/*
 * Event that carries a single int, stored at construction and returned unchanged by
 * getSelectedProfileRel.
 */
package it.galnolix.android.lib.cart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

public class SelectedProfileSpinnerFilterEvent extends BaseEvent {

    private int mProfileRel;

    public SelectedProfileSpinnerFilterEvent(int rel) {
        mProfileRel = rel;
    }

    public int getSelectedProfileRel() {
        return mProfileRel;
    }
}
