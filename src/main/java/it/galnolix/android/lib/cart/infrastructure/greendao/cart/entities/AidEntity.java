/*
 * Mutable value holder implementing BaseEntity. Each of its ten fields has a plain getter and
 * setter, and nothing is checked or derived, so any field, including id, may be null.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * One aid (ausilio) assigned to a guest: row of the table "aids".
 */
public class AidEntity implements BaseEntity {

    /**
     * Boxed so it can be null; the no-argument constructor leaves it null.
     */
    private Long id;
    private String key;
    private String syncStatus;
    private Integer atr;
    private Integer ana;
    /**
     * since is a boxed Long, so null is allowed, and callers unboxing it to long get a
     * NullPointerException.
     */
    private Long since;
    private String code;
    private String descr;
    private String notes;
    private String inventory_number;

    /**
     * Leaves every field null; fill it in with the setters.
     */
    public AidEntity() {
    }

    /**
     * Sets only id; all other fields stay null.
     */
    public AidEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameters are stored as given, in field order. atr and ana are both Integer, and code,
     * descr, notes and inventory_number are all String, so swapped arguments of those types
     * compile without warning.
     */
    public AidEntity(Long id, String key, String syncStatus, Integer atr, Integer ana, Long since, String code, String descr, String notes, String inventory_number) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.atr = atr;
        this.ana = ana;
        this.since = since;
        this.code = code;
        this.descr = descr;
        this.notes = notes;
        this.inventory_number = inventory_number;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * There is no check: null or any value replaces the id.
     */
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

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getInventory_number() {
        return this.inventory_number;
    }

    public void setInventory_number(String inventory_number) {
        this.inventory_number = inventory_number;
    }

}
