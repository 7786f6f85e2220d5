/*
 * Wraps a username in a PasswordChangedEvent and hands it to the inherited broadcastNewEvent for
 * delivery.
 */
package it.galnolix.android.lib.auth.events;

import it.galnolix.android.lib.base.application.events.BaseEventBusManager;

public class AuthEventBusManager extends BaseEventBusManager {
    public static void sendPasswordChangedPassword(String username) {
        broadcastNewEvent(new PasswordChangedEvent(username));
    }
}
