/*
 * Event object that carries one int subfrag value, fixed at construction and read back through
 * getSubfrag.
 */
package it.galnolix.android.lib.cart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

public class CurrentSubfragChangedEvent extends BaseEvent {

    private int subfrag;

    public CurrentSubfragChangedEvent(int  subfrag) {
        this.subfrag = subfrag;
    }

    public int getSubfrag() {
        return subfrag;
    }
}
