package it.galnolix.android.lib.auth.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This class is a concrete extension of Operator base class to represent an operator with many
 * specializations. He is a Pharmacy operator, with an organization, a set of Inph@rma profiles
 * for that organization and a unique RIA code.
 */
@JsonDeserialize(builder = RiaOperator.Builder.class)
public class RiaOperator extends Operator {

    /** The serial version UID. */
    private static final long serialVersionUID = -7998008592229517230L;

    /** The unique RIA code. */
    private final int mRia;
    /** The organization this operator can work for. */
    private final Organization mOrganization;
    /** If only is operator is enabled for current organization. */
    private boolean mIsAvailable;
    /** The profile of this operator for current organization. */
    private final Set<Integer> mProfiles;

    /**
     * An instance of the RIA operator can only be obtained via the
     * {@link it.galnolix.android.lib.auth.model.RiaOperator.Builder} class.
     *
     * @param builder An instance of the builder class.
     */
    private RiaOperator(Builder builder) {
        // The builder has already checked that the last name is non-empty and the credentials are
        // non-null.
        super(builder.mLastname, builder.mFirstname, builder.mCredentials);
        this.mRia = builder.mRia;
        this.mOrganization = builder.mOrganization;
        // Copying means later changes to the builder's set do not reach this operator. The
        // builder's set must be non-null, or this copy throws.
        this.mProfiles = new HashSet<>(builder.mProfiles);
        // Not final: availability can change through setAvailable after construction.
        this.mIsAvailable = builder.mIsAvailable;
    }

    /**
     * Creates a new RIA operator based on the information contained in the specified entity.
     *
     * @param entity The entity to obtain data from.
     * @param credentials The credentials to add to the operator.
     * @return A new instance of RIA operator.
     */
    public static RiaOperator valueOf(OperatorEntity entity, Credentials credentials) {
        if (entity == null) {
            throw new IllegalArgumentException("Entity cannot be null.");
        }
        if (credentials == null) {
            throw new IllegalArgumentException("Credentials cannot be null.");
        }
        Builder builder = new Builder(entity.getRia(), entity.getLastname(),
                entity.getFirstname(), credentials);
        // The CGE code is stored as an extra profile, so addProfile throws if it is zero or
        // negative.
        if (entity.getCge() != null) {
            builder.addProfile(entity.getCge());
        }
        // A non-null but empty profile string makes addProfilesList throw
        // IllegalArgumentException.
        if (entity.getProfiles() != null) {
            builder.addProfilesList(entity.getProfiles());
        }
        // getOrganizations() must be non-null. Only the first organization is kept and any others
        // are ignored.
        if (!entity.getOrganizations().isEmpty()) {
            // for now only one organization managed
            builder.setOrganization(Organization.valueOf(entity.getOrganizations().get(0)));
        }
        return builder.build();
    }

    /** @return The RIA code of this operator. */
    public int getRia() {
        return mRia;
    }

    /** @return The organization this operator can use. */
    public Organization getOrganization() {
        return mOrganization;
    }

    /** @return The Inph@rma profile codes for this operator. */
    public Collection<Integer> getProfiles() {
        // A read-only view, not a copy; the set itself is never changed after construction.
        return Collections.unmodifiableCollection(mProfiles);
    }

    /**
     * Sets the availability status, available if true not available otherwise.
     *
     * @param isAvailable true if set to be available, false otherwise
     */
    public void setAvailable(boolean isAvailable) {
        mIsAvailable = isAvailable;
    }

