/*
 * Bean holding atr and ana ids, a Long since value, a description and notes, read and written by
 * Jackson through its accessors. Its fields match OssMealHowEat's, except that since takes the
 * place of until. getType and cloneForCache are its OssSyncItem overrides.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OssSecurityMeasure extends OssSyncItem
{

    public OssSecurityMeasure()
    {
    }

    @JsonIgnore
    public static final String TYPE = "OssSecurityMeasure";

    public Integer getAtr()
    {
        return atr;
    }

    public void setAtr( Integer atr )
    {
        this.atr = atr;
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

    public String getDescr()
    {
        return descr;
    }

    public void setDescr( String descr )
    {
        this.descr = descr;
    }

    public String getNotes()
    {
        return notes;
    }

    public void setNotes( String notes )
    {
        this.notes = notes;
    }

    /**
     * Returns a detached copy with syncState set to CACHED and with key, lgr, atr, ana, since,
     * descr and notes taken from this object. Fields added later must be listed here too, or the
     * cached copy will drop them.
     */
    @Override
    @JsonIgnore
    public OssSecurityMeasure cloneForCache()
    {
        OssSecurityMeasure res = new OssSecurityMeasure();
        res.key = this.key;
        res.syncState = it.galnolix.sync.SyncItemState.CACHED;
        res.lgr = this.lgr;
        res.atr = this.atr;
        res.ana = this.ana;
        res.since = this.since;
        res.descr = this.descr;
        res.notes = this.notes;
        return res;
    }

    @Override
    @JsonIgnore
    public String getType()
    {
        return TYPE;
    }

    private Integer atr;
    private Integer ana;
    private Long since;
    private String descr;
    private String notes;

}
