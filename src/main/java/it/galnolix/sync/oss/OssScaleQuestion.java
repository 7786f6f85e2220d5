/*
 * Bean for one question on a scale, holding cgt and scale ids, a code, a description, a typology
 * string and a sortOrder, filled and read by Jackson through its accessors. It extends
 * OssSyncItem, names itself with TYPE, and makes cached copies on request. The class checks no
 * link between its scale value and the scale or question numbers carried by OssScaleAnswer and
 * OssScaleObservation.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OssScaleQuestion extends OssSyncItem
{

    public OssScaleQuestion()
    {
    }

    @JsonIgnore
    public static final String TYPE = "OssScaleQuestion";

    public Integer getCgt()
    {
        return cgt;
    }

    public void setCgt( Integer cgt )
    {
        this.cgt = cgt;
    }

    public Integer getScale()
    {
        return scale;
    }

    public void setScale( Integer scale )
    {
        this.scale = scale;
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

    public String getTypology()
    {
        return typology;
    }

    public void setTypology( String typology )
    {
        this.typology = typology;
    }

    public Integer getSortOrder()
    {
        return sortOrder;
    }

    public void setSortOrder( Integer sortOrder )
    {
        this.sortOrder = sortOrder;
    }

    /**
     * Copies key, lgr and the six local fields into a new object with syncState CACHED. code,
     * descr and typology are shared references to immutable strings, so changing them on the
     * source through its setters leaves the copy as it was.
     */
    @Override
    @JsonIgnore
    public OssScaleQuestion cloneForCache()
    {
        OssScaleQuestion res = new OssScaleQuestion();
        res.key = this.key;
        res.syncState = it.galnolix.sync.SyncItemState.CACHED;
        res.lgr = this.lgr;
        res.cgt = this.cgt;
        res.scale = this.scale;
        res.code = this.code;
        res.descr = this.descr;
        res.typology = this.typology;
        res.sortOrder = this.sortOrder;
        return res;
    }

    @Override
    @JsonIgnore
    public String getType()
    {
        return TYPE;
    }

    private Integer cgt;
    private Integer scale;
    private String code;
    private String descr;
    private String typology;
    private Integer sortOrder;

}
