/*
 * Logger that prints the message and then the stack trace to standard error.
 */
package it.galnolix.android.lib.meal;

public class DefaultLogger implements Logger {
    @Override
    public void logException(String message, Throwable t) {
        System.err.println(message);
        t.printStackTrace();
    }
}
