/*
 * Supplies a configuration whose detailedLogEnabled always returns false.
 */
package it.galnolix.android.lib.scales;

public class DefaultConfiguration implements ScaleConfiguration {
    @Override
    public boolean detailedLogEnabled() {
        return false;
    }
}
