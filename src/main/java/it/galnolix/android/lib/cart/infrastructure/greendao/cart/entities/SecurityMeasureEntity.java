/*
 * Mutable holder for one security measure row: id, key and sync status, integer atr and ana, a
 * Long since value, and descr and notes text. All fields are boxed or reference types and start
 * null under the no-arg and id constructors. The setters store whatever they are given.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class SecurityMeasureEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private java.lang.Integer atr;
    private java.lang.Integer ana;
    private java.lang.Long since;
    private String descr;
    private String notes;

    public SecurityMeasureEntity() {
    }

    public SecurityMeasureEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments are stored in field order. atr and ana share a type, as do descr and notes, so
     * swapping either pair compiles but files the values under the wrong field.
     */
    public SecurityMeasureEntity(Long id, String key, String syncStatus, java.lang.Integer atr, java.lang.Integer ana, java.lang.Long since, String descr, String notes) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.atr = atr;
        this.ana = ana;
        this.since = since;
        this.descr = descr;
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

    public java.lang.Integer getAtr() {
        return this.atr;
    }

    public void setAtr(java.lang.Integer atr) {
        this.atr = atr;
    }

    public java.lang.Integer getAna() {
        return this.ana;
    }

    public void setAna(java.lang.Integer ana) {
        this.ana = ana;
    }

    /**
     * Null if never set, so a caller using it as a primitive long must check it first.
     */
    public java.lang.Long getSince() {
        return this.since;
    }

    public void setSince(java.lang.Long since) {
        this.since = since;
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

}
