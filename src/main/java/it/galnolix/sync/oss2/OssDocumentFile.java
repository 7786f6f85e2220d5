/*
 * A SyncFileOss whose only change is that getType reports TYPE, so document files carry their own
 * type tag.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OssDocumentFile extends SyncFileOss {
    @JsonIgnore
    public static final String TYPE = "OssDocumentFile";

    public OssDocumentFile() {
        super();
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
