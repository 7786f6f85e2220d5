/*
 * Serializable record for an aid item, holding plain fields behind getters and setters that
 * Jackson uses for mapping. cloneForCache builds a detached copy marked CACHED that shares each
 * field value, and getType reports the fixed type string. Static fields are not serialized by
 * Jackson, so the @JsonIgnore on TYPE and on the overridden methods keeps those methods out of the
 * JSON.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssAid extends OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssAid";

    private String notes;
    private Integer atr;
    private Integer ana;
    private Long since;
    private String code;
    private String descr;
    private String inventoryNumber;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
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

    public Long getSince() {
        return since;
    }

    public void setSince(Long since) {
        this.since = since;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    @JsonIgnore
    @Override
    public OssAid cloneForCache() {
        OssAid item = new OssAid();
        item.key = this.key;
        item.syncState = SyncItemState.CACHED;
        item.lgr = this.lgr;
        item.notes = this.notes;
        item.inventoryNumber = this.inventoryNumber;
        item.atr = this.atr;
        item.ana = this.ana;
        item.since = this.since;
        item.code = this.code;
        item.descr = this.descr;
        return item;
    }

    public String getInventoryNumber() {
        return inventoryNumber;
    }

    public void setInventoryNumber(String inventoryNumber) {
        this.inventoryNumber = inventoryNumber;
    }

    @JsonIgnore
    @Override
    public String getType() {
        return TYPE;
    }

}
