/*
 * Reports an exception together with a message describing its context.
 */
package it.galnolix.android.lib.meal;

public interface Logger {
    void logException(String message, Throwable t);
}
