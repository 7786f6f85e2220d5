/*
 * Holds one scale type record as a mutable bean. A constructor fills its fields, and getters and
 * setters copy values in and out unchanged. It shares the id, key and syncStatus fields of this
 * package, and keeps ats and cge as boxed Integers and code, descr and roles as text.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * One clinical scale type. roles lists the profiles allowed to fill it, each as *profile*.
 */
public class ScaleTypeEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private Integer ats;
    private Integer cge;
    private String code;
    private String descr;
    /**
     * roles is stored as a single String. The class does not split or parse it, so checking
     * whether a given profile appears inside it is left to the caller.
     */
    private String roles;

    public ScaleTypeEntity() {
    }

    public ScaleTypeEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns all eight fields in declaration order. ats and cge are adjacent Integers, so
     * swapping them compiles without warning.
     */
    public ScaleTypeEntity(Long id, String key, String syncStatus, Integer ats, Integer cge, String code, String descr, String roles) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.ats = ats;
        this.cge = cge;
        this.code = code;
        this.descr = descr;
        this.roles = roles;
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

    public Integer getAts() {
        return this.ats;
    }

    public void setAts(Integer ats) {
        this.ats = ats;
    }

    public Integer getCge() {
        return this.cge;
    }

    public void setCge(Integer cge) {
        this.cge = cge;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescr() {
        return this.descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getRoles() {
        return this.roles;
    }

    /**
     * Replaces the whole string; no method adds or removes a single entry.
     */
    public void setRoles(String roles) {
        this.roles = roles;
    }

}
