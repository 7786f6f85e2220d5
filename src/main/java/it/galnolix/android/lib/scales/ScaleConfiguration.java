/*
 * Exposes one switch telling whether detailed logging is enabled.
 */
package it.galnolix.android.lib.scales;

public interface ScaleConfiguration {
    boolean detailedLogEnabled();
}
