package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Class that represent a profile photo (Ossigeno2)
 */
public class OssProfilePhoto extends SyncFileOss {

    @JsonIgnore
    public static final String TYPE = "OssProfilePhoto";

    /**
     * Only the type tag differs from SyncFileOss; all other behaviour is inherited.
     */
    @Override
    public String getType() {
        return TYPE;
    }
}
