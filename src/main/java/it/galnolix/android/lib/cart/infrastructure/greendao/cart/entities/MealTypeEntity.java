/*
 * Mutable value holder with an id, key and sync status, a boxed Integer cge, a description and an
 * Integer position, filled through the constructors or setters and returned unchanged through the
 * getters.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class MealTypeEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private Integer cge;
    private String descr;
    /**
     * Nothing here sorts by position or keeps it unique across records. A duplicate or null
     * position is stored as given, so any sort that uses it must handle null.
     */
    private Integer position;

    public MealTypeEntity() {
    }

    public MealTypeEntity(Long id) {
        this.id = id;
    }

    /**
     * Takes every field in declaration order: cge comes before descr and position after it.
     */
    public MealTypeEntity(Long id, String key, String syncStatus, Integer cge, String descr, Integer position) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.cge = cge;
        this.descr = descr;
        this.position = position;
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

    public Integer getCge() {
        return cge;
    }

    public void setCge(Integer cge) {
        this.cge = cge;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
