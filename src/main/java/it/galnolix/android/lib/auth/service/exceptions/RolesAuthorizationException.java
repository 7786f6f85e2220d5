/*
 * Unchecked IllegalStateException for an authorization failure that can hold the credentials
 * involved; readResponseError uses it for every server errCode other than the invalid-password
 * code.
 */
package it.galnolix.android.lib.auth.service.exceptions;

import it.galnolix.android.lib.auth.model.Credentials;

public class RolesAuthorizationException extends IllegalStateException {

    private static final long serialVersionUID = -3048154826439501064L;

    private final Credentials mCredentials;

    public RolesAuthorizationException(Credentials credentials, String message) {
        super(message);
        this.mCredentials = credentials;
    }

    public RolesAuthorizationException(Credentials credentials) {
        this(credentials, null);
    }

    public RolesAuthorizationException(String message) {
        super(message);
        // This form leaves getUnauthorizedCredentials returning null.
        this.mCredentials = null;
    }

    public Credentials getUnauthorizedCredentials() {
        return mCredentials;
    }
}
