package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Sync item of type OssGuestMovement: a movement of a guest (admission, transfer, discharge). It carries only the common key, state and lgr.
 */
public class OssGuestMovement extends OssBaseSyncItem {
    @JsonIgnore
    public static final String TYPE = "OssGuestMovement";

    @JsonIgnore
    @Override
    public OssGuestMovement cloneForCache() {
        OssGuestMovement res = new OssGuestMovement();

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
