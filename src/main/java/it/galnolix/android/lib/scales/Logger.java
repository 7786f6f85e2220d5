/*
 * Defines how errors with their cause and informational messages are recorded.
 */
package it.galnolix.android.lib.scales;

public interface Logger {
    void logError(String errorDescription, Throwable rootCause);
    void logInfo(String info);
}
