/*
 * Bean with ats and cge ids, a code, a description and a roles string, extending OssSyncItem. It
 * is the only class among these marked @JsonIgnoreProperties(ignoreUnknown = true), so JSON
 * carrying properties it does not declare is still read, with the extra properties dropped.
 * getType returns TYPE, and cloneForCache gives a cached copy.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OssScaleType extends OssSyncItem
{

    public OssScaleType()
    {
    }

    @JsonIgnore
    public static final String TYPE = "OssScaleType";

    public Integer getAts()
    {
        return ats;
    }

    public void setAts( Integer ats )
    {
        this.ats = ats;
    }

    public Integer getCge()
    {
        return cge;
    }

    public void setCge( Integer cge )
    {
        this.cge = cge;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode( String code )
    {
        this.code = code;
    }

    public String getDescr()
    {
        return descr;
    }

    public void setDescr( String descr )
    {
        this.descr = descr;
    }

    /**
     * roles is kept as one String; the class neither splits nor checks it.
     */
    public String getRoles()
    {
        return roles;
    }

    public void setRoles( String roles )
    {
        this.roles = roles;
    }

    /**
     * New instance with key, lgr and all five local fields. Properties skipped during
     * deserialization never reached this object, so the copy cannot hold them either.
     */
    @Override
    @JsonIgnore
    public OssScaleType cloneForCache()
    {
        OssScaleType res = new OssScaleType();
        res.key = this.key;
        res.syncState = it.galnolix.sync.SyncItemState.CACHED;
        res.lgr = this.lgr;
        res.ats = this.ats;
        res.cge = this.cge;
        res.code = this.code;
        res.descr = this.descr;
        res.roles = this.roles;
        return res;
    }

    @Override
    @JsonIgnore
    public String getType()
    {
        return TYPE;
    }

    private Integer ats;
    private Integer cge;
    private String code;
    private String descr;
    private String roles;

}
