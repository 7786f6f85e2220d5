/*
 * Only a Completed status makes ConfigurationUseCase save configurationString and environment; a
 * Cancelled result is logged and dropped. toString includes the raw configuration string, and that
 * text is logged.
 */
package it.galnolix.android.lib.configuration;

public class ConfigurationResult {
    public Status status;
    public String configurationString;
    public Environment environment;

    @Override
    public String toString() {
        return "ConfigurationResult{" +
                "status=" + status +
                ", configurationString='" + configurationString + '\'' +
                ", environment=" + environment +
                '}';
    }

    public enum Status { Completed, Cancelled }
}
