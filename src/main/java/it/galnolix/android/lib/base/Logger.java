/*
 * Declares a minimal logging contract: an info message, or an error message with its throwable.
 */
package it.galnolix.android.lib.base;

public interface Logger {

    void logInfo(String message);

    void logError(String message, Throwable exception);

}
