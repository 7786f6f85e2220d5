/*
 * Models one place of eating recorded in an assisted's profile as a sync item, with the same shape
 * as the eat-method item: ana, atr, description, notes and until. Accessors serve Jackson, getType
 * returns TYPE and cloneForCache builds the cached copy.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Class that represent a place belonging to the profile of an assisted (Ossigeno2)
 */
public class OssMealWhereEat extends OssBaseSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssMealWhereEat";
    private Integer ana;
    private Integer atr;
    private String descr;
    private String notes;
    private Long until;

    public OssMealWhereEat() {
        super();
    }

    public Integer getAtr() {
        return atr;
    }

    public void setAtr(Integer atr) {
        this.atr = atr;
    }

    public Integer getAna() {
        return ana;
    }

    public void setAna(Integer ana) {
        this.ana = ana;
    }

    public Long getUntil() {
        return until;
    }

    public void setUntil(Long until) {
        this.until = until;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    @JsonIgnore
    public OssMealWhereEat cloneForCache() {
        // Key and lgr are taken straight from the inherited fields and the state is set to CACHED;
        // every field declared here is copied through its setter, and a new field must join them.
        OssMealWhereEat cloned = new OssMealWhereEat();
        cloned.key = key;
        cloned.syncState = SyncItemState.CACHED;
        cloned.lgr = lgr;
        cloned.setAtr(atr);
        cloned.setAna(ana);
        cloned.setUntil(until);
        cloned.setDescr(descr);
        cloned.setNotes(notes);
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
