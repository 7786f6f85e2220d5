/*
 * Keeps only the id, key and syncStatus fields that every entity in this package shares. It offers
 * the usual no-arg, id-only and full constructors and plain accessors.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * A diary profile. Only the common sync fields are kept.
 */
public class DiaryProfileEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;

    public DiaryProfileEntity() {
    }

    public DiaryProfileEntity(Long id) {
        this.id = id;
    }

    /**
     * Sets all three fields. key and syncStatus share a type, so the compiler does not check their
     * argument order.
     */
    public DiaryProfileEntity(Long id, String key, String syncStatus) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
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

}
