/*
 * Mutable holder for a maintenance record whose ten fields have the same names, types and order as
 * NewsEntity's. Values go in through the constructors or setters and come out through the getters,
 * with no validation. Unlike NewsEntity, key carries no not-null note, and nothing here enforces
 * one.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

// KEEP INCLUDES - put your custom includes here

/**
 * Entity for a maintenance communication.
 */
public class MaintenanceEntity implements BaseEntity {

    /**
     * Every field is boxed, so any of them can be null, and the no-arg constructor leaves all ten
     * null.
     */
    private Long id;
    private String key;
    private String syncStatus;
    private Integer txt;
    private Integer ria;
    private String riaName;
    private String textContent;
    private Long date;
    private String recipientsUnread;
    private String recipientsRead;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public MaintenanceEntity() {
    }

    /**
     * Sets only the id; the other nine fields stay null until set.
     */
    public MaintenanceEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field declaration order, the same sequence as NewsEntity's full
     * constructor. Because txt and ria are both Integer, and riaName, textContent and the
     * recipient lists are all String, swapped arguments still compile, so callers must keep this
     * order.
     */
    public MaintenanceEntity(Long id, String key, String syncStatus, Integer txt, Integer ria, String riaName, String textContent, Long date, String recipientsUnread, String recipientsRead) {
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
