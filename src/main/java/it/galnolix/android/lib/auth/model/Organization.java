package it.galnolix.android.lib.auth.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OrganizationEntity;

import java.io.Serializable;

/**
 * This class represents an organization that can be used by Operators.
 */
@JsonDeserialize(builder = Organization.Builder.class)
public class Organization implements Serializable {

    private static final long serialVersionUID = -6533753726906159725L;

    /** The CST code of the organization. */
    private final int mCst;
    /** The full name. */
    private final String mName;
    /** The optional STOAM code of an organization used by Inph@rma Pharma services. */
    private final int mStoAm;
    /** The optional CTT code of an organization used by Inph@rma Master Gate services. */
    private final int mCtt;

    /**
     * An instance of the Organization can only be obtained via the
     * {@link it.galnolix.android.lib.auth.model.Organization.Builder} class.
     *
     * @param builder An instance of the builder class.
     */
    private Organization(Builder builder) {
        mName = builder.mName;
        mCst = builder.mCst;
        // A code of zero or less means "absent" and is stored as -1. This also covers the 0 that
        // the JSON builder receives when the field is missing.
        mStoAm = builder.mStoAm > 0 ? builder.mStoAm : -1;
        mCtt = builder.mCtt > 0 ? builder.mCtt : -1;
    }

    /**
     * Creates a new organization based on the information contained in the specified entity.
     *
     * @param entity The entity to obtain data from.
     * @return A new instance of organization.
     */
    public static Organization valueOf(OrganizationEntity entity) {
        // Null ctt or stoAm columns are skipped, so the builder keeps 0 and build() turns it into
        // -1.
        if (entity == null) {
            throw new IllegalArgumentException("Entity cannot be null.");
        }
        Builder builder = new Builder(entity.getName(), entity.getCst());
        if (entity.getCtt() != null) {
            builder.setCtt(entity.getCtt());
        }
        if (entity.getStoAm() != null) {
            builder.setStoAm(entity.getStoAm());
        }
        return builder.build();
    }

    /** @return The full name of this organization. */
    public String getName() {
        return mName;
    }

    /** @return The CST code of this organization. */
    public int getCst() {
        return mCst;
    }

    /** @return The STOAM code of this organization. */
    public int getStoAm() {
        return mStoAm;
    }

    /** @return The CTT code of this organization. */
    public int getCtt() {
        return mCtt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Organization)) {
            return false;
        }

        final Organization org = (Organization) o;
        // The only thing that defines an Organization is its CST code
        return mCst == org.mCst;
    }

    @Override
    public int hashCode() {
        // Uses only CST, matching equals.
        return 91 + 31 * mCst;
    }

    @Override
    public String toString() {
        return mName;
    }

    /**
     * Utility class for building an instance of {Organization}.
     */
    public static class Builder {

        /** The CST code of the organization to be created. */
        private final int mCst;
        /** The full name. */
        private final String mName;
        /** The optional STOAM code of an organization used by Inph@rma Pharma services. */
        private int mStoAm;
        /** The optional CTT code of an organization used by Inph@rma Master Gate services. */
        private int mCtt;

        /**
         * Creates a new instance of the organization builder with mandatory parameters for
         * webservice calls.
         *
         * @param name The full name of the organization.
         * @param cst The CST code of the organization.
         * @param stoAm Organization STOAM code
         * @param ctt Organization CTT code
         */
        public Builder(@JsonProperty("name") String name, @JsonProperty("cst") int cst,
                       @JsonProperty("stoAm") int stoAm, @JsonProperty("ctt") int ctt) {
            // This path skips the positive-value checks of the setters, so 0 or negative codes get
            // through here and are normalised to -1 by build().
            this(name, cst);
            this.mStoAm = stoAm;
            this.mCtt = ctt;
        }

        /**
         * Creates a new instance of the organization builder with mandatory parameters.
         *
         * @param name The full name of the organization.
         * @param cst The CST code of the organization.
         */
        public Builder(String name, int cst) {
            // Name and CST are validated on every path, including JSON deserialization, since the
            // other constructor delegates here.
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("Organization name cannot be empty.");
            }
            if (cst <= 0) {
                throw new IllegalArgumentException("Organization CST code must be greater than zero.");
            }
            this.mName = name;
            this.mCst = cst;
        }

        /**
         * The STOAM code of the organization to be created.
         *
         * @param stoAm An OPTIONAL STOAM code for this organization.
         * @return Current instance of the
         * {@link it.galnolix.android.lib.auth.model.Organization.Builder}.
         */
        public Builder setStoAm(int stoAm) {
            // The setters reject values of zero or less, so -1 can only come from an unset code or
            // from the JSON constructor.
            if (stoAm <= 0) {
                throw new IllegalArgumentException("Organization STOAM code must be greater than zero.");
            }
            this.mStoAm = stoAm;
            return this;
        }

        /**
         * The CTT code of the organization to be created.
         *
         * @param ctt An OPTIONAL CTT code for this organization.
         * @return Current instance of the
         * {@link it.galnolix.android.lib.auth.model.Organization.Builder}.
         */
        public Builder setCtt(int ctt) {
            if (ctt <= 0) {
                throw new IllegalArgumentException("Organization CTT code must be greater than zero.");
            }
            this.mCtt = ctt;
            return this;
        }

        /**
         * Creates the new Organization using information given to this builder class.
         *
         * @return The newly created Organization.
         */
        public Organization build() {
            return new Organization(this);
        }
    }
}
