/*
 * Holds one news entry with exactly the fields of OssMaintenance: txt and ria ids, riaName,
 * textContent, a Long date, and two String values, recipientsUnread and recipientsRead. It extends
 * AddableOssSyncItem and is serialized by Jackson through its accessors. Its two overrides tag it
 * with the TYPE string and create cached copies. The recipient values are stored as given; the
 * class does no parsing of them.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OssNews extends AddableOssSyncItem
{

    public OssNews()
    {
    }

    @JsonIgnore
    public static final String TYPE = "OssNews";

    public Integer getTxt()
    {
        return txt;
    }

    public void setTxt( Integer txt )
    {
        this.txt = txt;
    }

    public Integer getRia()
    {
        return ria;
    }

    public void setRia( Integer ria )
    {
        this.ria = ria;
    }

    public String getRiaName()
    {
        return riaName;
    }

    public void setRiaName( String riaName )
    {
        this.riaName = riaName;
    }

    public String getTextContent()
    {
        return textContent;
    }

    public void setTextContent( String textContent )
    {
        this.textContent = textContent;
    }

    public Long getDate()
    {
        return date;
    }

    public void setDate( Long date )
    {
        this.date = date;
    }

    public String getRecipientsUnread()
    {
        return recipientsUnread;
    }

    public void setRecipientsUnread( String recipientsUnread )
    {
        this.recipientsUnread = recipientsUnread;
    }

    public String getRecipientsRead()
    {
        return recipientsRead;
    }

    public void setRecipientsRead( String recipientsRead )
    {
        this.recipientsRead = recipientsRead;
    }

    /**
     * Returns a separate OssNews whose syncState is CACHED and whose other values, including both
     * recipient strings, are taken from this object at the moment of the call. Later setter calls
     * on this object do not change the copy.
     */
    @Override
    @JsonIgnore
    public OssNews cloneForCache()
    {
        OssNews res = new OssNews();
        res.key = this.key;
        res.syncState = it.galnolix.sync.SyncItemState.CACHED;
        res.lgr = this.lgr;
        res.txt = this.txt;
        res.ria = this.ria;
        res.riaName = this.riaName;
        res.textContent = this.textContent;
        res.date = this.date;
        res.recipientsUnread = this.recipientsUnread;
        res.recipientsRead = this.recipientsRead;
        return res;
    }

    @Override
    @JsonIgnore
    public String getType()
    {
        return TYPE;
    }

    private Integer txt;
    private Integer ria;
    private String riaName;
    private String textContent;
    private Long date;
    private String recipientsUnread;
    private String recipientsRead;

}
