/*
 * Unchecked IllegalStateException that carries only a message string.
 */
package it.galnolix.android.lib.auth.service.exceptions;

public class FailedCredentialsException extends IllegalStateException {

    private static final long serialVersionUID = -3048154826439501066L;

    public FailedCredentialsException(String message) {
        super(message);
    }
}
