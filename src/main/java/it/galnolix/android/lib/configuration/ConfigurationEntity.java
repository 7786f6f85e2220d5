/*
 * Saved configuration as returned by ConfigurationGateway: target environment and structure
 * identifier.
 */
package it.galnolix.android.lib.configuration;

public class ConfigurationEntity {
    public Environment environment;
    public String structureId;
}
