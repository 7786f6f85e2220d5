/*
 * Event with no payload. Its nested LogoutInterface declares the logout callback for code that
 * reacts to this event.
 */
package it.galnolix.android.lib.cart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

public class LogoutEvent extends BaseEvent {

    public interface LogoutInterface extends BaseEventInterface {
        public void logout();
    }
}
