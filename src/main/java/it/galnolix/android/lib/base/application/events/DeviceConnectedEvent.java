/*
 * Data-free event posted non-sticky by sendOnDeviceConnected; listeners implement
 * onDeviceConnected.
 */
package it.galnolix.android.lib.base.application.events;

public class DeviceConnectedEvent extends BaseEvent {

    public interface DeviceConnectedInterface extends BaseEventInterface {
        void onDeviceConnected();
    }
}
