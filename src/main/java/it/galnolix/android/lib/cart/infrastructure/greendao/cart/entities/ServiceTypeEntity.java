/*
 * Mutable holder for one service type row. It holds id, key and sync status, an int ats, a
 * description, results_numb and users_numb, a color string and a support_all_done_feature flag.
 * Only ats is primitive and defaults to 0; every other field is boxed or a reference and starts
 * null under the no-arg and id constructors. Accessors pass values through unchecked.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class ServiceTypeEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    /**
     * Primitive, so it reads 0 until set, and a null Integer passed to the setter or constructor
     * throws on unboxing.
     */
    private int ats;
    private String descr;
    private java.lang.Integer results_numb;
    private java.lang.Integer users_numb;
    /**
     * Kept as a plain String; this class checks no format.
     */
    private String color;
    /**
     * Boxed Boolean, so null, true and false are three distinct states, and testing it directly in
     * an if throws NullPointerException when it is null.
     */
    private java.lang.Boolean support_all_done_feature;

    public ServiceTypeEntity() {
    }

    public ServiceTypeEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order. results_numb and users_numb are both Integer, so swapping them
     * compiles and stores each in the other's field.
     */
    public ServiceTypeEntity(Long id, String key, String syncStatus, int ats, String descr, java.lang.Integer results_numb, java.lang.Integer users_numb, String color, java.lang.Boolean support_all_done_feature) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.ats = ats;
        this.descr = descr;
        this.results_numb = results_numb;
        this.users_numb = users_numb;
        this.color = color;
        this.support_all_done_feature = support_all_done_feature;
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

    public int getAts() {
        return this.ats;
    }

    public void setAts(int ats) {
        this.ats = ats;
    }

    public String getDescr() {
        return this.descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public java.lang.Integer getResults_numb() {
        return this.results_numb;
    }

    public void setResults_numb(java.lang.Integer results_numb) {
        this.results_numb = results_numb;
    }

    public java.lang.Integer getUsers_numb() {
        return this.users_numb;
    }

    public void setUsers_numb(java.lang.Integer users_numb) {
        this.users_numb = users_numb;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public java.lang.Boolean getSupport_all_done_feature() {
        return this.support_all_done_feature;
    }

    public void setSupport_all_done_feature(java.lang.Boolean support_all_done_feature) {
        this.support_all_done_feature = support_all_done_feature;
    }

}
