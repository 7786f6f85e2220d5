/*
 * ConfigurationUseCase calls this synchronously and uses the returned result directly.
 */
package it.galnolix.android.lib.configuration;

public interface ConfigurationUI {
    ConfigurationResult getConfigurationFromUser();
}
