/*
 * Mutable value holder with an id, key and sync status, Integer txt and ria, the ria_name text, a
 * String text_content, an Integer date and two recipient strings, one for unread and one for read.
 * Every field is set through the constructor or a setter and returned unchanged; the class neither
 * derives nor checks anything.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class MaintenanceEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    /**
     * txt and ria are both boxed Integers that sit side by side in the full constructor, so
     * swapping them compiles without error.
     */
    private Integer txt;
    private Integer ria;
    private String ria_name;
    private String text_content;
    /**
     * A boxed Integer that is null until set; nothing here fixes its unit.
     */
    private Integer date;
    /**
     * The two recipient fields are independent Strings: this class parses neither, and changing
     * one leaves the other untouched.
     */
    private String recipients_unread;
    private String recipients_read;

    public MaintenanceEntity() {
    }

    public MaintenanceEntity(Long id) {
        this.id = id;
    }

    public MaintenanceEntity(Long id, String key, String syncStatus, Integer txt, Integer ria, String ria_name, String text_content, Integer date, String recipients_unread, String recipients_read) {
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

    public String getText_content() {
        return text_content;
    }

    public void setText_content(String text_content) {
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

    /**
     * Like the other setters, it stores the argument exactly as given, null included.
     */
    public void setRecipients_read(String recipients_read) {
        this.recipients_read = recipients_read;
    }

}
