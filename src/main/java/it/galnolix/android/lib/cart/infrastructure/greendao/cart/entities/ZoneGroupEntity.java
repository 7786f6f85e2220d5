/*
 * Holds one zone group record with the same seven fields, in the same order, as ZoneEntity.
 * Constructors seed them, and plain accessors read or replace each one without checks.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * One group of zones: row of the table "zone_groups".
 */
public class ZoneGroupEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    /**
     * No field here refers to individual zones, and ZoneEntity has no group field either.
     * Membership between the two is therefore not stored in these classes.
     */
    private Integer cst;
    private String code;
    private String descr;
    private String color;

    public ZoneGroupEntity() {
    }

    public ZoneGroupEntity(Long id) {
        this.id = id;
    }

    /**
     * code, descr and color are adjacent Strings, so swapping two of them compiles and stores text
     * in the wrong field.
     */
    public ZoneGroupEntity(Long id, String key, String syncStatus, Integer cst, String code, String descr, String color) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.cst = cst;
        this.code = code;
        this.descr = descr;
        this.color = color;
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

    public Integer getCst() {
        return this.cst;
    }

    public void setCst(Integer cst) {
        this.cst = cst;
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

    public String getColor() {
        return this.color;
    }

    /**
     * Stores the string as given; this class does not check the color format.
     */
    public void setColor(String color) {
        this.color = color;
    }

}
