/*
 * Serializable record for a guest item, holding identity data such as the guest's first name,
 * surname, birthday and sex, plus bed and zone placement, a photo file name with two checksums,
 * and a daily flag. Jackson maps it through its getters and setters and skips unknown JSON
 * properties. Several fields are deprecated yet still have accessors and are still copied by
 * cloneForCache, so they keep round-tripping through JSON and the cache. cloneForCache yields a
 * CACHED copy sharing each value, and getType returns the fixed type string.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.common.Checksum;

/**
 * Skipping unknown properties lets JSON with extra fields map onto this class without an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OssGuest extends OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssGuest";

    private Integer ric;
    private Integer ana;
    private String cf;
    /**
     * Deprecated, but still mapped through its accessors and copied into cached items.
     */
    @Deprecated
    private String indCra;
    private String name;
    private String surname;
    private String doctor;
    /**
     * Held as a nullable Long; unit and time zone handling lie with callers.
     */
    private Long birthday;
    private String town;
    private String sex;
    /**
     * bed is an Integer id alongside bedDescr and bedOrder; nothing here keeps these three
     * consistent.
     */
    private Integer bed;
    private String bedDescr;
    private Integer bedOrder;
    private Integer zone;
    /**
     * Deprecated like zoneGroup, yet both are still mapped and copied into cached items.
     */
    @Deprecated
    private String zoneDescr;
    @Deprecated
    private String zoneGroup;
    private String photoName;
    /**
     * A boxed Boolean, so it can be null as well as true or false; callers unboxing it must handle
     * null.
     */
    private Boolean isDaily;
    /**
     * Two checksums coexist: this Long and photoChecksum; nothing here keeps them in step.
     */
    private Long checksum;
    private Checksum photoChecksum;

    public Checksum getPhotoChecksum() {
        return photoChecksum;
    }

    public void setPhotoChecksum(Checksum photoChecksum) {
        this.photoChecksum = photoChecksum;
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

    @Deprecated
    public String getIndCra() {
        return indCra;
    }

    @Deprecated
    public void setIndCra(String indCra) {
        this.indCra = indCra;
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

    /**
     * Named getIsDaily rather than isIsDaily, which makes Jackson expose the property as isDaily,
     * matching the setter.
     */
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

    @JsonIgnore
    @Override
    public OssGuest cloneForCache() {
        // Copies key, lgr and all twenty own fields, including the deprecated ones, then forces
        // the CACHED state.
        OssGuest item = new OssGuest();
        item.key = this.key;
        item.syncState = SyncItemState.CACHED;
        item.lgr = this.lgr;
        item.ana = this.ana;
        item.ric = this.ric;
        item.cf = this.cf;
        item.indCra = this.indCra;
        item.name = this.name;
        item.surname = this.surname;
        item.doctor = this.doctor;
        item.birthday = this.birthday;
        item.town = this.town;
        item.sex = this.sex;
        item.bed = this.bed;
        item.bedDescr = this.bedDescr;
        item.bedOrder = this.bedOrder;
        item.zone = this.zone;
        item.zoneDescr = this.zoneDescr;
        item.zoneGroup = this.zoneGroup;
        item.photoName = this.photoName;
        item.isDaily = this.isDaily;
        item.checksum = this.checksum;
        // The Checksum object is shared, not duplicated, so mutating it through either item is
        // seen by both, while setPhotoChecksum replaces only one item's reference.
        item.photoChecksum = this.photoChecksum;
        return item;
    }

    /**
     * Constant result, shared by every instance.
     */
    @JsonIgnore
    @Override
    public String getType() {
        return TYPE;
    }
}
