/*
 * Models one way of eating recorded in an assisted's profile as a sync item. Jackson reads and
 * writes the five fields through the accessors, getType supplies the fixed TYPE name, and
 * cloneForCache builds the copy held in the cache.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Class that represent a method of eat belonging to the profile of an assisted (Ossigeno2)
 */
public class OssMealHowEat extends OssBaseSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssMealHowEat";
    private Integer ana;
    private Integer atr;
    private String descr;
    private String notes;
    private Long until;

    public OssMealHowEat() {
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
    public OssMealHowEat cloneForCache() {
        // Copies key and lgr straight from the inherited fields and sets the state to CACHED
        // regardless of this item's own state; a field added to this class must also be copied
        // here or the cached copy keeps null for it.
        OssMealHowEat cloned = new OssMealHowEat();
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
