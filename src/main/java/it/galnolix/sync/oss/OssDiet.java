/*
 * Serializable record for a diet item with numeric ids, a description and notes, a referent
 * string, and a validity span held in since and until. Getters and setters serve Jackson mapping,
 * cloneForCache produces a CACHED copy, and getType returns the fixed type string.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssDiet extends OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssDiet";

    private Integer ana;
    private Integer atr;
    private String notes;
    private String descr;
    /**
     * since and until are independent nullable Longs; nothing here checks that since comes before
     * until.
     */
    private Long since;
    private Long until;
    private String referent;

    public Integer getAna() {
        return ana;
    }

    public void setAna(Integer ana) {
        this.ana = ana;
    }

    public Integer getAtr() {
        return atr;
    }

    public void setAtr(Integer atr) {
        this.atr = atr;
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

    public Long getSince() {
        return since;
    }

    public void setSince(Long since) {
        this.since = since;
    }

    public Long getUntil() {
        return until;
    }

    public void setUntil(Long until) {
        this.until = until;
    }

    public String getReferent() {
        return referent;
    }

    public void setReferent(String referent) {
        this.referent = referent;
    }

    @JsonIgnore
    @Override
    public OssDiet cloneForCache() {
        // Copies key, lgr and all seven own fields by reference, in a different order from the
        // declarations, which has no effect since each assignment is independent.
        OssDiet item = new OssDiet();
        item.key = this.key;
        // Forced to CACHED regardless of this item's state.
        item.syncState = SyncItemState.CACHED;
        item.lgr = this.lgr;
        item.atr = this.atr;
        item.ana = this.ana;
        item.descr = this.descr;
        item.notes = this.notes;
        item.since = this.since;
        item.until = this.until;
        item.referent = this.referent;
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