    /** @return The availability status, true if available false otherwise. */
    public boolean isAvailable() {
        return mIsAvailable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RiaOperator)) {
            return false;
        }

        final RiaOperator operator = (RiaOperator) o;
        // The only thing that defines an operator is its RIA code.
        return mRia == operator.mRia;
    }

    @Override
    public int hashCode() {
        return 91 + 31 * mRia;
    }

    /**
     * @param credentials A {@link Credentials} object
     * @return A {@link RiaOperator} object with id equals to
     * {@code Operator.FAKE_OPERATOR_ID} and firstname and lastname
     * equals to {@code Operator.FAKE_OPERATOR_NAME}
     */
    public static RiaOperator createFakeOperatorWithValidCredentials(Credentials credentials) {
        // The builder accepts any RIA, so the negative fake id passes validation.
        return new Builder(FAKE_OPERATOR_ID, FAKE_OPERATOR_NAME, FAKE_OPERATOR_NAME, credentials).build();
    }

    /**
     * A fake operator has the fake RIA code and the fake name as both first and last name.
     *
     * @return True if the operator is a fake operator, false otherwise.
     */
    @Override
    @JsonIgnore
    public boolean isFakeOperator() {
        // The RIA check runs first, so the name comparisons are reached only for RIA -2. An
        // operator with that RIA must then have a non-null first name.
        return getRia() == FAKE_OPERATOR_ID && getFirstname().equals(FAKE_OPERATOR_NAME)
                && getLastname().equals(FAKE_OPERATOR_NAME);
    }

    /**
     * Utility class for building an instance of {@link RiaOperator}.
     */
    public static class Builder {

        /** The unique RIA code. */
        private final int mRia;
        /** The last name of this operator. */
        private final String mLastname;
        /** The first name of this operator. */
        private String mFirstname;
        /** The complete credentials of this operator, so they can authenticate against web services. */
        private final Credentials mCredentials;
        /** The organization this operator can work for. */
        private Organization mOrganization;
        /** The profile of this operator for current organization. */
        private Set<Integer> mProfiles = new HashSet<>();
        /** The availability status, true if available false otherwise. */
        private boolean mIsAvailable = true;

        /**
         * Creates a new instance of the builder with mandatory RIA, lastname and credentials
         * information.
         *
         * @param ria The unique RIA code of this operator.
         * @param lastname The last name of this operator.
         * @param credentials The complete credentials of this operator, so he can authenticate
         * against web services.
         */
        public Builder(int ria, String lastname, Credentials credentials) {
            // The first name is left null here; setFirstname can add it later.
            this(ria, lastname, null, credentials);
        }

        /**
         * Used by Jackson to create an instance of RiaOperator
         *
         * @param ria The unique RIA code of this operator.
         * @param lastname The last name of this operator.
         * @param firstname The first name of this operator
         * @param credentials The complete credentials of this operator, so he can authenticate
         * against web services.
         * @param profiles Operator profiles
         * @param organization Organization
         * @param isAvailable  If the operator is enabled for current organization
         */
        public Builder(@JsonProperty("ria") int ria, @JsonProperty("lastname") String lastname,
                       @JsonProperty("firstname") String firstname, @JsonProperty("credentials") Credentials credentials,
                       @JsonProperty("profiles") Set<Integer> profiles,
                       @JsonProperty("organization") Organization organization,
                       @JsonProperty("available") boolean isAvailable) {

            // Name and credentials checks still apply to JSON input through this delegation.
            this(ria, lastname, firstname, credentials);
            // The given set is used as-is, not copied, so later addProfile calls change it. If
            // "profiles" is absent or null, the empty default set is kept.
            if (profiles != null) {
                this.mProfiles = profiles;
            }
            this.mOrganization = organization;
            // When "available" is missing from the JSON, Jackson supplies false for this
            // primitive, unlike the true default used by the other constructors.
            this.mIsAvailable = isAvailable;
        }

        /**
         * Creates a new instance of the builder with mandatory RIA, lastname and credentials
         * information.
         *
         * @param ria The unique RIA code of this operator.
         * @param lastname The last name of this operator.
         * @param firstname The first name of this operator, it can be null.
         * @param credentials The complete credentials of this operator, so he can authenticate
         * against web services.
         */
        public Builder(int ria, String lastname, String firstname, Credentials credentials) {
            // The RIA is not range-checked, which lets the fake operator use a negative id.
            if (lastname == null || lastname.isEmpty()) {
                throw new IllegalArgumentException("Operator lastname cannot be empty.");
            }
            if (credentials == null) {
                throw new IllegalArgumentException("Operator credentials cannot be null.");
            }
            this.mRia = ria;
            this.mLastname = lastname;
            this.mFirstname = firstname;
            this.mCredentials = credentials;
        }

        /**
         * The fist name of this operator.
         *
         * @param firstname An OPTIONAL first name for this operator.
         * @return Current instance of the {@link RiaOperator.Builder}.
         */
        public Builder setFirstname(String firstname) {
            this.mFirstname = firstname;
            return this;
        }

        /**
         * Adds a new profile code for the operator.
         *
         * @param profile The profile code that this operator can use.
         * @return Current instance of the {@link RiaOperator.Builder}.
         */
        public Builder addProfile(int profile) {
            // addProfilesList does not apply this check, so zero or negative codes can only enter
            // through that method.
            if (profile <= 0) {
                throw new IllegalArgumentException("Operator profile codes must be greater than zero.");
            }
            mProfiles.add(profile);
            return this;
        }

        /**
         * Adds a list of comma separated profiles from a string
         *
         * @param profiles A string containing a comma separated list of profiles
         * @return Current instance of the {@link RiaOperator.Builder}.
         */
        public Builder addProfilesList(String profiles) {
            if (profiles == null || profiles.isEmpty()) {
                throw new IllegalArgumentException("Profiles list cannot be empty.");
            }
            // Example: "3, 5,x,,7" adds {3, 5, 7}. Each part is trimmed, non-numeric parts are
            // dropped silently, and duplicates collapse in the set.
            for (String profile : profiles.split(",")) {
                try {
                    mProfiles.add(Integer.parseInt(profile.trim()));
                } catch (NumberFormatException nfe) {
                    // Ignore
                }
            }
            return this;
        }

        /**
         * The organization this operator can work for.
         *
         * @param organization An OPTIONAL organization for this operator.
         * @return Current instance of the {@link RiaOperator.Builder}.
         */
        public Builder setOrganization(@JsonProperty("organization") Organization organization) {
            // Even though the field is optional in build(), this setter refuses null.
            if (organization == null) {
                throw new IllegalArgumentException("Organization cannot be null.");
            }
            this.mOrganization = organization;
            return this;
        }

        /**
         * Creates the new RIA Operator using information given to this builder class.
         *
         * @return The newly created RIA Operator.
         */
        public RiaOperator build() {
            return new RiaOperator(this);
        }
    }
}
