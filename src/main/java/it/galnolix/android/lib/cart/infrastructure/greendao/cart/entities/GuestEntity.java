/*
 * Mutable value holder for a guest record: identity and sync fields, personal data such as name,
 * surname, birthday, sex and town, bed placement fields, a zone and the server-side photo name. It
 * also implements ProfilePhotoEntity and carries two transient photo fields that none of the three
 * constructors takes, so they start null and change only through their setters. The getters return
 * the fields unchanged, and no value is checked or derived.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.interfaces.ProfilePhotoEntity;

public class GuestEntity implements BaseEntity, ProfilePhotoEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private Integer ana;
    private Integer ric;
    private String cf;
    private String name;
    private String surname;
    /**
     * Kept as a boxed Integer rather than a date type; this class applies no format or range to
     * it, and it stays null until set.
     */
    private Integer birthday;
    private String sex;
    private String town;
    private String doctor;
    /**
     * bed, bed_descr and bed_order are independent fields; nothing here keeps the description or
     * the order in step when bed changes.
     */
    private Integer bed;
    private String bed_descr;
    private Integer bed_order;
    private Integer zone;
    private String server_photo_name;
    /**
     * Photo sync state. The guests table has no columns for it, so it is not stored: a guest's
     * photo comes from the server.
     */
    private transient Boolean profilePhotoChanged;
    /**
     * Transient like profilePhotoChanged and, like it, outside every constructor, so any newly
     * built guest starts with a null hash.
     */
    private transient String profilePhotoHash;

    public GuestEntity() {
    }

    public GuestEntity(Long id) {
        this.id = id;
    }

    /**
     * Takes the seventeen non-transient fields in declaration order. Several neighbouring
     * parameters share a type, such as ana and ric or name and surname, so a misordered call
     * compiles and stores values in the wrong fields. The two photo fields are not parameters.
     */
    public GuestEntity(Long id, String key, String syncStatus, Integer ana, Integer ric, String cf, String name, String surname, Integer birthday, String sex, String town, String doctor, Integer bed, String bed_descr, Integer bed_order, Integer zone, String server_photo_name) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.ana = ana;
        this.ric = ric;
        this.cf = cf;
        this.name = name;
        this.surname = surname;
        this.birthday = birthday;
        this.sex = sex;
        this.town = town;
        this.doctor = doctor;
        this.bed = bed;
        this.bed_descr = bed_descr;
        this.bed_order = bed_order;
        this.zone = zone;
        this.server_photo_name = server_photo_name;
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

    public Integer getAna() {
        return ana;
    }

    public void setAna(Integer ana) {
        this.ana = ana;
    }

    public Integer getRic() {
        return ric;
    }

    public void setRic(Integer ric) {
        this.ric = ric;
    }

    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public Integer getBirthday() {
        return birthday;
    }

    public void setBirthday(Integer birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public Integer getBed() {
        return bed;
    }

    public void setBed(Integer bed) {
        this.bed = bed;
    }

    public String getBed_descr() {
        return bed_descr;
    }

    public void setBed_descr(String bed_descr) {
        this.bed_descr = bed_descr;
    }

    public Integer getBed_order() {
        return bed_order;
    }

    public void setBed_order(Integer bed_order) {
        this.bed_order = bed_order;
    }

    public Integer getZone() {
        return zone;
    }

    public void setZone(Integer zone) {
        this.zone = zone;
    }

    public String getServer_photo_name() {
        return server_photo_name;
    }

    public void setServer_photo_name(String server_photo_name) {
        this.server_photo_name = server_photo_name;
    }

    /**
     * Returns the boxed flag as stored, which is null when it was never set; writing if
     * (getProfilePhotoChanged()) on a fresh guest throws a NullPointerException on unboxing.
     */
    public Boolean getProfilePhotoChanged() {
        return profilePhotoChanged;
    }

    public void setProfilePhotoChanged(Boolean profilePhotoChanged) {
        this.profilePhotoChanged = profilePhotoChanged;
    }

    public String getProfilePhotoHash() {
        return profilePhotoHash;
    }

    public void setProfilePhotoHash(String profilePhotoHash) {
        this.profilePhotoHash = profilePhotoHash;
    }

}
