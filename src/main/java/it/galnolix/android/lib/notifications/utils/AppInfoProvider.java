/*
 * Supplies the app name, device id and config key that AssistanceZipProvider uses to name the zip.
 */
package it.galnolix.android.lib.notifications.utils;

public interface AppInfoProvider {

    String getAppName();

    String getDeviceId();

    String getConfigKey();
}
