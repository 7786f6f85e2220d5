/*
 * Carries the username whose password changed; receivers implement the nested listener interface,
 * whose callback is given that same username.
 */
package it.galnolix.android.lib.auth.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

public class PasswordChangedEvent extends BaseEvent {

    public PasswordChangedEvent(String username) {
        mUsername = username;
    }

    private String mUsername;

    public String getUsername() {
        return mUsername;
    }

    public interface PasswordChangedEventInterface extends BaseEventInterface {
        void onPasswordChanged(String username);
    }
}
