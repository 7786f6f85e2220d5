/*
 * Data bean with the same five fields as OssMealHowEat: atr, ana, a Long until, descr and notes.
 * Only the TYPE string returned by getType tells the two apart. Jackson fills and reads it through
 * the no-argument constructor and the public accessors. A change to either class's fields should
 * be mirrored in the other and in both cloneForCache methods.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OssMealWhereEat extends OssSyncItem
{

    public OssMealWhereEat()
    {
    }

    @JsonIgnore
    public static final String TYPE = "OssMealWhereEat";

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
     * Copies field by field into a new object: key and lgr from the base type, then each local
     * field, with syncState forced to CACHED. A field added to the class but not listed here would
     * be lost from the cached copy.
     */
    @Override
    @JsonIgnore
    public OssMealWhereEat cloneForCache()
    {
        OssMealWhereEat res = new OssMealWhereEat();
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
