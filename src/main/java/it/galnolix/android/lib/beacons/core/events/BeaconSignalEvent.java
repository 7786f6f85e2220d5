/*
 * Event with no payload, signalling only that a beacon signal arrived; listeners implement the
 * nested interface's single callback.
 */
package it.galnolix.android.lib.beacons.core.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

public class BeaconSignalEvent extends BaseEvent {

    /**
     * Beacon signal received
     */
    public interface BeaconSignalEventInterface extends BaseEventInterface {
        /**
         * Beacon signal received
         */
        void onBeaconSignalReceived();
    }
}
