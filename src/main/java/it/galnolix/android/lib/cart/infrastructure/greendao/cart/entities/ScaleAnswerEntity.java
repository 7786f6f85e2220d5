/*
 * Mutable holder for one scale answer row. It holds id, key and sync status, the integer fields
 * cge, scale and question, a description, a typology, float points, a sort order and an
 * alternatives string. Every field is a boxed or reference type, so any of them may be null, and
 * all start null under the no-arg constructor. Getters and setters pass values straight through
 * with no validation.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * Has no primitive fields, so unlike entities with int columns, no setter here can throw on a null
 * argument.
 */
public class ScaleAnswerEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private java.lang.Integer cge;
    private java.lang.Integer scale;
    private java.lang.Integer question;
    private String descr;
    private String typology;
    /**
     * Single-precision Float, so a value such as 0.1f reads back as about 0.100000001 once widened
     * to double.
     */
    private java.lang.Float points;
    private java.lang.Integer sort_order;
    private String alternatives;

    public ScaleAnswerEntity() {
    }

    public ScaleAnswerEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameter order must match field order. cge, scale, question and sort_order are all Integer,
     * so a misordered call compiles and stores values in the wrong fields. Null is accepted for
     * every argument.
     */
    public ScaleAnswerEntity(Long id, String key, String syncStatus, java.lang.Integer cge, java.lang.Integer scale, java.lang.Integer question, String descr, String typology, java.lang.Float points, java.lang.Integer sort_order, String alternatives) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.cge = cge;
        this.scale = scale;
        this.question = question;
        this.descr = descr;
        this.typology = typology;
        this.points = points;
        this.sort_order = sort_order;
        this.alternatives = alternatives;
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

    public java.lang.Integer getCge() {
        return this.cge;
    }

    public void setCge(java.lang.Integer cge) {
        this.cge = cge;
    }

    public java.lang.Integer getScale() {
        return this.scale;
    }

    public void setScale(java.lang.Integer scale) {
        this.scale = scale;
    }

    public java.lang.Integer getQuestion() {
        return this.question;
    }

    public void setQuestion(java.lang.Integer question) {
        this.question = question;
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

    public java.lang.Float getPoints() {
        return this.points;
    }

    public void setPoints(java.lang.Float points) {
        this.points = points;
    }

    /**
     * Returns null when no order was set, so any sort that unboxes these values must handle null
     * first.
     */
    public java.lang.Integer getSort_order() {
        return this.sort_order;
    }

    public void setSort_order(java.lang.Integer sort_order) {
        this.sort_order = sort_order;
    }

    public String getAlternatives() {
        return this.alternatives;
    }

    public void setAlternatives(String alternatives) {
        this.alternatives = alternatives;
    }

}
