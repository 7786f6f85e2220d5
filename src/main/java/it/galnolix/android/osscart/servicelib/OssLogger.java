/*
 * Adapts the services library's Logger to the app's LogManager, prefixing each message with
 * "SERVICE - " at the matching level; for example logWarn("timeout") logs "SERVICE - timeout" as a
 * warning, and errors keep their throwable.
 */
package it.galnolix.android.osscart.servicelib;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.services.Logger;

public class OssLogger implements Logger
{
    private LogManager log = LogManager.getInstance();

    @Override
    public void logInfo(String message) {
        log.logEvent("SERVICE - " + message, LogManager.LOG_LEVEL_INFO);
    }

    @Override
    public void logWarn(String message) {
        log.logEvent("SERVICE - " + message, LogManager.LOG_LEVEL_WARN);
    }

    @Override
    public void logError(String message, Throwable throwable) {
        log.logEvent("SERVICE - " + message, throwable, LogManager.LOG_LEVEL_ERROR);
    }
}
