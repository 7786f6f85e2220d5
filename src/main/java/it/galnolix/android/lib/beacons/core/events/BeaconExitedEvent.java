/*
 * Event object carrying the beacon that was exited: it is built with that beacon and hands it back
 * unchanged, and listeners implement the nested interface to receive it.
 */
package it.galnolix.android.lib.beacons.core.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.beacons.core.BeaconObject;

public class BeaconExitedEvent extends BaseEvent {

    private BeaconObject beacon;

    public BeaconExitedEvent(BeaconObject beacon) {
        this.beacon = beacon;
    }

    public BeaconObject getBeacon() {
        return beacon;
    }

    /**
     * Beacon exited
     */
    public interface BeaconExitedEventInterface extends BaseEventInterface {
        /**
         * send or received beacon
         *
         * @param beacon the exited beacon
         */
        void onBeaconExited(final BeaconObject beacon);
    }

}
