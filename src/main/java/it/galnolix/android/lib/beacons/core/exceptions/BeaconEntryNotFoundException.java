/*
 * Checked exception declaring no members of its own; it is the parent of
 * UserBeaconNotFoundException.
 */
package it.galnolix.android.lib.beacons.core.exceptions;

public class BeaconEntryNotFoundException extends Exception {
}
