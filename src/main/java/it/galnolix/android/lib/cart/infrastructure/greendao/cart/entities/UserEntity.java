/*
 * Holds one user record as a mutable bean. Constructors seed the fields, and plain accessors read
 * or replace them without validation. Beyond the shared id, key and syncStatus, it keeps ria and
 * cge as boxed Integers and name, surname and profile as text.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * One operator known to the structure: row of the table "users".
 */
public class UserEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private Integer ria;
    private Integer cge;
    private String name;
    private String surname;
    /**
     * profile is a String, while ServiceTypesProfilesRelEntity stores cge_profile as an Integer.
     * The two cannot be compared directly without a conversion.
     */
    private String profile;

    public UserEntity() {
    }

    public UserEntity(Long id) {
        this.id = id;
    }

    /**
     * name, surname and profile are three adjacent Strings, so a call that swaps them still
     * compiles and stores them in the wrong fields.
     */
    public UserEntity(Long id, String key, String syncStatus, Integer ria, Integer cge, String name, String surname, String profile) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.ria = ria;
        this.cge = cge;
        this.name = name;
        this.surname = surname;
        this.profile = profile;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSyncStatus() {
        return this.syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Integer getRia() {
        return this.ria;
    }

    public void setRia(Integer ria) {
        this.ria = ria;
    }

    public Integer getCge() {
        return this.cge;
    }

    public void setCge(Integer cge) {
        this.cge = cge;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return this.surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getProfile() {
        return this.profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

}
