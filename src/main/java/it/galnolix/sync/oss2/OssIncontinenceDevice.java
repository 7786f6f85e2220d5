/*
 * Holds one incontinence device entry: atr and ana links, a since value, a description, a color
 * and notes. cloneForCache returns a CACHED copy of these six fields plus the inherited key and
 * lgr, and getType reports TYPE while @JsonIgnore keeps it out of the JSON.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssIncontinenceDevice extends OssBaseSyncItem {
    @JsonIgnore
    public static final String TYPE = "OssIncontinenceDevice";
    private Integer atr;
    private Integer ana;
    /**
     * since is a Long passed through as given; no unit or range is enforced here.
     */
    private Long since;
    private String descr;
    private String color;
    private String notes;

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

    public Long getSince() {
        return since;
    }

    public void setSince(Long since) {
        this.since = since;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    @JsonIgnore
    public OssIncontinenceDevice cloneForCache() {
        // A fresh instance receives each field by direct assignment, because this subclass can
        // reach the inherited key, syncState and lgr fields.
        OssIncontinenceDevice ossAssistanceDevice = new OssIncontinenceDevice();
        ossAssistanceDevice.key = this.key;
        // Forces CACHED instead of carrying over the original's state.
        ossAssistanceDevice.syncState = SyncItemState.CACHED;
        ossAssistanceDevice.lgr = this.lgr;
        ossAssistanceDevice.atr = this.atr;
        ossAssistanceDevice.ana = this.ana;
        ossAssistanceDevice.since = this.since;
        ossAssistanceDevice.descr = this.descr;
        ossAssistanceDevice.color = this.color;
        ossAssistanceDevice.notes = this.notes;
        return ossAssistanceDevice;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
