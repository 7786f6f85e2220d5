/*
 * Models a backend operator identified by a positive USR code, with an optional ROL code and a set
 * of organizations. Instances come either straight from Builder or from a stored OperatorEntity
 * through valueOf, which copies the entity's fields into a Builder. The Builder validates every
 * value as it is set, and build copies the collected organizations into the finished object.
 * Equality and hashing use the USR code alone, so operators with the same USR but different names,
 * roles or organizations are equal.
 */
package it.galnolix.android.lib.auth.model;

import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OrganizationEntity;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Model for operator with a USR code in backend.
 */
public class UsrOperator extends Operator {

    private static final long serialVersionUID = -4149267781231216225L;
    private final int mUsr;
    private final int mRol;

    private final Set<Organization> mOrganizations;

    private UsrOperator(Builder builder) {
        super(builder.mLastname, builder.mFirstname, builder.mCredentials);
        mUsr = builder.mUsr;
        // The builder's role starts at 0 and setRol accepts only positive values, so a role that
        // was never set becomes -1, while for example 7 stays 7.
        mRol = builder.mRol > 0 ? builder.mRol : -1;
        // The builder's set is copied, so addOrganization calls made on the same Builder after
        // build do not change this operator.
        mOrganizations = new HashSet<>(builder.mOrganizations);
    }

    /**
     * Create an operator from OperatorEntity.
     *
     * @param entity the entity retrieved from database.
     */
    public static UsrOperator valueOf(OperatorEntity entity, Credentials credentials) {
        if (entity == null)
            throw new IllegalArgumentException("Entity cannot be null.");
        if (credentials == null)
            throw new IllegalArgumentException("Credentials cannot be null.");

        Builder builder = new Builder(entity.getUsr(), entity.getLastname(), entity.getFirstname(), credentials);
        // A null stored role leaves the role unset, which ends up as -1. A stored value of zero or
        // less makes setRol throw IllegalArgumentException.
        if (entity.getRol() != null)
            builder.setRol(entity.getRol());

        List<OrganizationEntity> organizations = entity.getOrganizations();
        // An empty list skips the loop and yields an operator with no organizations.
        if (!organizations.isEmpty()) {
            for (OrganizationEntity current :
                    organizations) {
                builder.addOrganization(Organization.valueOf(current));
            }
        }
        return builder.build();
    }

    /**
     * Get the USR code for backend.
     *
     * @return USR code.
     */
    public int getUsr() {
        return mUsr;
    }

    /**
     * Get the ROL code for backend.
     *
     * @return ROL code or -1 if no rol is available.
     */
    public int getRol() {
        return mRol;
    }

    public Collection<Organization> getOrganizations() {
        // The returned view is read-only, so attempts to change it throw
        // UnsupportedOperationException.
        return Collections.unmodifiableCollection(mOrganizations);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        else if (!(obj instanceof UsrOperator))
            return false;
        else
            return mUsr == ((UsrOperator) obj).mUsr;
    }

    @Override
    public int hashCode() {
        // The hash depends only on the USR code, which keeps it consistent with equals. For
        // example, USR 5 gives 5 * 31 + 91 = 246.
        return mUsr * 31 + 91;
    }

    @Override
    public boolean isFakeOperator() {
        return false;
    }

    /**
     * Collects and validates operator fields. The USR code, lastname and credentials are fixed by
     * the constructor, while the first name, role and organizations can be set afterwards.
     */
    public static class Builder {

        private final int mUsr;
        private final String mLastname;
        private final Credentials mCredentials;
        private final Set<Organization> mOrganizations;
        private String mFirstname;
        private int mRol;

        public Builder(int usr, String lastname, String firstname, Credentials credentials) {
            if (usr <= 0)
                throw new IllegalArgumentException("Operator USR code must be greater than zero.");
            if (lastname == null || lastname.isEmpty())
                throw new IllegalArgumentException("Operator lastname cannot be empty.");
            if (credentials == null)
                throw new IllegalArgumentException("Operator credentials cannot be null.");

            mUsr = usr;
            mLastname = lastname;
            mFirstname = firstname;
            mCredentials = credentials;

            mOrganizations = new HashSet<>(5);
        }

        /**
         * Delegates with a null first name, which setFirstname can fill in later.
         */
        public Builder(int usr, String lastname, Credentials credentials) {
            this(usr, lastname, null, credentials);
        }

        public Builder setFirstname(String firstname) {
            mFirstname = firstname;
            return this;
        }

        public Builder setRol(int rol) {
            if (rol <= 0)
                throw new IllegalArgumentException("Operator ROL code must be greater than zero.");
            mRol = rol;
            return this;
        }

        public Builder addOrganization(Organization organization) {
            if (organization == null)
                throw new IllegalArgumentException("Organization cannot be null.");
            mOrganizations.add(organization);
            return this;
        }

        public UsrOperator build() {
            return new UsrOperator(this);
        }

    }

}
