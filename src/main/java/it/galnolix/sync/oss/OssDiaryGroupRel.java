/*
 * Serializable record linking a diary group to other entities through three Integer ids, with a
 * CACHED copy method and a fixed type string. All three ids are boxed and may be null; nothing
 * here validates them.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssDiaryGroupRel extends OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssDiaryGroupRel";

    private Integer ats;
    private Integer atsGroup;
    private Integer ria;

    public Integer getAts() {
        return ats;
    }

    public void setAts(Integer ats) {
        this.ats = ats;
    }

    public Integer getAtsGroup() {
        return atsGroup;
    }

    public void setAtsGroup(Integer atsGroup) {
        this.atsGroup = atsGroup;
    }

    public Integer getRia() {
        return ria;
    }

    public void setRia(Integer ria) {
        this.ria = ria;
    }

    @JsonIgnore
    @Override
    public OssDiaryGroupRel cloneForCache() {
        // Copies key, lgr and the three ids by reference and sets CACHED whatever this item's
        // state is; a later setter call on the original does not affect the copy.
        OssDiaryGroupRel item = new OssDiaryGroupRel();
        item.key = this.key;
        item.syncState = SyncItemState.CACHED;
        item.lgr = this.lgr;
        item.ats = this.ats;
        item.atsGroup = this.atsGroup;
        item.ria = this.ria;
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
