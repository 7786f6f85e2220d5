/*
 * Serializable record linking diary profiles, carrying a parent profile as an Integer, a child
 * profile as a String, and a code and description. Getters and setters serve Jackson mapping,
 * cloneForCache produces a CACHED copy, and getType returns the fixed type string.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssDiaryProfileRel extends OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssDiaryProfileRel";

    private Integer cgeProfile;
    /**
     * The parent side is an Integer while the child side is a String, so code comparing the two
     * must convert one of them.
     */
    private Integer relParentProfile;
    private String relChildProfile;
    private String profileCode;
    private String profileDescr;

    public Integer getCgeProfile() {
        return cgeProfile;
    }

    public void setCgeProfile(Integer cgeProfile) {
        this.cgeProfile = cgeProfile;
    }

    public Integer getRelParentProfile() {
        return relParentProfile;
    }

    public void setRelParentProfile(Integer relParentProfile) {
        this.relParentProfile = relParentProfile;
    }

    public String getRelChildProfile() {
        return relChildProfile;
    }

    public void setRelChildProfile(String relChildProfile) {
        this.relChildProfile = relChildProfile;
    }

    public String getProfileCode() {
        return profileCode;
    }

    public void setProfileCode(String profileCode) {
        this.profileCode = profileCode;
    }

    public String getProfileDescr() {
        return profileDescr;
    }

    public void setProfileDescr(String profileDescr) {
        this.profileDescr = profileDescr;
    }

    @JsonIgnore
    @Override
    public OssDiaryProfileRel cloneForCache() {
        // Copies key, lgr and all five own fields by reference, then sets the copy's state to
        // CACHED.
        OssDiaryProfileRel item = new OssDiaryProfileRel();
        item.key = this.key;
        item.syncState = SyncItemState.CACHED;
        // The copy shares these values, but a later setter call on either object replaces only
        // that object's reference.
        item.lgr = this.lgr;
        item.cgeProfile = this.cgeProfile;
        item.relParentProfile = this.relParentProfile;
        item.relChildProfile = this.relChildProfile;
        item.profileCode = this.profileCode;
        item.profileDescr = this.profileDescr;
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
