/*
 * Mutable holder for one observation row. It holds id, key and sync status, the integer fields
 * scale_id, atv, atr, ana, ria and question, the single_answer and multi_answer integers, a Long
 * time_done, Float points, and five content fields typed String, Float, Long, String and String.
 * All fields are boxed or reference types, so each may be null, and the no-arg and id constructors
 * leave them null. Accessors copy values in and out with no validation. Nothing ties the content
 * fields or the two answer fields together, so any combination of them may be set at once.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class ScaleObservationEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private java.lang.Integer scale_id;
    private java.lang.Integer atv;
    private java.lang.Integer atr;
    private java.lang.Integer ana;
    private java.lang.Integer ria;
    private java.lang.Integer question;
    private java.lang.Integer single_answer;
    private java.lang.Integer multi_answer;
    /**
     * A plain Long with no unit or epoch attached by this code; null when unset.
     */
    private java.lang.Long time_done;
    private java.lang.Float points;
    private String text_content;
    private java.lang.Float numb_content;
    /**
     * Kept as a Long rather than a date type, so this class enforces no unit or time zone.
     */
    private java.lang.Long date_content;
    /**
     * Kept as a String rather than a Boolean. No parsing happens, so any text is accepted here,
     * and the same holds for check_content.
     */
    private String bool_content;
    private String check_content;

    public ScaleObservationEntity() {
    }

    public ScaleObservationEntity(Long id) {
        this.id = id;
    }

    /**
     * Eighteen parameters in field order, eight of them Integer and two each of Float and Long. A
     * misordered call among same-typed neighbours such as single_answer and multi_answer compiles
     * and silently stores values in the wrong fields.
     */
    public ScaleObservationEntity(Long id, String key, String syncStatus, java.lang.Integer scale_id, java.lang.Integer atv, java.lang.Integer atr, java.lang.Integer ana, java.lang.Integer ria, java.lang.Integer question, java.lang.Integer single_answer, java.lang.Integer multi_answer, java.lang.Long time_done, java.lang.Float points, String text_content, java.lang.Float numb_content, java.lang.Long date_content, String bool_content, String check_content) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.scale_id = scale_id;
        this.atv = atv;
        this.atr = atr;
        this.ana = ana;
        this.ria = ria;
        this.question = question;
        this.single_answer = single_answer;
        this.multi_answer = multi_answer;
        this.time_done = time_done;
        this.points = points;
        this.text_content = text_content;
        this.numb_content = numb_content;
        this.date_content = date_content;
        this.bool_content = bool_content;
        this.check_content = check_content;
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

    public java.lang.Integer getScale_id() {
        return this.scale_id;
    }

    public void setScale_id(java.lang.Integer scale_id) {
        this.scale_id = scale_id;
    }

    public java.lang.Integer getAtv() {
        return this.atv;
    }

    public void setAtv(java.lang.Integer atv) {
        this.atv = atv;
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

    /**
     * Here ana is a boxed Integer that accepts null, unlike the primitive ana in OperatorEntity
     * and ServiceEntity.
     */
    public void setAna(java.lang.Integer ana) {
        this.ana = ana;
    }

    public java.lang.Integer getRia() {
        return this.ria;
    }

    public void setRia(java.lang.Integer ria) {
        this.ria = ria;
    }

    public java.lang.Integer getQuestion() {
        return this.question;
    }

    public void setQuestion(java.lang.Integer question) {
        this.question = question;
    }

    public java.lang.Integer getSingle_answer() {
        return this.single_answer;
    }

    public void setSingle_answer(java.lang.Integer single_answer) {
        this.single_answer = single_answer;
    }

    public java.lang.Integer getMulti_answer() {
        return this.multi_answer;
    }

    public void setMulti_answer(java.lang.Integer multi_answer) {
        this.multi_answer = multi_answer;
    }

    public java.lang.Long getTime_done() {
        return this.time_done;
    }

    public void setTime_done(java.lang.Long time_done) {
        this.time_done = time_done;
    }

    public java.lang.Float getPoints() {
        return this.points;
    }

    public void setPoints(java.lang.Float points) {
        this.points = points;
    }

    public String getText_content() {
        return this.text_content;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    /**
     * Returns a Float, so assigning a null result to a primitive float throws
     * NullPointerException.
     */
    public java.lang.Float getNumb_content() {
        return this.numb_content;
    }

    public void setNumb_content(java.lang.Float numb_content) {
        this.numb_content = numb_content;
    }

    public java.lang.Long getDate_content() {
        return this.date_content;
    }

    public void setDate_content(java.lang.Long date_content) {
        this.date_content = date_content;
    }

    /**
     * Returns the raw text unparsed; callers must interpret it themselves, and null means nothing
     * was stored.
     */
    public String getBool_content() {
        return this.bool_content;
    }

    public void setBool_content(String bool_content) {
        this.bool_content = bool_content;
    }

    public String getCheck_content() {
        return this.check_content;
    }

    public void setCheck_content(String check_content) {
        this.check_content = check_content;
    }

}
