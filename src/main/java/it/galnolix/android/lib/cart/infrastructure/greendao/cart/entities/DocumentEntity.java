/*
 * Mutable value holder with an id, key and sync status, an Integer ara, a description, a Long
 * date, a server-side file name and a folder. It converts nothing, so date, server_filename and
 * folder come back from the getters in whatever form they were stored.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class DocumentEntity implements BaseEntity{

    private Long id;
    private String key;
    private String syncStatus;
    private Integer ara;
    private String descr;
    /**
     * A boxed Long, so an unset date is null rather than 0; code that unboxes it to a long must
     * check for null first.
     */
    private Long date;
    /**
     * Kept apart from folder; nothing here joins the two into a path, so callers that need one
     * must combine them themselves.
     */
    private String server_filename;
    private String folder;

    public DocumentEntity() {
    }

    public DocumentEntity(Long id) {
        this.id = id;
    }

    public DocumentEntity(Long id, String key, String syncStatus, Integer ara, String descr, Long date, String server_filename, String folder) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.ara = ara;
        this.descr = descr;
        this.date = date;
        this.server_filename = server_filename;
        this.folder = folder;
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

    public String getServer_filename() {
        return server_filename;
    }

    public void setServer_filename(String server_filename) {
        this.server_filename = server_filename;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

}
