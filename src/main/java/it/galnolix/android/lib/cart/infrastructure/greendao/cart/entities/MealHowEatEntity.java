/*
 * Mutable value holder with an id, key and sync status, int atr and ana, a description, notes and
 * a Long until. Its fields, types and constructors match MealWhereEatEntity exactly, so code
 * written for one type carries over field by field to the other.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class MealHowEatEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    /**
     * atr and ana are primitive ints: they start at 0 after the no-argument or id-only constructor
     * and cannot be null, unlike the boxed Integers of the same names in MealEntity.
     */
    private int atr;
    private int ana;
    private String descr;
    private String notes;
    /**
     * A boxed Long, so null stands for an unset value; code that unboxes it must check for null
     * first.
     */
    private Long until;

    public MealHowEatEntity() {
    }

    public MealHowEatEntity(Long id) {
        this.id = id;
    }

    public MealHowEatEntity(Long id, String key, String syncStatus, int atr, int ana, String descr, String notes, Long until) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.atr = atr;
        this.ana = ana;
        this.descr = descr;
        this.notes = notes;
        this.until = until;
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

    public int getAtr() {
        return atr;
    }

    public void setAtr(int atr) {
        this.atr = atr;
    }

    public int getAna() {
        return ana;
    }

    public void setAna(int ana) {
        this.ana = ana;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Long getUntil() {
        return until;
    }

    public void setUntil(Long until) {
        this.until = until;
    }
}
