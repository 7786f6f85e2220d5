/*
 * Default logger that writes info to standard output and errors to standard error.
 */
package it.galnolix.android.lib.scales;

public class SystemOutLogger implements Logger {
    @Override // it.galnolix.android.lib.scales.Logger
    public void logInfo(String msg) {
        System.out.println(msg);
    }

    @Override // it.galnolix.android.lib.scales.Logger
    public void logError(String msg, Throwable throwable) {
        System.err.println(msg);
        // Throws NullPointerException when no throwable is passed.
        throwable.printStackTrace();
    }
}
