/*
 * Models one guest record for sync: identity fields (ana, ric, cf, name, surname), a doctor, birth
 * data, bed and zone placement, a photo name, a daily flag and a checksum, all boxed and null
 * until set. Jackson reads and writes the record through the bean accessors, while @JsonIgnore
 * hides getType from it. cloneForCache produces a CACHED snapshot of every field declared here,
 * along with the inherited key and lgr.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssGuest extends OssBaseSyncItem {
    @JsonIgnore
    public static final String TYPE = "OssGuest";
    private Integer ana;
    private Integer ric;
    private String cf;
    private String name;
    private String surname;
    private String doctor;
    /**
     * The birthday is kept as a Long, not a date type, so the clone and the JSON pass the number
     * through unchanged.
     */
    private Long birthday;
    private String town;
    private String sex;
    /**
     * bed, bedDescr and bedOrder travel as separate fields; nothing here checks that they agree.
     */
    private Integer bed;
    private String bedDescr;
    private Integer bedOrder;
    private Integer zone;
    /**
     * The deprecated zoneDescr and zoneGroup still have accessors and are still copied by
     * cloneForCache, so JSON that carries them keeps them through a cache copy.
     */
    @Deprecated
    private String zoneDescr;
    @Deprecated
    private String zoneGroup;
    private String photoName;
    /**
     * Because its Boolean getter is named getIsDaily, Jackson exposes this field as the property
     * isDaily.
     */
    private Boolean isDaily;
    /**
     * The checksum is stored and copied as given; this class never computes or checks it.
     */
    private Long checksum;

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

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Integer getBed() {
        return bed;
    }

    public void setBed(Integer bed) {
        this.bed = bed;
    }

    public String getBedDescr() {
        return bedDescr;
    }

    public void setBedDescr(String bedDescr) {
        this.bedDescr = bedDescr;
    }

    public Integer getBedOrder() {
        return bedOrder;
    }

    public void setBedOrder(Integer bedOrder) {
        this.bedOrder = bedOrder;
    }

    public Integer getZone() {
        return zone;
    }

    public void setZone(Integer zone) {
        this.zone = zone;
    }

    @Deprecated
    public String getZoneDescr() {
        return zoneDescr;
    }

    @Deprecated
    public void setZoneDescr(String zoneDescr) {
        this.zoneDescr = zoneDescr;
    }

    @Deprecated
    public String getZoneGroup() {
        return zoneGroup;
    }

    @Deprecated
    public void setZoneGroup(String zoneGroup) {
        this.zoneGroup = zoneGroup;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public Boolean getIsDaily() {
        return isDaily;
    }

    public void setIsDaily(Boolean isDaily) {
        this.isDaily = isDaily;
    }

    public Long getChecksum() {
        return checksum;
    }

    public void setChecksum(Long checksum) {
        this.checksum = checksum;
    }

    @Override
    @JsonIgnore
    public OssGuest cloneForCache() {
        OssGuest i = new OssGuest();
        i.key = this.key;
        // The state is set to CACHED rather than copied from the original.
        i.syncState = SyncItemState.CACHED;
        i.lgr = this.lgr;
        // Each field is copied by reference; String, Integer, Long and Boolean are immutable, so a
        // change to the original's fields cannot alter the copy's values.
        i.ana = this.ana;
        i.ric = this.ric;
        i.cf = this.cf;
        i.name = this.name;
        i.surname = this.surname;
        i.doctor = this.doctor;
        i.birthday = this.birthday;
        i.town = this.town;
        i.sex = this.sex;
        i.bed = this.bed;
        i.bedDescr = this.bedDescr;
        i.bedOrder = this.bedOrder;
        i.zone = this.zone;
        i.zoneDescr = this.zoneDescr;
        i.zoneGroup = this.zoneGroup;
        i.photoName = this.photoName;
        i.isDaily = this.isDaily;
        i.checksum = this.checksum;
        return i;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
