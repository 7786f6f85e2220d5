/*
 * Asks the UI for a configuration and saves it through the gateway when the user completes it. The
 * second entry point asks only when the gateway returns no configuration. All collaborators come
 * from ConfigurationContext.
 */
package it.galnolix.android.lib.configuration;

public class ConfigurationUseCase {
    public void requestConfigurationFromUser() {
        ConfigurationContext.logger.info("Requesting configuration from user");
        // Waits for the UI to return; the result must be non-null because its status is read next.
        ConfigurationResult configurationResult = ConfigurationContext.configurationUi.getConfigurationFromUser();

        if (configurationResult.status == ConfigurationResult.Status.Completed) {
            ConfigurationContext.logger.info("Got config from user: " + configurationResult);
            ConfigurationContext.configurationGateway.saveConfiguration(configurationResult.configurationString,
                    configurationResult.environment);
        } else {
            ConfigurationContext.logger.info("User didn't complete the configuration wizard");
        }
    }

    public void requestConfigurationFromUserIfNotPresent() {
        ConfigurationContext.logger.info("Checking if configuration is present");
        // Only a null configuration triggers the request; any saved entity, even one with empty
        // fields, counts as present.
        if (ConfigurationContext.configurationGateway.getConfiguration() == null)
            requestConfigurationFromUser();
        else
            ConfigurationContext.logger.info("Configuration is present");
    }
}
