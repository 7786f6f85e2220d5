/*
 * Mutable holder for one service row. It holds id, key and sync status, integer reference fields,
 * a description, a status code, time_exp and time_done, result_1, result_2, results_numb and
 * codified_result, notes and undone notes, an updateWhileSync flag, ria1 and users_numb. It is
 * typed as both BaseEntity and UpdateWhileSyncEntity, so code working through either interface can
 * take it. Only atr, ana and status are primitive ints; they default to 0 and cannot hold null,
 * while every other field is boxed or a reference and may be null. Accessors pass values straight
 * through.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.base.infrastructure.greendao.interfaces.UpdateWhileSyncEntity;

public class ServiceEntity implements BaseEntity, UpdateWhileSyncEntity {

    private Long id;
    private String key;
    private String syncStatus;
    /**
     * Primitive, so a fresh entity reports atr 0, and code cannot tell an unset atr from a real 0.
     */
    private int atr;
    private java.lang.Integer ats;
    private java.lang.Integer cat;
    private int ana;
    private java.lang.Integer ric;
    private java.lang.Integer ria;
    private String descr;
    /**
     * A plain int with no range check, so any value, including a negative one, is accepted, and a
     * new entity reads 0.
     */
    private int status;
    private java.lang.Long time_exp;
    private java.lang.Long time_done;
    /**
     * Stored independently of result_1 and result_2. Nothing here keeps them consistent, so
     * results_numb 1 with both results set is accepted.
     */
    private java.lang.Integer results_numb;
    private java.lang.Float result_1;
    private java.lang.Float result_2;
    private java.lang.Integer codified_result;
    private String notes;
    private String undone_notes;
    /**
     * Boxed Boolean, so null is distinct from false, and unboxing it in a condition throws
     * NullPointerException when it was never set.
     */
    private Boolean updateWhileSync;
    private java.lang.Integer ria1;
    private java.lang.Integer users_numb;

    public ServiceEntity() {
    }

    public ServiceEntity(Long id) {
        this.id = id;
    }

    /**
     * Twenty-two parameters in field order. Passing a null Integer for atr, ana or status throws
     * NullPointerException on unboxing at the call site. Same-typed neighbours such as ria and
     * ria1, or time_exp and time_done, can be swapped without a compile error, storing values in
     * the wrong fields.
     */
    public ServiceEntity(Long id, String key, String syncStatus, int atr, java.lang.Integer ats, java.lang.Integer cat, int ana, java.lang.Integer ric, java.lang.Integer ria, String descr, int status, java.lang.Long time_exp, java.lang.Long time_done, java.lang.Integer results_numb, java.lang.Float result_1, java.lang.Float result_2, java.lang.Integer codified_result, String notes, String undone_notes, Boolean updateWhileSync, java.lang.Integer ria1, java.lang.Integer users_numb) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.atr = atr;
        this.ats = ats;
        this.cat = cat;
        this.ana = ana;
        this.ric = ric;
        this.ria = ria;
        this.descr = descr;
        this.status = status;
        this.time_exp = time_exp;
        this.time_done = time_done;
        this.results_numb = results_numb;
        this.result_1 = result_1;
        this.result_2 = result_2;
        this.codified_result = codified_result;
        this.notes = notes;
        this.undone_notes = undone_notes;
        this.updateWhileSync = updateWhileSync;
        this.ria1 = ria1;
        this.users_numb = users_numb;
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

    public int getAtr() {
        return this.atr;
    }

    /**
     * Takes a primitive int, so a null Integer from the caller fails during unboxing before this
     * runs; setAna and setStatus behave the same way.
     */
    public void setAtr(int atr) {
        this.atr = atr;
    }

    public java.lang.Integer getAts() {
        return this.ats;
    }

    public void setAts(java.lang.Integer ats) {
        this.ats = ats;
    }

    public java.lang.Integer getCat() {
        return this.cat;
    }

    public void setCat(java.lang.Integer cat) {
        this.cat = cat;
    }

    public int getAna() {
        return this.ana;
    }

    public void setAna(int ana) {
        this.ana = ana;
    }

    public java.lang.Integer getRic() {
        return this.ric;
    }

    public void setRic(java.lang.Integer ric) {
        this.ric = ric;
    }

    public java.lang.Integer getRia() {
        return this.ria;
    }

    public void setRia(java.lang.Integer ria) {
        this.ria = ria;
    }

    public String getDescr() {
        return this.descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A Long with no unit enforced by this class; null when unset, as is time_done.
     */
    public java.lang.Long getTime_exp() {
        return this.time_exp;
    }

    public void setTime_exp(java.lang.Long time_exp) {
        this.time_exp = time_exp;
    }

    public java.lang.Long getTime_done() {
        return this.time_done;
    }

    public void setTime_done(java.lang.Long time_done) {
        this.time_done = time_done;
    }

    public java.lang.Integer getResults_numb() {
        return this.results_numb;
    }

    public void setResults_numb(java.lang.Integer results_numb) {
        this.results_numb = results_numb;
    }

    public java.lang.Float getResult_1() {
        return this.result_1;
    }

    public void setResult_1(java.lang.Float result_1) {
        this.result_1 = result_1;
    }

    public java.lang.Float getResult_2() {
        return this.result_2;
    }

    public void setResult_2(java.lang.Float result_2) {
        this.result_2 = result_2;
    }

    public java.lang.Integer getCodified_result() {
        return this.codified_result;
    }

    public void setCodified_result(java.lang.Integer codified_result) {
        this.codified_result = codified_result;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getUndone_notes() {
        return this.undone_notes;
    }

    public void setUndone_notes(String undone_notes) {
        this.undone_notes = undone_notes;
    }

    public Boolean getUpdateWhileSync() {
        return this.updateWhileSync;
    }

    public void setUpdateWhileSync(Boolean updateWhileSync) {
        this.updateWhileSync = updateWhileSync;
    }

    /**
     * ria1 is a separate field from ria, and setting one never changes the other.
     */
    public java.lang.Integer getRia1() {
        return this.ria1;
    }

    public void setRia1(java.lang.Integer ria1) {
        this.ria1 = ria1;
    }

    public java.lang.Integer getUsers_numb() {
        return this.users_numb;
    }

    public void setUsers_numb(java.lang.Integer users_numb) {
        this.users_numb = users_numb;
    }

}
