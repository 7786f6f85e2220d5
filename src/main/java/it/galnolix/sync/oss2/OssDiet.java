/*
 * Holds one diet record for sync: two integer links (ana, atr) plus notes and a description, read
 * and written by Jackson through the bean accessors. cloneForCache builds a detached copy marked
 * CACHED, and getType returns the TYPE constant that tags the item.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssDiet extends OssBaseSyncItem {
    @JsonIgnore
    public static final String TYPE = "OssDiet";
    private Integer ana, atr;
    private String notes, descr;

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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    @Override
    @JsonIgnore
    public OssDiet cloneForCache() {
        OssDiet i = new OssDiet();
        i.key = this.key;
        // The copy's state is forced to CACHED rather than copied, so whatever state the original
        // had stays only on the original.
        i.syncState = SyncItemState.CACHED;
        i.lgr = this.lgr;
        i.atr = this.atr;
        i.ana = this.ana;
        i.notes = this.notes;
        i.descr = this.descr;
        return i;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
