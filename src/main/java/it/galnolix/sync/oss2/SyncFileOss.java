package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncFile;
import it.galnolix.sync.SyncItemState;

/**
 * A file exchanged with the server (Ossigeno2): content is the file in base64, hash its SHA-1,
 * so that an unchanged file is answered without its content. Subclasses only change getType.
 */
public class SyncFileOss extends OssBaseSyncItem implements SyncFile<String> {
    @JsonIgnore
    public static final String TYPE = "SyncFileOss";

    private String hash;
    private String content;
    private String extension;

    public SyncFileOss() {
        super();
    }

    @Override
    public String getHash() {
        return hash;
    }

    @Override
    public void setHash(String hash) {
        this.hash = hash;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * The copy keeps key, lgr, hash and extension, marked CACHED; the content is not kept in the
     * cache.
     */
    @JsonIgnore
    @Override
    public SyncFileOss cloneForCache() {
        SyncFileOss res = new SyncFileOss();

        res.key = this.key;
        res.syncState = SyncItemState.CACHED;
        res.lgr = this.lgr;
        res.hash = this.hash;
        res.extension = this.extension;

        return res;
    }

    @JsonIgnore
    @Override
    public String getType() {
        return TYPE;
    }
}
