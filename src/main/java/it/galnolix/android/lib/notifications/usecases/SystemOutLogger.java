/*
 * Default Logger that writes info to standard output and errors to standard error, followed by the
 * throwable's stack trace.
 */
package it.galnolix.android.lib.notifications.usecases;

public class SystemOutLogger implements Logger {
    @Override
    public void logInfo(String text) {
        //noinspection UseOfSystemOutOrSystemErr
        System.out.println("Info - " + text);
    }

    @Override
    public void logError(String text, Throwable t) {
        //noinspection UseOfSystemOutOrSystemErr
        System.err.println(text);
        // t must be non-null here; messages without a throwable go through the one-argument
        // overload.
        t.printStackTrace();
    }

    @Override
    public void logError(String text) {
        //noinspection UseOfSystemOutOrSystemErr
        System.err.println(text);
    }
}
