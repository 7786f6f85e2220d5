/*
 * Gateway variant for bundle builds that ignores stored preferences for its configuration. It
 * always reports itself as a bundle and returns a fresh entity with the Bundle environment and a
 * fixed structure id. URL lookups are inherited, so they still follow the environment stored in
 * preferences.
 */
package it.galnolix.android.osscart.configuration;

import it.galnolix.android.lib.configuration.ConfigurationEntity;
import it.galnolix.android.lib.configuration.Environment;

public class OsscartBundleConfigurationGateway extends OsscartConfigurationGateway {

    @Override
    public boolean isBundle() {
        return true;
    }

    @Override
    public ConfigurationEntity getConfiguration() {
        ConfigurationEntity configuration = new ConfigurationEntity();
        configuration.environment = Environment.Bundle;
        configuration.structureId = "4242";
        return configuration;
    }
}
