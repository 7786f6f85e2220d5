/*
 * Gives the shared DocumentItem model an OssSyncItem identity: getType tags it with TYPE, and
 * cloneForCache yields a CACHED copy.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.communications.DocumentItem;

public class OssDocument extends DocumentItem implements OssSyncItem {
    @JsonIgnore
    public static final String TYPE = "OssDocument";

    @Override
    @JsonIgnore
    public OssDocument cloneForCache() {
        OssDocument ossDocument = new OssDocument();

        ossDocument.setKey(this.getKey());
        // Setters are used because these fields live in DocumentItem; the state is set to CACHED
        // instead of being copied.
        ossDocument.setSyncState(SyncItemState.CACHED);

        ossDocument.setLgr(this.getLgr());

        // Only these four document fields, key and lgr are carried over; any other DocumentItem
        // field is left as the new instance's constructor sets it.
        ossDocument.setAra(this.getAra());
        ossDocument.setDescription(this.getDescription());
        ossDocument.setDate(this.getDate());
        ossDocument.setServerFilename(this.getServerFilename());

        return ossDocument;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
