/*
 * Holds one service result record as a mutable bean, built by a constructor and read or updated
 * through accessors that store values as given. Beyond the shared id, key and syncStatus, it keeps
 * cge and ats as boxed Integers, plus a code and its descr.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * One codified result of a service type: row of the table "service_results".
 */
public class ServiceResultEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    /**
     * Declared as cge then ats, the reverse of ScaleTypeEntity, so code copying values between the
     * two must match fields by name, not by position.
     */
    private Integer cge;
    private Integer ats;
    private String code;
    private String descr;

    public ServiceResultEntity() {
    }

    public ServiceResultEntity(Long id) {
        this.id = id;
    }

    /**
     * The parameters follow the same cge-then-ats order as the fields. Passing them in
     * ScaleTypeEntity order swaps the two values silently.
     */
    public ServiceResultEntity(Long id, String key, String syncStatus, Integer cge, Integer ats, String code, String descr) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.cge = cge;
        this.ats = ats;
        this.code = code;
        this.descr = descr;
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

    public Integer getCge() {
        return this.cge;
    }

    public void setCge(Integer cge) {
        this.cge = cge;
    }

    public Integer getAts() {
        return this.ats;
    }

    public void setAts(Integer ats) {
        this.ats = ats;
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

}
