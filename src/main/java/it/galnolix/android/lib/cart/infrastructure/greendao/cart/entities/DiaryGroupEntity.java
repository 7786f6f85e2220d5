/*
 * Mutable value holder for a record with a Long id, a key, a sync status string, an int ats and a
 * description, filled through one of three constructors or the setters and read back unchanged
 * through the getters; nothing here checks or derives a value.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class DiaryGroupEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    /**
     * A primitive int, so it reads 0 rather than null until it is set, and a stored 0 cannot be
     * told apart from a value that was never assigned.
     */
    private int ats;
    private String descr;

    public DiaryGroupEntity() {
    }

    public DiaryGroupEntity(Long id) {
        this.id = id;
    }

    public DiaryGroupEntity(Long id, String key, String syncStatus, int ats, String descr) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.ats = ats;
        this.descr = descr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public int getAts() {
        return ats;
    }

    public void setAts(int ats) {
        this.ats = ats;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

}
