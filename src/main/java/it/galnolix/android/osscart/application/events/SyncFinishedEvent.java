/*
 * An event class adding no fields to BaseEvent; receivers implement SyncFinishedEventListener to
 * get onSyncFinished.
 */
package it.galnolix.android.osscart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

public class SyncFinishedEvent extends BaseEvent {

    public interface SyncFinishedEventListener extends BaseEventInterface {
        public void onSyncFinished();
    }
}
