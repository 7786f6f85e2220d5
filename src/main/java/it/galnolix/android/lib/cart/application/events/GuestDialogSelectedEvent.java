/*
 * Event that carries the GuestData given at construction; getGuestData returns that same reference
 * unchanged.
 */
package it.galnolix.android.lib.cart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.cart.model.data.GuestData;

public class GuestDialogSelectedEvent extends BaseEvent {

    private GuestData guestData;

    public GuestDialogSelectedEvent(GuestData guestData) {
        this.guestData = guestData;
    }

    public GuestData getGuestData() {
        return guestData;
    }
}
