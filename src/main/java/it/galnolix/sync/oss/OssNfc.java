/*
 * Jackson-mapped bean holding an nfc id, a uuid string, a payloadKey string and a Boolean isSecure
 * value, extending OssSyncItem. getType returns TYPE, and cloneForCache makes a copy marked
 * cached.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OssNfc extends OssSyncItem
{

    public OssNfc()
    {
    }

    @JsonIgnore
    public static final String TYPE = "OssNfc";

    public Integer getNfc()
    {
        return nfc;
    }

    public void setNfc( Integer nfc )
    {
        this.nfc = nfc;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid( String uuid )
    {
        this.uuid = uuid;
    }

    public String getPayloadKey()
    {
        return payloadKey;
    }

    public void setPayloadKey( String payloadKey )
    {
        this.payloadKey = payloadKey;
    }

    /**
     * Jackson reads this getter as the property isSecure. Because the value is a Boolean object,
     * it can be null as well as true or false, so unboxing it needs a null check.
     */
    public Boolean getIsSecure()
    {
        return isSecure;
    }

    public void setIsSecure( Boolean isSecure )
    {
        this.isSecure = isSecure;
    }

    /**
     * Copies key, lgr and the four local values into a new instance marked CACHED; payloadKey is
     * carried over as the same String reference.
     */
    @Override
    @JsonIgnore
    public OssNfc cloneForCache()
    {
        OssNfc res = new OssNfc();
        res.key = this.key;
        res.syncState = it.galnolix.sync.SyncItemState.CACHED;
        res.lgr = this.lgr;
        res.nfc = this.nfc;
        res.uuid = this.uuid;
        res.payloadKey = this.payloadKey;
        res.isSecure = this.isSecure;
        return res;
    }

    @Override
    @JsonIgnore
    public String getType()
    {
        return TYPE;
    }

    private Integer nfc;
    private String uuid;
    private String payloadKey;
    private Boolean isSecure;

}
