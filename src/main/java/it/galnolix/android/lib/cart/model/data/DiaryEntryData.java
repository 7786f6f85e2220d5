/*
 * Serializable holder for one diary note, with plain getters and setters plus two derived reads.
 * getGuestCompleteName joins the guest names with the last name first. belongsToUser tests the ria
 * field against a given id, and a ria of 0 matches every id. The _id and txt fields start at -1.
 * The guest names start as non-null strings, so the joined name only contains "null" if a setter
 * stores null.
 */
package it.galnolix.android.lib.cart.model.data;

import java.io.Serializable;

public class DiaryEntryData implements Serializable
{
    /**
     * DiaryEntryRegistrator sets REL_DIARY_IP on the notes it builds for services, but
     * fillDiaryEntryValues then takes rel from the active operator profile instead of from this
     * object.
     */
    public static final int REL_DIARY_FKT = 5467;
    public static final int REL_DIARY_MMG = 4184;
    public static final int REL_DIARY_OSS = 5602;
    public static final int REL_DIARY_IP = 4185;

    /**
     * Starts at -1. DiaryEntryRegistrator passes this value to getDiaryEntryById when it updates a
     * note or marks it read or unread.
     */
    private long _id = -1;
    private String key;
    private String syncStatus;
    /**
     * Starts at -1 rather than 0. fillDiaryEntryValues maps 0 to -1, so both the default and an
     * explicit 0 end up stored as -1.
     */
    private int txt = -1;
    private int ana;
    private int ria;
    private int rel;
    private String riaName;
    private String textContent;
    private long date;
    private String recipientsUnread;
    private String recipientsRead;
    /**
     * Non-null defaults, so getGuestCompleteName yields text even when no guest name was ever set.
     */
    private String guestFirstname = "Utente non";
    private String guestLastname = "presente";
    /**
     * Boxed, so a note can have no service. The registrator finds service-generated notes by this
     * id.
     */
    private Long serviceId;

    public long get_id()
    {
        return this._id;
    }

    public void set_id(long _id)
    {
        this._id = _id;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getSyncStatus()
    {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus)
    {
        this.syncStatus = syncStatus;
    }

    public int getTxt()
    {
        return txt;
    }

    public void setTxt(int txt)
    {
        this.txt = txt;
    }

    public int getAna()
    {
        return ana;
    }

    public void setAna(int ana)
    {
        this.ana = ana;
    }

    public int getRia()
    {
        return ria;
    }

    public void setRia(int ria)
    {
        this.ria = ria;
    }

    public int getRel()
    {
        return rel;
    }

    public void setRel(int rel)
    {
        this.rel = rel;
    }

    public String getRiaName()
    {
        return riaName;
    }

    public void setRiaName(String riaName)
    {
        this.riaName = riaName;
    }

    public String getTextContent()
    {
        return textContent;
    }

    public void setTextContent(String textContent)
    {
        this.textContent = textContent;
    }

    public long getDate()
    {
        return date;
    }

    public void setDate(long date)
    {
        this.date = date;
    }

    public String getRecipientsUnread()
    {
        return recipientsUnread;
    }

    public void setRecipientsUnread(String recipientsUnread)
    {
        this.recipientsUnread = recipientsUnread;
    }

    public String getRecipientsRead()
    {
        return recipientsRead;
    }

    public void setRecipientsRead(String recipientsRead)
    {
        this.recipientsRead = recipientsRead;
    }

    public String getGuestFirstname()
    {
        return guestFirstname;
    }

    public void setGuestFirstname(String guestFirstname)
    {
        this.guestFirstname = guestFirstname;
    }

    public String getGuestLastname()
    {
        return guestLastname;
    }

    public void setGuestLastname(String guestLastname)
    {
        this.guestLastname = guestLastname;
    }

    /**
     * Joins the names last name first with one space between them. With the defaults this returns
     * "presente Utente non". A null part is printed as "null" by String.format.
     */
    public String getGuestCompleteName()
    {
        return String.format("%s %s", guestLastname, guestFirstname);
    }

    public Long getServiceId()
    {
        return serviceId;
    }

    public void setServiceId(Long serviceId)
    {
        this.serviceId = serviceId;
    }

    /**
     * Controlla se la nota appartiene al profilo rapportatore rappresentato
     * da <i><b>rapportatoreId</b></i>
     *
     *
     * @param rapportatoreId id del rapportatore
     * @return true: se la nota è destinata al rapportatore rapportatoreId
     *         false: altrimenti
     *
     */
    public boolean belongsToUser(int rapportatoreId)
    {
        // A ria of 0 acts as a wildcard. With ria 0, any id returns true. With ria 12, id 12
        // returns true and id 13 returns false.
        return (ria == 0 || ria == rapportatoreId);
    }
}
