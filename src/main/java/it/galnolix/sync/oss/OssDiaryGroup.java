/*
 * Small serializable record for a diary group with a numeric id and a description, plus a
 * cloneForCache that returns a CACHED copy and a fixed type string.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssDiaryGroup extends OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssDiaryGroup";

    private Integer ats;
    private String descr;

    public Integer getAts() {
        return ats;
    }

    public void setAts(Integer ats) {
        this.ats = ats;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    @JsonIgnore
    @Override
    public OssDiaryGroup cloneForCache() {
        // Copies key, lgr, ats and descr by reference, then forces the CACHED state.
        OssDiaryGroup item = new OssDiaryGroup();
        item.key = this.key;
        item.syncState = SyncItemState.CACHED;
        item.lgr = this.lgr;
        item.ats = this.ats;
        item.descr = this.descr;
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
