/*
 * Pairs a remote context with a sync file for JSON transport. It narrows the generic interface
 * types to SyncRemoteContextOss and SyncFileOss, so Jackson knows which concrete classes to build.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import it.galnolix.sync.SyncFileMessage;
import it.galnolix.sync.SyncRemoteContext;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncFileMessageOss implements SyncFileMessage<SyncFileOss> {

    private SyncRemoteContextOss remoteContext;
    private SyncFileOss syncFile;

    @Override
    public SyncRemoteContext getSyncRemoteContext() {
        return this.remoteContext;
    }

    /**
     * The argument must be a SyncRemoteContextOss or null; any other implementation fails the cast
     * with ClassCastException.
     */
    @Override
    @JsonDeserialize(as = SyncRemoteContextOss.class)
    public void setSyncRemoteContext(SyncRemoteContext syncRemoteContext) {
        this.remoteContext = (SyncRemoteContextOss) syncRemoteContext;
    }

    @Override
    @JsonDeserialize(as = SyncFileOss.class)
    public SyncFileOss getSyncFile() {
        return this.syncFile;
    }

    @Override
    public void setSyncFile(SyncFileOss syncFileOss) {
        this.syncFile = syncFileOss;
    }
}
