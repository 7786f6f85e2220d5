/*
 * Static helpers that wrap a beacon in the matching event type and broadcast it through the
 * inherited broadcastNewEvent.
 */
package it.galnolix.android.lib.beacons.core.events;

import it.galnolix.android.lib.base.application.events.BaseEventBusManager;
import it.galnolix.android.lib.beacons.core.BeaconObject;

public class BeaconsEventBusManager extends BaseEventBusManager {

    public static void sendBeaconEnteredEvent(BeaconObject beaconObject) {
        BeaconsEventBusManager.broadcastNewEvent(new BeaconEnteredEvent(beaconObject));
    }

    public static void sendBeaconExitedEvent(BeaconObject beaconObject) {
        BeaconsEventBusManager.broadcastNewEvent(new BeaconExitedEvent(beaconObject));
    }

    /**
     * The beacon argument is not passed on, because the broadcast event carries no payload.
     */
    public static void sendBeaconUpdateEvent(BeaconObject lastBeaconDetected) {
        BeaconsEventBusManager.broadcastNewEvent(new BeaconSignalEvent());
    }

}
