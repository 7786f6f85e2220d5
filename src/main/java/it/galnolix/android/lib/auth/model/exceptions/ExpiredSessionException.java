/*
 * Unchecked exception that carries the Session found to be expired, so a handler can inspect it
 * through getExpiredSession.
 */
package it.galnolix.android.lib.auth.model.exceptions;

import it.galnolix.android.lib.auth.model.Session;

/**
 * Exception thrown when the session expired.
 */
public class ExpiredSessionException extends IllegalStateException {

    private static final long serialVersionUID = -9218808005150440223L;
    private final Session mSession;

    public ExpiredSessionException(Session session, Throwable cause) {
        super(cause);
        mSession = session;
    }

    /**
     * Leaves both the message and the cause null.
     */
    public ExpiredSessionException(Session session) {
        mSession = session;
    }

    public Session getExpiredSession() {
        return mSession;
    }
}
