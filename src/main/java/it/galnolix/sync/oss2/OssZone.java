/*
 * Holds one zone on the OssBaseSyncItem base: its cst number, code, description and color, each
 * behind a getter and setter. cloneForCache builds a new OssZone from the inherited key and lgr
 * plus all four own fields. getType answers with TYPE so that zones can be told apart from the
 * other sync item types.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Sync item of type OssZone: a zone of the structure, identified by its cst.
 */
public class OssZone extends OssBaseSyncItem {
    @JsonIgnore
    public static final String TYPE = "OssZone";
    /**
     * cst is a boxed Integer and is null until it is set.
     */
    private Integer cst;
    private String code;
    private String descr;
    private String color;

    public Integer getCst() {
        return cst;
    }
    public void setCst(Integer cst) {
        this.cst = cst;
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
    public String getColor() {
        return color;
    }
    public void setColor(String color) {
        this.color = color;
    }
    /* (non-Javadoc)
     * @see it.galnolix.sync.SyncItem#cloneForCache()
     */
    @JsonIgnore
    @Override
    public OssZone cloneForCache() {
        OssZone cloned = new OssZone();
        cloned.key = this.key;
        // The clone is marked CACHED whatever state this zone is in; the other values are copied
        // as they stand.
        cloned.syncState = SyncItemState.CACHED;
        cloned.lgr = this.lgr;
        cloned.cst = this.cst;
        cloned.code = this.code;
        cloned.descr = this.descr;
        cloned.color = this.color;
        return cloned;
    }
    /* (non-Javadoc)
     * @see it.galnolix.sync.SyncItem#getType()
     */
    @JsonIgnore
    @Override
    public String getType() {
        return OssZone.TYPE;
    }
}
