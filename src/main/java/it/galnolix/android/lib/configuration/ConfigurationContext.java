/*
 * Static slots read by the configuration use cases; they must be set before any use case runs.
 */
package it.galnolix.android.lib.configuration;

public class ConfigurationContext {
    public static ConfigurationGateway configurationGateway;
    public static ConfigurationUI configurationUi;
    public static Logger logger;
}
