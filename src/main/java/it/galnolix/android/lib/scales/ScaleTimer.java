/*
 * Returns the current system instant; ScaleContext holds a replaceable instance.
 */
package it.galnolix.android.lib.scales;

import java.time.Instant;

public class ScaleTimer {
    public Instant getCurrentInstant() {
        return Instant.now();
    }
}
