/*
 * Holds one possible result of a service as a sync item: integer cge and ats, a code string and a
 * description. Accessors serve Jackson and callers, getType reports TYPE, and cloneForCache yields
 * the cached copy.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Class that represent a possible result for a service (Ossigeno2)
 */
public class OssServiceResult extends OssBaseSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssServiceResult";

    private Integer cge;
    private Integer ats;
    private String code;
    private String descr;

    public OssServiceResult() {
        super();
    }

    public Integer getCge() {
        return cge;
    }

    public void setCge(Integer cge) {
        this.cge = cge;
    }

    public Integer getAts() {
        return ats;
    }

    public void setAts(Integer ats) {
        this.ats = ats;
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

    @Override
    @JsonIgnore
    public OssServiceResult cloneForCache() {
        // Copies key and lgr from the inherited fields, sets the state to CACHED whatever this
        // item's state, and copies all four fields; a field added here must also be added to this
        // copy.
        OssServiceResult cloned = new OssServiceResult();
        cloned.key = key;
        cloned.syncState = SyncItemState.CACHED;
        cloned.lgr = lgr;
        cloned.setCge(cge);
        cloned.setAts(ats);
        cloned.setCode(code);
        cloned.setDescr(descr);
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
