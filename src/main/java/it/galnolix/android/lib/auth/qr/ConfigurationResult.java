/*
 * Holds the outcome of a configuration attempt: a success flag, a message and an optional
 * exception. Until a setter is called, success is false and both other values are null.
 */
package it.galnolix.android.lib.auth.qr;

public class ConfigurationResult {
    private boolean success;
    private String configurationMessage;
    private Throwable exception;

    public void setError(String message, Throwable exception) {
        this.success = false;
        this.configurationMessage = message;
        this.exception = exception;
    }

    public void setSuccess(String message) {
        this.success = true;
        this.configurationMessage = message;
        // Clears any exception left by an earlier setError, so a reused result never reports
        // success together with a stale cause.
        this.exception = null;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getConfigurationMessage() {
        return configurationMessage;
    }

    public Throwable getException() {
        return exception;
    }
}
