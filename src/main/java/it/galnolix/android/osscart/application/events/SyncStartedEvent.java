/*
 * An event class adding no fields to BaseEvent; receivers implement SyncStartedEventListener to
 * get onSyncStarted.
 */
package it.galnolix.android.osscart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

public class SyncStartedEvent extends BaseEvent {

    public interface SyncStartedEventListener extends BaseEventInterface {
        public void onSyncStarted();
    }
}
