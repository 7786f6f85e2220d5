package it.galnolix.android.lib.base.firebase;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.util.AppsManager;
import it.galnolix.android.lib.base.util.LogManager;

import java.io.File;

/**
 * Crash log support: the data that goes with a crash report (device, app, structure, assistance
 * zip).
 */
public abstract class FirebaseLogManager {

    /**
     * Writes the device id to the log before the crash is handed on, so the report can be matched
     * with the device.
     */
    public static void logDeviceId() {
        LogManager.getInstance().logEvent("Device id: " + AppsManager.getInstance(BaseApplication.getInstance()).getDeviceId(), LogManager.LOG_LEVEL_WARN);
    }

    public abstract File getAssistanceZip();

    public abstract String getAppName();

    public abstract String getCst();
}
