/*
 * Mutable value holder with an id, key and sync status, two Integer profile references, a String
 * child reference, and a profile code and description. Values go in through the eight-argument
 * constructor or the setters and come out unchanged through the getters; the class derives
 * nothing.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class DiaryProfileRelEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    /**
     * A boxed Integer that is null until set, and unboxing it into an int while it is null throws
     * a NullPointerException.
     */
    private Integer cge_profile;
    /**
     * Held as an Integer, while rel_child_profile below is a String, so comparing a parent value
     * with a child value needs a conversion first.
     */
    private Integer rel_parent_profile;
    private String rel_child_profile;
    private String profile_code;
    private String profile_descr;

    public DiaryProfileRelEntity() {
    }

    public DiaryProfileRelEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the order in which the fields are declared; the two adjacent Integer
     * references and the three trailing Strings can be swapped without a compile error.
     */
    public DiaryProfileRelEntity(Long id, String key, String syncStatus, Integer cge_profile, Integer rel_parent_profile, String rel_child_profile, String profile_code, String profile_descr) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.cge_profile = cge_profile;
        this.rel_parent_profile = rel_parent_profile;
        this.rel_child_profile = rel_child_profile;
        this.profile_code = profile_code;
        this.profile_descr = profile_descr;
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

    public Integer getCge_profile() {
        return cge_profile;
    }

    public void setCge_profile(Integer cge_profile) {
        this.cge_profile = cge_profile;
    }

    public Integer getRel_parent_profile() {
        return rel_parent_profile;
    }

    public void setRel_parent_profile(Integer rel_parent_profile) {
        this.rel_parent_profile = rel_parent_profile;
    }

    public String getRel_child_profile() {
        return rel_child_profile;
    }

    public void setRel_child_profile(String rel_child_profile) {
        this.rel_child_profile = rel_child_profile;
    }

    public String getProfile_code() {
        return profile_code;
    }

    public void setProfile_code(String profile_code) {
        this.profile_code = profile_code;
    }

    public String getProfile_descr() {
        return profile_descr;
    }

    public void setProfile_descr(String profile_descr) {
        this.profile_descr = profile_descr;
    }
}
