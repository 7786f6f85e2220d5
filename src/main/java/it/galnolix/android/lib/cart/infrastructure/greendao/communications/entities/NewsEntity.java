/*
 * Holds one row of the "news" table as NewsEntityDao reads and writes it. The DAO builds instances
 * through the ten-argument constructor, refills them through the setters, and reads the getters
 * when it binds insert and update statements. The id starts null for a new record, and the DAO
 * sets it to the SQLite rowid after insert.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

// KEEP INCLUDES - put your custom includes here

/**
 * Entity mapped to table "news".
 */
public class NewsEntity implements BaseEntity {

    private Long id;
    /** Not-null value. */
    private String key;
    /**
     * Like key, this must be non-null before insert or update, because the DAO binds it
     * unconditionally into a NOT NULL column.
     */
    private String syncStatus;
    /**
     * These fields, and those below, become SQL NULL when null and read back as null, so null
     * survives a save and load.
     */
    private Integer txt;
    private Integer ria;
    private String riaName;
    private String textContent;
    private Long date;
    private String recipientsUnread;
    private String recipientsRead;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public NewsEntity() {
    }

    public NewsEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order of table "news". NewsEntityDao.readEntity passes
     * cursor offsets 0 to 9 in exactly this order, so reordering parameters would silently swap
     * same-typed values such as riaName and textContent.
     */
    public NewsEntity(Long id, String key, String syncStatus, Integer txt, Integer ria, String riaName, String textContent, Long date, String recipientsUnread, String recipientsRead) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.txt = txt;
        this.ria = ria;
        this.riaName = riaName;
        this.textContent = textContent;
        this.date = date;
        this.recipientsUnread = recipientsUnread;
        this.recipientsRead = recipientsRead;
    }

    public Long getId() {
        return id;
    }

    /**
     * NewsEntityDao calls this after insert with the new rowid, so code holding the entity sees
     * the assigned key without reloading.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Integer getTxt() {
        return txt;
    }

    public void setTxt(Integer txt) {
        this.txt = txt;
    }

    public Integer getRia() {
        return ria;
    }

    public void setRia(Integer ria) {
        this.ria = ria;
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

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
