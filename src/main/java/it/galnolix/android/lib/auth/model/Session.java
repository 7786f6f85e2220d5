package it.galnolix.android.lib.auth.model;

import it.galnolix.android.lib.auth.model.exceptions.ExpiredSessionException;
import it.galnolix.android.lib.auth.model.exceptions.InvalidSessionException;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * This class represents a login session, started when a authentication is successfully completed.
 * The purpose of a session is to keep all the relevant information about a logged in operator and
 * periodically check if he is logged in, and his session is expired.
 *
 * @param <T> The type of {@link Operator} that can be used in a session.
 */
public class Session<T extends Operator> implements Serializable {

    private static final long serialVersionUID = -4048505232631520535L;

    /** The unique id of this session. */
    private final UUID mUid;
    /** The time this session was initialized. */
    private final Date mInitTime;
    /** The operator that started this session. */
    private final T mOperator;
    /** The period of time after which this session expires, once the expire timeout is started. */
    private final long mTimeout;
    /** Contains session expire time. It is initially set to null. */
    private Date mExpireTime;

    /**
     * Creates a new instance of a session for given operator.
     *
     * @param operator the operator that has been successfully logged-in.
     * @param timeout The timeout of this session in milliseconds.
     */
    public Session(T operator, long timeout) {
        if (operator == null) {
            throw new IllegalArgumentException("Session must be related to an operator.");
        }
        if (timeout <= 0) {
            throw new IllegalArgumentException("Session timeout has to be a positive value.");
        }
        // The random UUID is the session's only identity, used by equals and hashCode.
        mUid = UUID.randomUUID();
        mOperator = operator;
        // The creation time is also the reference for detecting a clock set backwards.
        mInitTime = new Date();
        mTimeout = timeout;
    }

    /**
     * @return The session global unique id.
     */
    public String getUid() {
        // Always upper case, so string comparisons of the id do not depend on the case
        // UUID.toString() uses.
        return mUid.toString().toUpperCase();
    }

    /**
     * @return The operator of this session.
     */
    public T getOperator() {
        return mOperator;
    }

    /**
     * Gets the session initialization time.
     *
     * @return A copy of the initialization time.
     */
    public Date getInitTime() {
        // A copy is returned, so callers cannot change the stored start time.
        return new Date(mInitTime.getTime());
    }

    /**
     * Starts the timeout after which current session is no longer valid.
     *
     * @throws ExpiredSessionException If this session is already expired.
     * @throws InvalidSessionException If this session is not valid.
     */
    public void startExpireTimeout()
            throws ExpiredSessionException, InvalidSessionException {
        // The clock is checked before expiry, so a clock set backwards is reported as an invalid
        // session, not as an expired one.
        validateClock();
        validateTimeout();

        if (mExpireTime != null) {
            throw new IllegalStateException("Session expire timeout already started.");
        }
        // Example: a timeout of 600000 ms expires the session ten minutes after this call. A
        // timeout near Long.MAX_VALUE overflows the sum into the past, and the session is then
        // already expired.
        mExpireTime = new Date(System.currentTimeMillis() + mTimeout);
    }

    /**
     * Stops the timeout after which current session is no longer valid.
     *
     * @throws ExpiredSessionException If this session is already expired.
     * @throws InvalidSessionException If this session is not valid.
     */
    public void stopExpireTimeout()
            throws ExpiredSessionException, InvalidSessionException {
        validateClock();
        validateTimeout();

        if (mExpireTime == null) {
            throw new IllegalStateException("Session expire timeout already stopped.");
        }
        // Clearing the time means the next start gives a full fresh timeout, not the time that was
        // left.
        mExpireTime = null;
    }

    /**
     * Returns the status of the expire timeout, started or not.
     *
     * @return True if the timeout has been started, false otherwise.
     */
    public boolean isExpireTimeoutStarted() {
        return mExpireTime != null;
    }

    /**
     * Gets the session expire time.
     *
     * @return The expire time, or null if
     * the timeout has not started yet.
     */
    public Date getExpireTime() {
        return mExpireTime;
    }

    /**
     * Checks if current session is expired or not. If the timeout is not started, this session
     * will never be expired.
     *
     * @return True if this session has expired, false otherwise.
     * @throws InvalidSessionException If this session is not valid.
     */
    public boolean isExpired() throws InvalidSessionException {
        validateClock();
        // While the timeout is stopped, the session never expires. Expiry is strict: an expire
        // time equal to now is still valid.
        return mExpireTime != null && mExpireTime.before(new Date());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Session)) {
            return false;
        }

        final Session<?> session = (Session<?>) o;
        // The only thing that defines an Inph@rma login session is its universal unique id.
        return mUid.equals(session.mUid);
    }

    @Override
    public int hashCode() {
        return 91 + 31 * mUid.hashCode();
    }

    @Override
    public String toString() {
        // Example: "Jane Doe's login session, started on 03/07/21 at 14:05:09". %tD prints
        // month/day/two-digit year and %tT prints 24-hour time.
        return String.format("%1$s's login session, started on %2$tD at %2$tT", mOperator, mInitTime);
    }

    /**
     * Performs current clock time validation by checking if current time is before than this
     * session initialization time.
     *
     * @throws InvalidSessionException If this session is not valid.
     */
    private void validateClock() {
        // InvalidSessionException is unchecked, since it is thrown here without a throws clause.
        // Any current time earlier than the creation time invalidates the session.
        if (System.currentTimeMillis() < mInitTime.getTime()) {
            throw new InvalidSessionException(this,
                    "Possible clock cheat detected. Session started after current time.");
        }
    }

    /**
     * Performs current session timeout validation by checking if current active session has expired.
     *
     * @throws ExpiredSessionException If this session is already expired.
     */
    private void validateTimeout() {
        // isExpired repeats the clock check, so this stays correct when it is called on its own.
        if (isExpired()) {
            throw new ExpiredSessionException(this);
        }
    }
}
