/*
 * Logging sink for all classes here; it can be replaced through NotificationContext.logger.
 */
package it.galnolix.android.lib.notifications.usecases;

public interface Logger {
    void logInfo(String text);
    void logError(String text, Throwable t);
    void logError(String text);
}
