/*
 * Holds one diet record as a mutable bean whose fields are filled by a constructor or by setters
 * and read back unchanged. since and until are boxed Longs, so either end of the period may be
 * absent. The class stores both values as given and never compares them.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * One diet of a guest: row of the table "diets".
 */
public class DietEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    /**
     * atr and ana are boxed, so each reads as null until assigned.
     */
    private Integer atr;
    private Integer ana;
    private String descr;
    private String notes;
    private Long since;
    private Long until;

    /**
     * Leaves every field null, since none of them is a primitive.
     */
    public DietEntity() {
    }

    public DietEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns the nine fields in declaration order. descr and notes, like since and until, are
     * same-typed neighbours that can be swapped without a compile error.
     */
    public DietEntity(Long id, String key, String syncStatus, Integer atr, Integer ana, String descr, String notes, Long since, Long until) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.atr = atr;
        this.ana = ana;
        this.descr = descr;
        this.notes = notes;
        this.since = since;
        this.until = until;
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

    public Long getSince() {
        return this.since;
    }

    public void setSince(Long since) {
        this.since = since;
    }

    public Long getUntil() {
        return this.until;
    }

    /**
     * Stores the value without checks; passing null marks the end of the period as unset.
     */
    public void setUntil(Long until) {
        this.until = until;
    }

}
