/*
 * Static helpers that build each app event and hand it to the bus. Layout reset and update, sync
 * progress, and zone and turn selection go through broadcastNewStickyEvent. Sync start and finish,
 * expired credentials, and beacon enter, exit and signal go through broadcastNewEvent.
 * ZoneSelectedEvent and TurnSelectedEvent have package-private constructors, so code outside this
 * package gets them through these helpers.
 */
package it.galnolix.android.osscart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEventBusManager;
import it.galnolix.android.lib.beacons.core.BeaconObject;
import it.galnolix.android.lib.beacons.core.events.BeaconEnteredEvent;
import it.galnolix.android.lib.beacons.core.events.BeaconExitedEvent;
import it.galnolix.android.lib.beacons.core.events.BeaconSignalEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager extends BaseEventBusManager {


    public static void sendAllFragmentsUpdateEvent() {
        broadcastNewStickyEvent(new UpdateLayoutEvent());
    }

    public static void sendSyncProgressBarEvent() {
        broadcastNewStickyEvent(new SyncProgressBarEvent());
    }

    public static void sendResetLayoutEvent() {
        broadcastNewStickyEvent(new ResetLayoutEvent());
    }

    public static void sendZoneSelectedEvent(long zoneId) {
        broadcastNewStickyEvent( new ZoneSelectedEvent(zoneId) );
    }

    public static void sendTurnSelectedEvent(boolean isSelected, long timePeriodSelected) {
        broadcastNewStickyEvent( new TurnSelectedEvent(isSelected, timePeriodSelected) );
    }

    public static void sendSyncStartedEvent() {
        broadcastNewEvent(new SyncStartedEvent());
    }
    public static void sendSyncFinishedEvent() {
        broadcastNewEvent(new SyncFinishedEvent());
    }

    public static void sendCredentialsExpiredEvent() {
        broadcastNewEvent(new CredentialsExpiredEvent());
    }

    public static void sendBeaconEnteredEvent(BeaconObject beaconObject) {
        broadcastNewEvent(new BeaconEnteredEvent(beaconObject));
    }

    public static void sendBeaconExitedEvent(BeaconObject beaconObject) {
        broadcastNewEvent(new BeaconExitedEvent(beaconObject));
    }

    public static void sendBeaconUpdateEvent(BeaconObject beaconObject) {
        broadcastNewEvent(new BeaconSignalEvent());
    }

    /**
     * Posts any object straight to the default greenrobot EventBus, bypassing the base helpers.
     * The object therefore need not be a BaseEvent, and it is posted as a plain, non-sticky event.
     */
    public static void sendRawEvent(Object object) {
        EventBus.getDefault().post( object );
    }

}
