/*
 * Holds the NFC/RFID settings of a user as a sync item: a uuid, a payload key, a security flag and
 * an integer nfc, with cloneForCache yielding the CACHED copy held by the cache.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Class that represent the NFC/RFID configuration for the user on the current machine (Ossigeno2)
 */
public class OssNfc extends OssBaseSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssNfc";

    private String uuid;

    private String payloadKey;
    /**
     * A Boolean wrapper, so it can be true, false or null when unset; the getter name getIsSecure
     * makes Jackson use the property name isSecure.
     */
    private Boolean isSecure;
    private Integer nfc;

    public OssNfc() {
        super();
    }

    public Integer getNfc() {
        return nfc;
    }

    public void setNfc(Integer nfc) {
        this.nfc = nfc;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPayloadKey() {
        return payloadKey;
    }

    public void setPayloadKey(String payloadKey) {
        this.payloadKey = payloadKey;
    }

    public Boolean getIsSecure() {
        return isSecure;
    }

    public void setIsSecure(Boolean isSecure) {
        this.isSecure = isSecure;
    }

    @Override
    @JsonIgnore
    public OssNfc cloneForCache() {
        // Copies key and lgr, forces the CACHED state and carries over all four fields declared
        // here.
        OssNfc cloned = new OssNfc();
        cloned.key = key;
        cloned.syncState = SyncItemState.CACHED;
        cloned.lgr = lgr;
        cloned.setNfc(nfc);
        cloned.setUuid(uuid);
        cloned.setPayloadKey(payloadKey);
        cloned.setIsSecure(isSecure);
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
