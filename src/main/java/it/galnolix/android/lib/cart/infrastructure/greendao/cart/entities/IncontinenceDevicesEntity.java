/*
 * Holds one incontinence device record as a mutable bean. It is built by one of three
 * constructors, then read or updated field by field through getters and setters that store values
 * as given. It carries the id, key and syncStatus fields shared across this package, plus
 * device-specific text and a since timestamp.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * One incontinence device of a guest: row of the table "incontinence_devices".
 */
public class IncontinenceDevicesEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    /**
     * atr and ana are boxed Integers, so each stays null until set.
     */
    private Integer atr;
    private Integer ana;
    private Long since;
    private String descr;
    /**
     * color is free text; this class neither checks nor converts its format.
     */
    private String color;
    private String notes;

    /**
     * Leaves every field null, because no field is a primitive.
     */
    public IncontinenceDevicesEntity() {
    }

    public IncontinenceDevicesEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns every field in declaration order. descr, color and notes are three adjacent Strings,
     * so a call that swaps them still compiles.
     */
    public IncontinenceDevicesEntity(Long id, String key, String syncStatus, Integer atr, Integer ana, Long since, String descr, String color, String notes) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.atr = atr;
        this.ana = ana;
        this.since = since;
        this.descr = descr;
        this.color = color;
        this.notes = notes;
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

    public Integer getAtr() {
        return this.atr;
    }

    public void setAtr(Integer atr) {
        this.atr = atr;
    }

    public Integer getAna() {
        return this.ana;
    }

    public void setAna(Integer ana) {
        this.ana = ana;
    }

    public Long getSince() {
        return this.since;
    }

    public void setSince(Long since) {
        this.since = since;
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

    public void setColor(String color) {
        this.color = color;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

}
