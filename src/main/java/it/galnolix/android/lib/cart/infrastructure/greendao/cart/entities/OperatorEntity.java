/*
 * Plain mutable record for one operator row. It holds an id, a key and sync status string, three
 * integer fields, name and surname, a profile string, and a photo-changed flag with a photo hash.
 * Values come in through the all-fields constructor or the setters and go out through the getters,
 * with no checks or conversion beyond the boxing of ana. The two photo-hash accessors carry
 * @Override, so an implemented interface fixes their signatures.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.interfaces.ProfilePhotoEntity;

public class OperatorEntity implements BaseEntity, ProfilePhotoEntity {
    /**
     * id is a boxed Long, so an entity built with the no-arg constructor has a null id until one
     * is set.
     */
    private Long id;
    private String key;
    private String syncStatus;
    private java.lang.Integer ria;
    /**
     * ana is the only primitive field here. It starts at 0 rather than null and can never hold
     * null.
     */
    private int ana;
    private java.lang.Integer cge;
    private String name;
    private String surname;
    private String profile;
    private Boolean profilePhotoChanged;
    private String profilePhotoHash;

    public OperatorEntity() {
    }

    public OperatorEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments go into fields in declaration order. Swapping two Integer arguments such as ria
     * and cge still compiles and stores them in the wrong fields. Passing a null Integer for ana
     * throws NullPointerException when it is unboxed at the call site.
     */
    public OperatorEntity(Long id, String key, String syncStatus, java.lang.Integer ria, int ana, java.lang.Integer cge, String name, String surname, String profile, Boolean profilePhotoChanged, String profilePhotoHash) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.ria = ria;
        this.ana = ana;
        this.cge = cge;
        this.name = name;
        this.surname = surname;
        this.profile = profile;
        this.profilePhotoChanged = profilePhotoChanged;
        this.profilePhotoHash = profilePhotoHash;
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

    public java.lang.Integer getRia() {
        return this.ria;
    }

    public void setRia(java.lang.Integer ria) {
        this.ria = ria;
    }

    /**
     * Boxes the primitive ana on each call, so the result is never null; for an entity from new
     * OperatorEntity(5L) it is Integer 0.
     */
    public Integer getAna() {
        return this.ana;
    }

    /**
     * Takes a primitive, so a caller holding a null Integer gets NullPointerException on unboxing
     * before this body runs.
     */
    public void setAna(int ana) {
        this.ana = ana;
    }

    public java.lang.Integer getCge() {
        return this.cge;
    }

    public void setCge(java.lang.Integer cge) {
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

    /**
     * Boxed Boolean, so null is a third state besides true and false, and unboxing it directly in
     * a condition throws when it was never set.
     */
    public Boolean getProfilePhotoChanged() {
        return this.profilePhotoChanged;
    }

    public void setProfilePhotoChanged(Boolean profilePhotoChanged) {
        this.profilePhotoChanged = profilePhotoChanged;
    }

    /**
     * Overrides an interface method, so renaming it or changing its type breaks that interface's
     * implementation; the setter below is bound the same way.
     */
    @Override
    public String getProfilePhotoHash() {
        return profilePhotoHash;
    }

    @Override
    public void setProfilePhotoHash(String profilePhotoHash) {
        this.profilePhotoHash = profilePhotoHash;
    }

}
