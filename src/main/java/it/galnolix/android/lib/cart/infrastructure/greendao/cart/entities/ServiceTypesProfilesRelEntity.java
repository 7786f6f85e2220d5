/*
 * Holds one link row as a mutable bean. Three boxed Integer fields, ats, ats_service_type and
 * cge_profile, sit beside the shared id, key and syncStatus, and plain accessors read or replace
 * each value without checks.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * Links a service type to a profile allowed to register it.
 */
public class ServiceTypesProfilesRelEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private Integer ats;
    /**
     * ats_service_type and cge_profile hold bare numbers, not object references, so turning either
     * into a full record takes a separate lookup by value.
     */
    private Integer ats_service_type;
    private Integer cge_profile;

    public ServiceTypesProfilesRelEntity() {
    }

    public ServiceTypesProfilesRelEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns the fields in declaration order. The three trailing Integer parameters are
     * interchangeable to the compiler, so their order must be kept by hand.
     */
    public ServiceTypesProfilesRelEntity(Long id, String key, String syncStatus, Integer ats, Integer ats_service_type, Integer cge_profile) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.ats = ats;
        this.ats_service_type = ats_service_type;
        this.cge_profile = cge_profile;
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

    public Integer getAts_service_type() {
        return this.ats_service_type;
    }

    public void setAts_service_type(Integer ats_service_type) {
        this.ats_service_type = ats_service_type;
    }

    public Integer getCge_profile() {
        return this.cge_profile;
    }

    /**
     * Accepts null as well, which leaves the link without a profile number.
     */
    public void setCge_profile(Integer cge_profile) {
        this.cge_profile = cge_profile;
    }

}
