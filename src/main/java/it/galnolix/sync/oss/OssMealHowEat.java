/*
 * Data bean holding atr and ana ids, a Long until value and two free-text fields, mapped by
 * Jackson through its getters and setters. It has the same fields and copy logic as
 * OssMealWhereEat and differs only in its TYPE value, so the two must be kept in step by hand.
 * getType and cloneForCache are its overrides of OssSyncItem.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OssMealHowEat extends OssSyncItem
{

    public OssMealHowEat()
    {
    }

    @JsonIgnore
    public static final String TYPE = "OssMealHowEat";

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

    public Long getUntil()
    {
        return until;
    }

    public void setUntil( Long until )
    {
        this.until = until;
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
     * Creates a new instance, copies key, lgr and the five local fields, and sets syncState to
     * CACHED regardless of the source's state.
     */
    @Override
    @JsonIgnore
    public OssMealHowEat cloneForCache()
    {
        OssMealHowEat res = new OssMealHowEat();
        res.key = this.key;
        res.syncState = it.galnolix.sync.SyncItemState.CACHED;
        res.lgr = this.lgr;
        res.atr = this.atr;
        res.ana = this.ana;
        res.until = this.until;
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
    private Long until;
    private String descr;
    private String notes;

}
