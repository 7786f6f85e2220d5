package it.galnolix.android.lib.beacons.configuration;

/**
 * Exception used when a requested item is not available
 */
public class ItemNotAvailableException extends Exception {

}
