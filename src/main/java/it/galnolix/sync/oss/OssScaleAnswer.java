/*
 * Holds one answer option: cge, scale and question ids, a description, a typology string, a Double
 * points value, a sortOrder, and an alternatives string. The scale and question fields share their
 * names with fields on OssScaleQuestion and OssScaleObservation, but nothing here checks that they
 * match. Jackson reads and writes it through its accessors, and getType and cloneForCache are its
 * OssSyncItem overrides.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OssScaleAnswer extends OssSyncItem
{

    public OssScaleAnswer()
    {
    }

    @JsonIgnore
    public static final String TYPE = "OssScaleAnswer";

    public Integer getCge()
    {
        return cge;
    }

    public void setCge( Integer cge )
    {
        this.cge = cge;
    }

    public Integer getScale()
    {
        return scale;
    }

    public void setScale( Integer scale )
    {
        this.scale = scale;
    }

    public Integer getQuestion()
    {
        return question;
    }

    public void setQuestion( Integer question )
    {
        this.question = question;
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

    public Double getPoints()
    {
        return points;
    }

    public void setPoints( Double points )
    {
        this.points = points;
    }

    /**
     * A null sortOrder is kept as null; the class assigns no default order.
     */
    public Integer getSortOrder()
    {
        return sortOrder;
    }

    public void setSortOrder( Integer sortOrder )
    {
        this.sortOrder = sortOrder;
    }

    public String getAlternatives()
    {
        return alternatives;
    }

    public void setAlternatives( String alternatives )
    {
        this.alternatives = alternatives;
    }

    /**
     * Returns a new OssScaleAnswer carrying key, lgr and all eight local fields, with syncState
     * forced to CACHED. points and sortOrder stay null in the copy when they were unset in the
     * source.
     */
    @Override
    @JsonIgnore
    public OssScaleAnswer cloneForCache()
    {
        OssScaleAnswer res = new OssScaleAnswer();
        res.key = this.key;
        res.syncState = it.galnolix.sync.SyncItemState.CACHED;
        res.lgr = this.lgr;
        res.cge = this.cge;
        res.scale = this.scale;
        res.question = this.question;
        res.descr = this.descr;
        res.typology = this.typology;
        res.points = this.points;
        res.sortOrder = this.sortOrder;
        res.alternatives = this.alternatives;
        return res;
    }

    @Override
    @JsonIgnore
    public String getType()
    {
        return TYPE;
    }

    private Integer cge;
    private Integer scale;
    private Integer question;
    private String descr;
    private String typology;
    private Double points;
    private Integer sortOrder;
    private String alternatives;

}
