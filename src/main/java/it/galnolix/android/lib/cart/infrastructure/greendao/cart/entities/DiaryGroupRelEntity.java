/*
 * Mutable value holder that pairs an id, key and sync status with three int fields, ats, ats_group
 * and ria; callers fill it through the constructors or setters and read it back through the
 * getters, with no checks or derived values.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class DiaryGroupRelEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private int ats;
    private int ats_group;
    private int ria;
    /**
     * After this constructor or the id-only one, all three int fields hold 0, because primitives
     * cannot be null.
     */
    public DiaryGroupRelEntity() {
    }

    public DiaryGroupRelEntity(Long id) {
        this.id = id;
    }

    /**
     * The three trailing int parameters share one type, so passing them in the wrong order
     * compiles and silently swaps the values of ats, ats_group and ria.
     */
    public DiaryGroupRelEntity(Long id, String key, String syncStatus, int ats, int ats_group, int ria) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.ats = ats;
        this.ats_group = ats_group;
        this.ria = ria;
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

    public int getAts_group() {
        return ats_group;
    }

    public void setAts_group(int ats_group) {
        this.ats_group = ats_group;
    }

    public int getRia() {
        return ria;
    }

    public void setRia(int ria) {
        this.ria = ria;
    }

}
