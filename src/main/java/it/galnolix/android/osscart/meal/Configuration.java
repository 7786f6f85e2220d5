/*
 * Holds the meal feature switches: feature availability, a server flag and an operator-meal flag.
 */
package it.galnolix.android.osscart.meal;

public interface Configuration {
    boolean isFeatureEnabled();
    boolean isEnabledByServer();
    boolean isOperatorMealEnabled();

    void setOperatorEnabled(boolean enabled);
    void setEnabledByServer(boolean enabled);
}
