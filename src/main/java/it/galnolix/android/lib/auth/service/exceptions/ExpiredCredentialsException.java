/*
 * Unchecked IllegalStateException signalling that the given credentials have expired, and keeping
 * them so the handler can read them back through getExpiredCredentials.
 */
package it.galnolix.android.lib.auth.service.exceptions;

import it.galnolix.android.lib.auth.model.Credentials;

public class ExpiredCredentialsException extends IllegalStateException {

    private static final long serialVersionUID = -3706983325916415595L;
    private final Credentials mCredentials;

    public ExpiredCredentialsException(Credentials credentials, String message) {
        super(message);
        mCredentials = credentials;
    }

    public ExpiredCredentialsException(Credentials credentials) {
        // The message stays null when only the credentials are given; readResponseError uses the
        // two-argument form with the server's long message.
        this(credentials, null);
    }

    public Credentials getExpiredCredentials() {
        return mCredentials;
    }
}
