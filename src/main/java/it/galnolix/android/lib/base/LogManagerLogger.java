/*
 * Adapts the Logger interface onto the LogManager singleton, prefixing every message with the
 * given prefix and " - "; info messages go at info level, and errors go with their throwable at
 * error level.
 */
package it.galnolix.android.lib.base;

import it.galnolix.android.lib.base.util.LogManager;

public class LogManagerLogger implements Logger {

    private String prefix;

    public LogManagerLogger(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void logInfo(String message) {
        LogManager.getInstance().logEvent(prefix + " - " + message, LogManager.LOG_LEVEL_INFO);
    }

    @Override
    public void logError(String message, Throwable exception) {
        LogManager.getInstance().logEvent(prefix + " - " + message, exception, LogManager.LOG_LEVEL_ERROR);
    }

}
