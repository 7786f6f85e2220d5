/*
 * Holds one allergy record as a mutable bean. The persistence layer or a caller builds it with one
 * of three constructors, then reads or changes each column through getters and setters that store
 * values without checks. The id, key and syncStatus fields recur in every entity of this package;
 * the other fields belong to allergies only.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * One allergy of a guest: row of the table "allergies".
 */
public class AllergyEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    /**
     * aov and ana are primitive ints, so they can never be null and read as 0 until set. Unlike
     * the boxed Integer columns in the sibling entities, they have no way to mark a value as
     * absent.
     */
    private int aov;
    private int ana;
    /**
     * since is a boxed Long, so it stays null when no value is given.
     */
    private Long since;
    private String typology;
    private String substances;
    private String reactions;
    private String actions;

    /**
     * Leaves id, key, syncStatus, since and the text fields null, and aov and ana at 0.
     */
    public AllergyEntity() {
    }

    public AllergyEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns every field in declaration order. The four trailing String parameters are
     * interchangeable to the compiler, so swapping two arguments still compiles and silently
     * stores text in the wrong column.
     */
    public AllergyEntity(Long id, String key, String syncStatus, int aov, int ana, Long since, String typology, String substances, String reactions, String actions) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.aov = aov;
        this.ana = ana;
        this.since = since;
        this.typology = typology;
        this.substances = substances;
        this.reactions = reactions;
        this.actions = actions;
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

    public int getAov() {
        return this.aov;
    }

    public void setAov(int aov) {
        this.aov = aov;
    }

    public int getAna() {
        return this.ana;
    }

    public void setAna(int ana) {
        this.ana = ana;
    }

    public Long getSince() {
        return this.since;
    }

    public void setSince(Long since) {
        this.since = since;
    }

    public String getTypology() {
        return this.typology;
    }

    public void setTypology(String typology) {
        this.typology = typology;
    }

    public String getSubstances() {
        return this.substances;
    }

    public void setSubstances(String substances) {
        this.substances = substances;
    }

    public String getReactions() {
        return this.reactions;
    }

    public void setReactions(String reactions) {
        this.reactions = reactions;
    }

    public String getActions() {
        return this.actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

}
