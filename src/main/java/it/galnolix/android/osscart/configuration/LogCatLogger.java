/*
 * Adapts the configuration library's Logger interface to the app's LogManager. Each message gets a
 * CONFIGURATION prefix, info and error map to the matching log levels, and error also passes the
 * throwable along.
 */
package it.galnolix.android.osscart.configuration;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.configuration.Logger;

public class LogCatLogger implements Logger {
    @Override
    public void info(String message) {
        LogManager.getInstance().logEvent("CONFIGURATION - " + message, LogManager.LOG_LEVEL_INFO);
    }

    @Override
    public void error(String message, Throwable error) {
        LogManager.getInstance().logEvent("CONFIGURATION - " + message, error, LogManager.LOG_LEVEL_ERROR);
    }
}
