/*
 * Small Jackson-mapped bean holding a cge id, a description and a pos number. getType returns its
 * TYPE constant, and cloneForCache produces a cached copy as an override of OssSyncItem.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OssMealType extends OssSyncItem
{

    public OssMealType()
    {
    }
    @JsonIgnore
    public static final String TYPE = "OssMealType";

    public Integer getCge()
    {
        return cge;
    }

    public void setCge( Integer cge )
    {
        this.cge = cge;
    }

    public String getDescr()
    {
        return descr;
    }

    public void setDescr( String descr )
    {
        this.descr = descr;
    }

    public Integer getPos()
    {
        return pos;
    }

    public void setPos( Integer pos )
    {
        this.pos = pos;
    }

    /**
     * Returns a distinct object, so the cached copy and the source can be changed independently;
     * syncState is set to CACHED rather than copied.
     */
    @Override
    @JsonIgnore
    public OssMealType cloneForCache()
    {
        OssMealType res = new OssMealType();
        res.key = this.key;
        res.syncState = it.galnolix.sync.SyncItemState.CACHED;
        res.lgr = this.lgr;
        res.cge = this.cge;
        res.descr = this.descr;
        res.pos = this.pos;
        return res;
    }

    @Override
    @JsonIgnore
    public String getType()
    {
        return TYPE;
    }

    private Integer cge;
    private String descr;
    private Integer pos;

}
