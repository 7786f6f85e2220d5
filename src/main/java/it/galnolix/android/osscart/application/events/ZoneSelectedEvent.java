/*
 * An event holding one long zone id. Its package-private constructor is reached through
 * EventBusManager.sendZoneSelectedEvent, and setZoneId can overwrite the id.
 */
package it.galnolix.android.osscart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

public class ZoneSelectedEvent extends BaseEvent {

    private long mZoneId;

    ZoneSelectedEvent(long zoneId) {
        mZoneId = zoneId;
    }

    public long getZoneId() {
        return mZoneId;
    }

    public void setZoneId(long zoneId) {
        mZoneId = zoneId;
    }

}
