/*
 * Plain mutable holder for one document record: seven fields set through the constructors or
 * setters and read back through the getters, with no validation or other logic. It implements
 * BaseEntity and shares the id, key, syncStatus and date fields with the other entities in this
 * package.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

// KEEP INCLUDES - put your custom includes here

/**
 * Entity for a document.
 */
public class DocumentEntity implements BaseEntity {

    /**
     * Every field is boxed, so any of them, id included, can be null, and the no-arg constructor
     * leaves all seven null.
     */
    private Long id;
    private String key;
    private String syncStatus;
    private Integer ara;
    private String descr;
    private Long date;
    private String serverFilename;


    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public DocumentEntity() {
    }

    /**
     * Sets only the id; the other six fields stay null until set.
     */
    public DocumentEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns all seven fields in declaration order, with no checks; a null argument leaves that
     * field null.
     */
    public DocumentEntity(Long id, String key, String syncStatus, Integer ara, String descr, Long date, String serverFilename) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.ara = ara;
        this.descr = descr;
        this.date = date;
        this.serverFilename = serverFilename;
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

    public Integer getAra() {
        return ara;
    }

    public void setAra(Integer ara) {
        this.ara = ara;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getServerFilename() {
        return serverFilename;
    }

    public void setServerFilename(String serverFilename) {
        this.serverFilename = serverFilename;
    }


    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
