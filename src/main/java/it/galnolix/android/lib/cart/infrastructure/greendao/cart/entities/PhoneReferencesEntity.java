/*
 * Holds one phone contact record as a mutable bean. A constructor seeds it, and getters and
 * setters move each value in and out unchanged. Next to the id, key and syncStatus fields shared
 * in this package, it keeps name, relation, number and notes as text, plus two numeric fields, tel
 * and ana_guest.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * One phone reference (a relative or contact) of a guest: row of the table "phone_references".
 */
public class PhoneReferencesEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    /**
     * tel is a primitive int, so it reads as 0 until set and can never be null. ana_guest, beside
     * it, is a boxed Integer that can be null.
     */
    private int tel;
    private Integer ana_guest;
    private String firstname;
    private String lastname;
    private String relation;
    /**
     * Because phone_number is a String, leading zeros and symbols such as + are kept; this class
     * does not validate its format.
     */
    private String phone_number;
    private String notes;

    /**
     * Leaves the object fields null and tel at 0.
     */
    public PhoneReferencesEntity() {
    }

    public PhoneReferencesEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns every field in declaration order. Five consecutive String parameters follow
     * ana_guest, so passing firstname and lastname in swapped order compiles and stores them
     * wrongly.
     */
    public PhoneReferencesEntity(Long id, String key, String syncStatus, int tel, Integer ana_guest, String firstname, String lastname, String relation, String phone_number, String notes) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.tel = tel;
        this.ana_guest = ana_guest;
        this.firstname = firstname;
        this.lastname = lastname;
        this.relation = relation;
        this.phone_number = phone_number;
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

    public int getTel() {
        return this.tel;
    }

    /**
     * Takes a primitive int, so a caller passing a null Integer gets a NullPointerException from
     * unboxing before this setter runs.
     */
    public void setTel(int tel) {
        this.tel = tel;
    }

    public Integer getAna_guest() {
        return this.ana_guest;
    }

    public void setAna_guest(Integer ana_guest) {
        this.ana_guest = ana_guest;
    }

    public String getFirstname() {
        return this.firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return this.lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getRelation() {
        return this.relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getPhone_number() {
        return this.phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

}
