/*
 * Supplies the current instant and the zone used to turn instants into local dates.
 */
package it.galnolix.android.lib.services;

import java.time.Instant;
import java.time.ZoneId;

public interface TimeProvider {

    Instant getCurrentTime();

    ZoneId getZone();
}
