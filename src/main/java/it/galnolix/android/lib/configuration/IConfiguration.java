/*
 * Declares no fields or methods and holds no configuration data.
 */
package it.galnolix.android.lib.configuration;

public class IConfiguration {
}
