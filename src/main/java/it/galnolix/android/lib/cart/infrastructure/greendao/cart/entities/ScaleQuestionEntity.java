/*
 * Holds one scale question record as a mutable bean, seeded by a constructor and then read or
 * changed through accessors that store values without checks. Along with the id, key and
 * syncStatus fields found in each entity here, it keeps cgt and scale as boxed Integers, code,
 * descr and typology as text, and a sort_order position.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * One question of a clinical scale: row of the table "scale_questions".
 */
public class ScaleQuestionEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private Integer cgt;
    /**
     * scale holds only a boxed Integer, not a ScaleTypeEntity reference.
     */
    private Integer scale;
    private String code;
    private String descr;
    private String typology;
    /**
     * sort_order is boxed, so it may be null. Sorting questions by it through unboxing or
     * Integer.compareTo throws NullPointerException on an unset value.
     */
    private Integer sort_order;

    public ScaleQuestionEntity() {
    }

    public ScaleQuestionEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns the fields in declaration order. cgt and scale, and also code, descr and typology,
     * are same-typed neighbours that can be swapped without a compile error.
     */
    public ScaleQuestionEntity(Long id, String key, String syncStatus, Integer cgt, Integer scale, String code, String descr, String typology, Integer sort_order) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.cgt = cgt;
        this.scale = scale;
        this.code = code;
        this.descr = descr;
        this.typology = typology;
        this.sort_order = sort_order;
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

    public Integer getCgt() {
        return this.cgt;
    }

    public void setCgt(Integer cgt) {
        this.cgt = cgt;
    }

    public Integer getScale() {
        return this.scale;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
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

    public String getTypology() {
        return this.typology;
    }

    public void setTypology(String typology) {
        this.typology = typology;
    }

    public Integer getSort_order() {
        return this.sort_order;
    }

    public void setSort_order(Integer sort_order) {
        this.sort_order = sort_order;
    }

}
