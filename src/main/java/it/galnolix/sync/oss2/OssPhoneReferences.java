/*
 * Holds one contact of a guest as a sync item: tel and anaGuest numbers, the contact's first and
 * last name, a relation, a phone number and free notes. Each field is reached through a plain
 * getter and setter. cloneForCache returns a new OssPhoneReferences that carries the inherited key
 * and lgr and all seven own fields. getType returns the TYPE constant that names this kind of
 * item.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Sync item of type OssPhoneReferences: a contact of a guest (anaGuest) with its phone number.
 */
public class OssPhoneReferences extends OssBaseSyncItem {
    @JsonIgnore
    public static final String TYPE = "OssPhoneReferences";
    /**
     * tel and anaGuest are boxed Integers, so either one is null when nothing has set it, for
     * example when the JSON omits it.
     */
    private Integer tel;
    private Integer anaGuest;
    private String firstname;
    private String lastname;
    private String relation;
    /**
     * The phone number is kept as a String, so its formatting, leading zeros and any plus sign
     * survive unchanged.
     */
    private String phoneNumber;
    private String notes;

    public Integer getTel() {
        return tel;
    }
    public void setTel(Integer tel) {
        this.tel = tel;
    }
    public Integer getAnaGuest() {
        return anaGuest;
    }
    public void setAnaGuest(Integer anaGuest) {
        this.anaGuest = anaGuest;
    }
    public String getFirstname() {
        return firstname;
    }
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }
    public String getLastname() {
        return lastname;
    }
    public void setLastname(String lastname) {
        this.lastname = lastname;
    }
    public String getRelation() {
        return relation;
    }
    public void setRelation(String relation) {
        this.relation = relation;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public String getNotes() {
        return notes;
    }
    public void setNotes(String notes) {
        this.notes = notes;
    }
    /* (non-Javadoc)
     * @see it.galnolix.sync.SyncItem#cloneForCache()
     */
    @JsonIgnore
    @Override
    public OssPhoneReferences cloneForCache() {
        OssPhoneReferences cloned = new OssPhoneReferences();
        cloned.key = this.key;
        // The copy's state is CACHED regardless of this item's state. The other values are shared
        // references to immutable Strings and Integers, so later edits to either object do not
        // reach the other.
        cloned.syncState = SyncItemState.CACHED;
        cloned.lgr = this.lgr;
        cloned.tel = this.tel;
        cloned.anaGuest = this.anaGuest;
        cloned.firstname = this.firstname;
        cloned.lastname = this.lastname;
        cloned.relation = this.relation;
        cloned.phoneNumber = this.phoneNumber;
        cloned.notes = this.notes;
        return cloned;
    }
    /* (non-Javadoc)
     * @see it.galnolix.sync.SyncItem#getType()
     */
    @JsonIgnore
    @Override
    public String getType() {
        return OssPhoneReferences.TYPE;
    }
}
