/*
 * Serializable record for an incontinence device item with two numeric ids, a start moment held in
 * since, and a description, colour and notes. Getters and setters serve Jackson mapping,
 * cloneForCache builds a CACHED copy sharing each value, and getType returns the fixed type
 * string.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssIncontinenceDevice extends OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssIncontinenceDevice";

    private Integer atr;
    private Integer ana;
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

    @JsonIgnore
    @Override
    public OssIncontinenceDevice cloneForCache() {
        // Copies key, lgr and all six own fields by reference and sets CACHED regardless of this
        // item's state; a later setter call on either object changes only that object.
        OssIncontinenceDevice item = new OssIncontinenceDevice();
        item.key = this.key;
        item.syncState = SyncItemState.CACHED;
        item.lgr = this.lgr;
        item.atr = this.atr;
        item.ana = this.ana;
        item.since = this.since;
        item.descr = this.descr;
        item.color = this.color;
        item.notes = this.notes;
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
