/*
 * Unchecked exception for credential-change errors that keeps the server's short and long messages
 * apart instead of passing one message to the superclass.
 */
package it.galnolix.android.lib.auth.service.exceptions;

public class CredentialsChangeException extends RuntimeException {

    private String longMessage;
    private String shortMessage;

    public CredentialsChangeException(String shortMessage, String longMessage) {
        this.longMessage = longMessage;
        this.shortMessage = shortMessage;
    }

    @Override
    public String getMessage() {
        // Produces short[long]; for example, short A and long B give A[B], and a null part prints
        // as null.
        return String.format("%s[%s]", shortMessage, longMessage);
    }

    public String getShortMessage() {
        return shortMessage;
    }

    public String getLongMessage() {
        return longMessage;
    }
}
