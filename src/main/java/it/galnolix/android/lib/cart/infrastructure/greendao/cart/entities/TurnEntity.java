/*
 * Holds one turn record as a mutable bean. Constructors fill the fields, and getters and setters
 * pass values through unchanged. Besides the shared id, key and syncStatus, it keeps ats, a code,
 * a descr and two Long bounds, from_time and to_time.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * One work turn; from_time and to_time are milliseconds from the start of the day.
 */
public class TurnEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private Integer ats;
    private String code;
    private String descr;
    /**
     * The bounds are stored without any check that from_time is below to_time. A range such as
     * 79200000 to 21600000 (22:00 to 06:00 if counted in milliseconds) is kept as given, so
     * callers comparing the bounds must allow for an end smaller than the start.
     */
    private Long from_time;
    private Long to_time;

    public TurnEntity() {
    }

    public TurnEntity(Long id) {
        this.id = id;
    }

    /**
     * from_time and to_time are adjacent Long parameters, so swapping them compiles and inverts
     * the turn.
     */
    public TurnEntity(Long id, String key, String syncStatus, Integer ats, String code, String descr, Long from_time, Long to_time) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.ats = ats;
        this.code = code;
        this.descr = descr;
        this.from_time = from_time;
        this.to_time = to_time;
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

    public Integer getAts() {
        return this.ats;
    }

    public void setAts(Integer ats) {
        this.ats = ats;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescr() {
        return this.descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Long getFrom_time() {
        return this.from_time;
    }

    public void setFrom_time(Long from_time) {
        this.from_time = from_time;
    }

    public Long getTo_time() {
        return this.to_time;
    }

    /**
     * Accepts null, which leaves the turn without an end bound.
     */
    public void setTo_time(Long to_time) {
        this.to_time = to_time;
    }

}
