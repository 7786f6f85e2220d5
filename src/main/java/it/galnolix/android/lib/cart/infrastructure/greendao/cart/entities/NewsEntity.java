/*
 * Mutable value holder with an id, key and sync status, Integer txt and ria, the ria_name text, an
 * Integer text_content, an Integer date and two recipient Strings. Its field names and order
 * follow MaintenanceEntity, and like that class it only stores and returns values.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class NewsEntity implements BaseEntity{

    private Long id;
    private String key;
    private String syncStatus;
    private Integer txt;
    private Integer ria;
    private String ria_name;
    /**
     * text_content is an Integer here, while MaintenanceEntity declares a field of the same name
     * as a String, so values cannot be copied between the two types without a conversion.
     */
    private Integer text_content;
    private Integer date;
    /**
     * recipients_unread and recipients_read are separate Strings that this class never parses or
     * keeps in step.
     */
    private String recipients_unread;
    private String recipients_read;

    public NewsEntity() {
    }

    public NewsEntity(Long id) {
        this.id = id;
    }

    /**
     * Ten arguments in field order. txt and ria are adjacent Integers, as are text_content and
     * date, so a swapped pair compiles without error.
     */
    public NewsEntity(Long id, String key, String syncStatus, Integer txt, Integer ria, String ria_name, Integer text_content, Integer date, String recipients_unread, String recipients_read) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.txt = txt;
        this.ria = ria;
        this.ria_name = ria_name;
        this.text_content = text_content;
        this.date = date;
        this.recipients_unread = recipients_unread;
        this.recipients_read = recipients_read;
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

    public String getRia_name() {
        return ria_name;
    }

    public void setRia_name(String ria_name) {
        this.ria_name = ria_name;
    }

    public Integer getText_content() {
        return text_content;
    }

    public void setText_content(Integer text_content) {
        this.text_content = text_content;
    }

    public Integer getDate() {
        return date;
    }

    public void setDate(Integer date) {
        this.date = date;
    }

    public String getRecipients_unread() {
        return recipients_unread;
    }

    public void setRecipients_unread(String recipients_unread) {
        this.recipients_unread = recipients_unread;
    }

    public String getRecipients_read() {
        return recipients_read;
    }

    public void setRecipients_read(String recipients_read) {
        this.recipients_read = recipients_read;
    }
}
