/*
 * Unchecked error that ServerDataReader throws after logging a failure to read server JSON.
 */
package it.galnolix.android.lib.services.datasanservicegateway;

public class DataParseException extends RuntimeException {
}
