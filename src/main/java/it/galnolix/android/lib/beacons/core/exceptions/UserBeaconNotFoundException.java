/*
 * Adds nothing to its parent, so catching BeaconEntryNotFoundException also catches this.
 */
package it.galnolix.android.lib.beacons.core.exceptions;

public class UserBeaconNotFoundException extends BeaconEntryNotFoundException{
}
