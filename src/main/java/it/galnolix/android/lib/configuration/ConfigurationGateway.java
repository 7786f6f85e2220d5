/*
 * A null from getConfiguration is what ConfigurationUseCase treats as no configuration.
 */
package it.galnolix.android.lib.configuration;

public interface ConfigurationGateway {
    ConfigurationEntity getConfiguration();

    void saveConfiguration(String configurationString, Environment environment);
}
