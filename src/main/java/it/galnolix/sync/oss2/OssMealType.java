/*
 * Holds one meal type of an assisted as a sync item, with an integer cge, a description and a pos
 * value, exposed through accessors for Jackson and callers, while cloneForCache produces the
 * CACHED copy kept in the cache.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Class that represent the type of meal (breakfast, dinner etc) of an assisted (Ossigeno2)
 */
public class OssMealType extends OssBaseSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssMealType";
    private Integer cge;
    private String descr;
    private Integer pos;

    public OssMealType() {
        super();
    }

    public Integer getCge() {
        return cge;
    }

    public void setCge(Integer cge) {
        this.cge = cge;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Integer getPos() {
        return pos;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    @Override
    @JsonIgnore
    public OssMealType cloneForCache() {
        // Builds a fresh instance, carries over key and lgr, marks it CACHED and copies all three
        // fields declared here.
        OssMealType cloned = new OssMealType();
        cloned.key = key;
        cloned.syncState = SyncItemState.CACHED;
        cloned.lgr = lgr;
        cloned.setCge(cge);
        cloned.setDescr(descr);
        cloned.setPos(pos);
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
