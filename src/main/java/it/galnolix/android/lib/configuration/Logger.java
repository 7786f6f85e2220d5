/*
 * ConfigurationUseCase reaches this through ConfigurationContext.logger and calls only info.
 */
package it.galnolix.android.lib.configuration;

public interface Logger {
    void info(String message);

    void error(String message, Throwable error);
}
