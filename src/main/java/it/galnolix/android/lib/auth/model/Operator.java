package it.galnolix.android.lib.auth.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * This is the base class for representing an Operator. It contains his basic information, such as
 * name, and a complete set of credentials.
 */
public abstract class Operator implements Serializable {

    private static final long serialVersionUID = 398152326987431350L;

    public static final String FAKE_OPERATOR_NAME = "FAKE";
    /**
     * Used together with FAKE_OPERATOR_NAME as first and last name to mark the placeholder
     * operator built by RiaOperator.
     */
    public static final int FAKE_OPERATOR_ID = -2;

    /**
     * The complete credentials of an operator, so he can authenticate against web services.
     */
    private final Credentials mCredentials;
    /**
     * The first name of an operator.
     */
    private final String mFirstname;
    /**
     * The last name of an operator.
     */
    private final String mLastname;

    /**
     * Protected constructor, only for sub-classing.
     *
     * @param lastname    The last name of the operator.
     * @param firstname   The first name of the operator.
     * @param credentials A complete that operator can use to authenticate against remote servers.
     */
    protected Operator(String lastname, String firstname, Credentials credentials) {
        mLastname = lastname;
        mFirstname = firstname;
        mCredentials = credentials;
    }

    /**
     * @return The last name of the operator.
     */
    public String getLastname() {
        return mLastname;
    }

    /**
     * @return The first name of the operator, it can be null.
     */
    public String getFirstname() {
        return mFirstname;
    }

    /**
     * @return The complete name of the operator. It contains the first name and the last name.
     */
    @JsonIgnore
    public String getCompleteName() {
        // Example: "Jane" and "Doe" give "Jane Doe". A null first name gives just "Doe".
        return mFirstname != null ? String.format("%s %s", mFirstname, mLastname) : mLastname;
    }

    /**
     * @return The abbreviated name of the operator. It contains only the first name initial
     * followed by a dot, and the last name.
     */
    @JsonIgnore
    public String getAbbreviatedName() {
        // Example: "Jane" and "Doe" give "J. Doe". A non-null first name must be non-empty,
        // otherwise charAt(0) throws.
        return mFirstname != null ? String.format("%s. %s", mFirstname.charAt(0), mLastname)
                : mLastname;
    }

    /**
     * @return The complete credentials of the operator, so he can authenticate against web services.
     */
    public Credentials getCredentials() {
        return mCredentials;
    }

    /**
     * Checks if this is a fake operator.
     *
     * @return True if the operator is a fake operator, false otherwise.
     */
    public abstract boolean isFakeOperator();

    @Override
    public String toString() {
        // Used for display, so it follows getCompleteName rather than the RIA or credentials.
        return getCompleteName();
    }
}
