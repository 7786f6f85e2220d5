/*
 * Mutable holder for one scale row. It holds id, key and sync status, the integer fields atr, ats,
 * cge and ana, a since and until pair of Long values, and a Float result. All fields are boxed or
 * reference types, so each may be null, and the no-arg and id constructors leave them null.
 * Accessors pass values through without checks.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class ScalesEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private java.lang.Integer atr;
    private java.lang.Integer ats;
    private java.lang.Integer cge;
    private java.lang.Integer ana;
    /**
     * since and until are independent. Nothing here requires either to be set, or since to be no
     * greater than until; since 10 with until 5 is stored as given.
     */
    private java.lang.Long since;
    private java.lang.Long until;
    private java.lang.Float result;

    public ScalesEntity() {
    }

    public ScalesEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field order. atr, ats, cge and ana are all Integer, and since and until
     * are both Long, so swapping any such pair compiles and stores the values in the wrong fields.
     */
    public ScalesEntity(Long id, String key, String syncStatus, java.lang.Integer atr, java.lang.Integer ats, java.lang.Integer cge, java.lang.Integer ana, java.lang.Long since, java.lang.Long until, java.lang.Float result) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.atr = atr;
        this.ats = ats;
        this.cge = cge;
        this.ana = ana;
        this.since = since;
        this.until = until;
        this.result = result;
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

    public java.lang.Integer getAts() {
        return this.ats;
    }

    public void setAts(java.lang.Integer ats) {
        this.ats = ats;
    }

    public java.lang.Integer getCge() {
        return this.cge;
    }

    public void setCge(java.lang.Integer cge) {
        this.cge = cge;
    }

    public java.lang.Integer getAna() {
        return this.ana;
    }

    public void setAna(java.lang.Integer ana) {
        this.ana = ana;
    }

    public java.lang.Long getSince() {
        return this.since;
    }

    public void setSince(java.lang.Long since) {
        this.since = since;
    }

    public java.lang.Long getUntil() {
        return this.until;
    }

    public void setUntil(java.lang.Long until) {
        this.until = until;
    }

    /**
     * Null when no result was stored, and unboxing that into a primitive float throws
     * NullPointerException.
     */
    public java.lang.Float getResult() {
        return this.result;
    }

    public void setResult(java.lang.Float result) {
        this.result = result;
    }

}
