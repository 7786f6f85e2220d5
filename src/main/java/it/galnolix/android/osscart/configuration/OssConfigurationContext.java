/*
 * Global static holder for the app's configuration gateway; it stays null until assigned.
 */
package it.galnolix.android.osscart.configuration;

public class OssConfigurationContext {
    public static OsscartConfigurationGateway gateway;
}
