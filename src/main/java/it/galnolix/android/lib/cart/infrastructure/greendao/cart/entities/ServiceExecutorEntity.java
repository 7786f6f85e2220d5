/*
 * Mutable holder for one row with an id, a key and sync status, and three int values: ats, profile
 * and atsService. Those three are primitive, so they default to 0 and cannot be null, while id,
 * key and syncStatus may be null.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class ServiceExecutorEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private int ats;
    private int profile;
    private int atsService;

    public ServiceExecutorEntity() {
    }

    public ServiceExecutorEntity(Long id) {
        this.id = id;
    }

    /**
     * ats, profile and atsService are adjacent ints, so swapping them compiles. Passing a null
     * Integer for any of them throws on unboxing.
     */
    public ServiceExecutorEntity(Long id, String key, String syncStatus, int ats, int profile, int atsService) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.ats = ats;
        this.profile = profile;
        this.atsService = atsService;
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

    public int getAts() {
        return this.ats;
    }

    public void setAts(int ats) {
        this.ats = ats;
    }

    public int getProfile() {
        return this.profile;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public int getAtsService() {
        return this.atsService;
    }

    public void setAtsService(int atsService) {
        this.atsService = atsService;
    }

}
