package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Sync item of type OssDrugItem: a drug of a guest's therapy. It carries only the common key, state and lgr.
 */
public class OssDrugItem extends OssBaseSyncItem {
    @JsonIgnore
    public static final String TYPE = "OssDrugItem";

    @JsonIgnore
    @Override
    public OssDrugItem cloneForCache() {
        OssDrugItem res = new OssDrugItem();

        res.key = this.key;
        res.syncState = SyncItemState.CACHED;
        res.lgr = this.lgr;

        return res;
    }

    @JsonIgnore
    @Override
    public String getType() {
        return TYPE;
    }
}
