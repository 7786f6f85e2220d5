package it.galnolix.android.lib.beacons.core.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.beacons.core.BeaconObject;

/**
 * Event posted when a beacon is entered; listeners get the same beacon object through
 * onBeaconEntered.
 */
public class BeaconEnteredEvent extends BaseEvent {

    private BeaconObject beacon;

    public BeaconEnteredEvent(BeaconObject beacon) {
        this.beacon = beacon;
    }

    /**
     * May be null; the constructor accepts any value.
     */
    public BeaconObject getBeacon() {
        return beacon;
    }

    /**
     * Beacon entered
     */
    public interface BeaconEnteredEventInterface extends BaseEventInterface {
        /**
         * Beacon sent or received by {@link BeaconsEventBusManager}
         *
         * @param beacon the entered beacon
         */
        void onBeaconEntered(final BeaconObject beacon);
    }

}
