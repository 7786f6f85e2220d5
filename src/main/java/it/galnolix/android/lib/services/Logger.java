/*
 * Logging sink used through ServiceContext.logger; errors carry the Throwable that caused them.
 */
package it.galnolix.android.lib.services;

public interface Logger {

    void logInfo(String log);

    void logWarn(String log);

    void logError(String log, Throwable error);

}
