/*
 * Unchecked exception that carries the Session judged invalid, along with an optional message and
 * cause, so a handler can read it back through getInvalidSession.
 */
package it.galnolix.android.lib.auth.model.exceptions;

import it.galnolix.android.lib.auth.model.Session;

/**
 * Exception thrown when the session is invalid.
 */
public class InvalidSessionException extends IllegalStateException {

    private static final long serialVersionUID = -8386867540281280945L;
    private final Session mSession;

    public InvalidSessionException(Session session, String s, Throwable cause) {
        super(s, cause);
        mSession = session;
    }

    public InvalidSessionException(Session session, String s) {
        super(s);
        mSession = session;
    }

    /**
     * Leaves both the message and the cause null.
     */
    public InvalidSessionException(Session session) {
        mSession = session;
    }

    public Session getInvalidSession() {
        return mSession;
    }
}
