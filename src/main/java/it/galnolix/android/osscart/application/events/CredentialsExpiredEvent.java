/*
 * An event class that adds no fields to BaseEvent; its nested listener gives receivers an
 * onCredentialsExpiredEvent callback.
 */
package it.galnolix.android.osscart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

public class CredentialsExpiredEvent extends BaseEvent {

    public interface CredentialsExpiredEventListener extends BaseEventInterface {
        public void onCredentialsExpiredEvent();
    }
}
