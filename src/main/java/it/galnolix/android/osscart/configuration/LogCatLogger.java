package it.galnolix.android.osscart.configuration;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.configuration.Logger;

public class LogCatLogger implements Logger {
    @Override
    public void info(String message) {
        LogManager.getInstance().logEvent("CONFIGURATION - " + message, 1);
    }

    @Override
    public void error(String message, Throwable error) {
        LogManager.getInstance().logEvent("CONFIGURATION - " + message, error, 3);
    }
}
