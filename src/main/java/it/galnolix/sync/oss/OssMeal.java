/*
 * Plain Jackson-mapped data bean for one meal record, carrying the ids atr, ana and cge plus the
 * free-text values likes, dislikes and useAlcohol. Unlike OssMaintenance, it extends OssSyncItem
 * directly. Its only logic is in its two overrides: getType reports the TYPE constant, and
 * cloneForCache makes a separate copy stamped as cached; everything else is plain field access.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OssMeal extends OssSyncItem
{

    public OssMeal()
    {
    }

    @JsonIgnore
    public static final String TYPE = "OssMeal";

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

    public Integer getCge()
    {
        return cge;
    }

    public void setCge( Integer cge )
    {
        this.cge = cge;
    }

    public String getLikes()
    {
        return likes;
    }

    public void setLikes( String likes )
    {
        this.likes = likes;
    }

    public String getDislikes()
    {
        return dislikes;
    }

    public void setDislikes( String dislikes )
    {
        this.dislikes = dislikes;
    }

    public String getUseAlcohol()
    {
        return useAlcohol;
    }

    public void setUseAlcohol( String useAlcohol )
    {
        this.useAlcohol = useAlcohol;
    }

    /**
     * Copies key, lgr and all six local fields into a fresh object and forces syncState to CACHED.
     * Every field is an immutable wrapper or String, so the copy shares no mutable state with the
     * source.
     */
    @Override
    @JsonIgnore
    public OssMeal cloneForCache()
    {
        OssMeal res = new OssMeal();
        res.key = this.key;
        res.syncState = it.galnolix.sync.SyncItemState.CACHED;
        res.lgr = this.lgr;
        res.atr = this.atr;
        res.ana = this.ana;
        res.cge = this.cge;
        res.likes = this.likes;
        res.dislikes = this.dislikes;
        res.useAlcohol = this.useAlcohol;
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
    private Integer cge;
    private String likes;
    private String dislikes;
    private String useAlcohol;

}
