/*
 * Data bean for one scale record, mapped by Jackson through its accessors. It holds four Integer
 * ids (atr, ats, cge, ana), a since and until pair of Long values, and a Double result. It extends
 * AddableOssSyncItem: getType names it with TYPE, and cloneForCache makes a detached copy marked
 * cached. No rule ties since to until or limits result; the class stores whatever it is given,
 * nulls included.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OssScale extends AddableOssSyncItem
{

    public OssScale()
    {
    }

    @JsonIgnore
    public static final String TYPE = "OssScale";

    public Integer getAtr()
    {
        return atr;
    }

    public void setAtr( Integer atr )
    {
        this.atr = atr;
    }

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

    public Integer getAna()
    {
        return ana;
    }

    public void setAna( Integer ana )
    {
        this.ana = ana;
    }

    public Long getSince()
    {
        return since;
    }

    public void setSince( Long since )
    {
        this.since = since;
    }

    public Long getUntil()
    {
        return until;
    }

    public void setUntil( Long until )
    {
        this.until = until;
    }

    /**
     * result is a Double object, so an unset value reads back as null rather than 0.0.
     */
    public Double getResult()
    {
        return result;
    }

    public void setResult( Double result )
    {
        this.result = result;
    }

    /**
     * Builds a new OssScale, copies key, lgr and all seven local fields, and stamps CACHED over
     * whatever syncState this object had.
     */
    @Override
    @JsonIgnore
    public OssScale cloneForCache()
    {
        OssScale res = new OssScale();
        res.key = this.key;
        res.syncState = it.galnolix.sync.SyncItemState.CACHED;
        res.lgr = this.lgr;
        res.atr = this.atr;
        res.ats = this.ats;
        res.cge = this.cge;
        res.ana = this.ana;
        res.since = this.since;
        res.until = this.until;
        res.result = this.result;
        return res;
    }

    @Override
    @JsonIgnore
    public String getType()
    {
        return TYPE;
    }

    private Integer atr;
    private Integer ats;
    private Integer cge;
    private Integer ana;
    private Long since;
    private Long until;
    private Double result;

}
