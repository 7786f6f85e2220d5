/*
 * TimeProvider backed by the system clock and the JVM's default zone, both read fresh on every
 * call.
 */
package it.galnolix.android.lib.services;

import java.time.Instant;
import java.time.ZoneId;

public class DefaultTimeProvider implements TimeProvider {

    @Override
    public Instant getCurrentTime() {
        return Instant.now();
    }

    @Override
    public ZoneId getZone() {
        return ZoneId.systemDefault();
    }

}
