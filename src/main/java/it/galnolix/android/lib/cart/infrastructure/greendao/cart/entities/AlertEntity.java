/*
 * Mutable holder for an alert's values, implementing BaseEntity. Its fifteen fields each have a
 * plain getter and setter, are filled through one of three constructors, and are never validated
 * or derived. Every field is a boxed type, so each can be null, including the two Boolean flags
 * and the Long time values.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * One alert on a guest. visibility_profiles_cge holds the profiles that see it, each formatted as
 * by CommunicationsUtils.formatRecipient.
 */
public class AlertEntity implements BaseEntity {

    /**
     * Boxed Long that stays null until set; the one-argument constructor sets only this field.
     */
    private Long id;
    private String key;
    private String syncStatus;
    private Integer ana;
    /**
     * ana and ats are both Integer, so swapping them in the full constructor compiles silently.
     */
    private Integer ats;
    private String alert_type;
    private String text;
    /**
     * since and expired_date are adjacent Long parameters of the full constructor; the compiler
     * does not catch them passed in the wrong order.
     */
    private Long since;
    private Long expired_date;
    private String frequency;
    /**
     * The Boolean flags have three states: null, true and false. Unboxing a null into boolean
     * throws NullPointerException.
     */
    private Boolean is_monitoring_active;
    private Boolean is_temp_done;
    /**
     * A single String holds all visibility profiles; this class does not split or parse it.
     */
    private String visibility_profiles_cge;
    /**
     * upd_ts and upd_usr are stored as given; nothing in this class updates them when other
     * setters are called.
     */
    private Long upd_ts;
    private Integer upd_usr;

    /**
     * Every field starts null.
     */
    public AlertEntity() {
    }

    public AlertEntity(Long id) {
        this.id = id;
    }

    /**
     * Stores all fifteen values in field order with no checks. Argument position matters because
     * many neighbouring parameters share a type.
     */
    public AlertEntity(Long id, String key, String syncStatus, Integer ana, Integer ats, String alert_type, String text, Long since, Long expired_date, String frequency, Boolean is_monitoring_active, Boolean is_temp_done, String visibility_profiles_cge, Long upd_ts, Integer upd_usr) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.ana = ana;
        this.ats = ats;
        this.alert_type = alert_type;
        this.text = text;
        this.since = since;
        this.expired_date = expired_date;
        this.frequency = frequency;
        this.is_monitoring_active = is_monitoring_active;
        this.is_temp_done = is_temp_done;
        this.visibility_profiles_cge = visibility_profiles_cge;
        this.upd_ts = upd_ts;
        this.upd_usr = upd_usr;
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

    public Integer getAna() {
        return this.ana;
    }

    public void setAna(Integer ana) {
        this.ana = ana;
    }

    public Integer getAts() {
        return this.ats;
    }

    public void setAts(Integer ats) {
        this.ats = ats;
    }

    public String getAlert_type() {
        return this.alert_type;
    }

    public void setAlert_type(String alert_type) {
        this.alert_type = alert_type;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getSince() {
        return this.since;
    }

    public void setSince(Long since) {
        this.since = since;
    }

    public Long getExpired_date() {
        return this.expired_date;
    }

    public void setExpired_date(Long expired_date) {
        this.expired_date = expired_date;
    }

    public String getFrequency() {
        return this.frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /**
     * Returns the boxed value; null is possible, so check it before using it in a boolean
     * condition.
     */
    public Boolean getIs_monitoring_active() {
        return this.is_monitoring_active;
    }

    public void setIs_monitoring_active(Boolean is_monitoring_active) {
        this.is_monitoring_active = is_monitoring_active;
    }

    public Boolean getIs_temp_done() {
        return this.is_temp_done;
    }

    public void setIs_temp_done(Boolean is_temp_done) {
        this.is_temp_done = is_temp_done;
    }

    public String getVisibility_profiles_cge() {
        return this.visibility_profiles_cge;
    }

    /**
     * Stores the string as given, without checking its format.
     */
    public void setVisibility_profiles_cge(String visibility_profiles_cge) {
        this.visibility_profiles_cge = visibility_profiles_cge;
    }

    public Long getUpd_ts() {
        return this.upd_ts;
    }

    /**
     * Accepts any value, including null; no ordering against since or expired_date is enforced.
     */
    public void setUpd_ts(Long upd_ts) {
        this.upd_ts = upd_ts;
    }

    public Integer getUpd_usr() {
        return this.upd_usr;
    }

    public void setUpd_usr(Integer upd_usr) {
        this.upd_usr = upd_usr;
    }

}
