/*
 * Holds one zone-relation record as a plain bean: a Long row id, a key, a sync status and three
 * Integer values, each read and written through its own getter and setter with no checks or
 * conversion.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * Puts a zone (zone) in a group of zones (zone_group, the group's cst).
 */
public class ZoneRelEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private Integer cre;
    private Integer zone_group;
    private Integer zone;

    /**
     * No-argument constructor; every field starts null.
     */
    public ZoneRelEntity() {
    }

    /**
     * Sets only the id and leaves the other five fields null.
     */
    public ZoneRelEntity(Long id) {
        this.id = id;
    }

    /**
     * Takes every field in declaration order; any argument may be null, since all fields are boxed
     * types.
     */
    public ZoneRelEntity(Long id, String key, String syncStatus, Integer cre, Integer zone_group, Integer zone) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.cre = cre;
        this.zone_group = zone_group;
        this.zone = zone;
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

    public Integer getCre() {
        return this.cre;
    }

    public void setCre(Integer cre) {
        this.cre = cre;
    }

    /**
     * The getter and setter keep the underscore of the zone_group field name.
     */
    public Integer getZone_group() {
        return this.zone_group;
    }

    public void setZone_group(Integer zone_group) {
        this.zone_group = zone_group;
    }

    public Integer getZone() {
        return this.zone;
    }

    public void setZone(Integer zone) {
        this.zone = zone;
    }

}
