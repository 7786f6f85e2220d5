/*
 * Serializable record for a diary entry that can carry a client id besides its key, holding
 * numeric ids, a text body, a date as a Long, and read and unread recipient lists as plain
 * strings. Getters and setters serve Jackson mapping, and getType returns the fixed string that
 * the inherited equality and ordering group entries by. cloneForCache produces a CACHED copy
 * sharing each field value.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssDiaryEntry extends AddableOssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssDiaryEntry";

    private Integer txt;
    private Integer ana;
    private Integer ria;
    private Integer rel;
    private String riaName;
    private String textContent;
    /**
     * Stored as a Long rather than a date type, so any unit or time zone handling lies with the
     * code that sets and reads it.
     */
    private Long date;
    /**
     * Read and unread recipients are two separate strings, and nothing here keeps them consistent
     * with each other.
     */
    private String recipientsUnread;
    private String recipientsRead;

    public Integer getTxt() {
        return txt;
    }

    public void setTxt(Integer txt) {
        this.txt = txt;
    }

    public Integer getAna() {
        return ana;
    }

    public void setAna(Integer ana) {
        this.ana = ana;
    }

    public Integer getRia() {
        return ria;
    }

    public void setRia(Integer ria) {
        this.ria = ria;
    }

    public Integer getRel() {
        return rel;
    }

    public void setRel(Integer rel) {
        this.rel = rel;
    }

    public String getRiaName() {
        return riaName;
    }

    public void setRiaName(String riaName) {
        this.riaName = riaName;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getRecipientsUnread() {
        return recipientsUnread;
    }

    public void setRecipientsUnread(String recipientsUnread) {
        this.recipientsUnread = recipientsUnread;
    }

    public String getRecipientsRead() {
        return recipientsRead;
    }

    public void setRecipientsRead(String recipientsRead) {
        this.recipientsRead = recipientsRead;
    }

    @JsonIgnore
    @Override
    public OssDiaryEntry cloneForCache() {
        // Copies key, lgr and all nine own fields, but not the client id, so the cached copy's
        // equality and ordering fall back to its key.
        OssDiaryEntry item = new OssDiaryEntry();
        item.key = this.key;
        // Forced to CACHED whatever state this entry had.
        item.syncState = SyncItemState.CACHED;
        item.lgr = this.lgr;
        item.txt = this.txt;
        item.ana = this.ana;
        item.ria = this.ria;
        item.rel = this.rel;
        item.riaName = this.riaName;
        item.textContent = this.textContent;
        item.date = this.date;
        item.recipientsUnread = this.recipientsUnread;
        item.recipientsRead = this.recipientsRead;
        return item;
    }

    /**
     * The inherited equals, hashCode and compareTo all compare this value first.
     */
    @JsonIgnore
    @Override
    public String getType() {
        return TYPE;
    }
}
