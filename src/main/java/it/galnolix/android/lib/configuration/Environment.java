/*
 * Target environments; one is stored with each saved configuration.
 */
package it.galnolix.android.lib.configuration;

public enum Environment {
    Sira,
    Senex,
    Debug,
    Bundle
}
