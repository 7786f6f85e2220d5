package it.galnolix.android.lib.auth.model;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * This class represents the credentials information of an operator. Username and password
 * are mandatory. These credentials are validated at the remote Inph@rma server.
 */
public class Credentials implements Serializable {

    /**
     * Fixed so that serialized credentials stay readable as long as the fields are compatible.
     */
    private static final long serialVersionUID = -1119863935105339176L;

    /** The operator user-name. */
    private final String mUsername;
    /** The operator password. */
    private final String mPassword;

    /** The expiration date of these credentials. */
    private Date mExpireDate;

    /**
     * Initializes the credentials of an operator.
     *
     * @param username The username of an operator
     * @param password The password of the specified username.
     */
    public Credentials(@JsonProperty("username") String username,
                       @JsonProperty("password") String password) {
        // Neither value is checked here, but equals and hashCode dereference both, so both must be
        // non-null.
        mUsername = username;
        mPassword = password;
    }

    /**
     * @return The user-name of the operator.
     */
    public String getUsername() {
        return mUsername;
    }

    /**
     * @return The password of the operator.
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     * Generates the Base-64 authentication string for these credentials, so they can be
     * used when calling Inph@rma web services.
     *
     * @return A valid authorization string in the form of "Basic BASE_64_AUTH_STRING"
     */
    @JsonIgnore
    public String getBase64AuthString() {
        // Example: "user" and "pass" give "user:pass", which becomes "Basic dXNlcjpwYXNz". NO_WRAP
        // keeps the value on one line, as an HTTP header needs. getBytes uses the platform default
        // charset.
        String authString = mUsername + ":" + mPassword;
        return "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Sets the expiration date of these credentials. When expired they have to be deleted.
     *
     * @param value The expiration date of these credentials.
     */
    public void setExpireDate(Date value) {
        mExpireDate = value;
    }

    /**
     * @return The expiration date of these credentials, it can be <code>null</code>.
     */
    public Date getExpireDate() {
        return mExpireDate;
    }

    /**
     * Checks whether these credentials have an expiration date in the past.
     *
     * @return True if the expiration date is set and already passed, false otherwise.
     */
    public boolean areExpired() {
        // A null expiry date never expires. An expiry exactly equal to now is not yet expired,
        // since before() is strict.
        return mExpireDate != null && mExpireDate.before(new Date());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Credentials)) {
            return false;
        }

        final Credentials credentials = (Credentials) o;
        // Only the username and password define equality.
        return mUsername.equals(credentials.mUsername)
                && mPassword.equals(credentials.mPassword);
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, so equal credentials hash alike.
        return mUsername.hashCode() * 31 + 91 + mPassword.hashCode() * 31;
    }

    @Override
    public String toString() {
        // Only the username is printed; the password is never part of the text.
        return this.mUsername + " credentials";
    }
}
