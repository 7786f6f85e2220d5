/*
 * Carries one diary note between storage and callers. Constructors seed the fields, and getters
 * and setters move references in and out without validation. Besides the id, key and syncStatus
 * fields common to this package, it implements UpdateWhileSyncEntity through the updateWhileSync
 * flag and keeps service_id as an optional Long. Every numeric field here is boxed, so any of them
 * may be null.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.base.infrastructure.greendao.interfaces.UpdateWhileSyncEntity;

/**
 * One diary note: row of the table "diary_entries". service_id links the note written for a service.
 */
public class DiaryEntryEntity implements BaseEntity, UpdateWhileSyncEntity {

    private Long id;
    private String key;
    private String syncStatus;
    /**
     * txt, ana, ria and rel are boxed Integers, so each reads as null until set. Unboxing an unset
     * one into an int throws NullPointerException.
     */
    private Integer txt;
    private Integer ana;
    private Integer ria;
    private Integer rel;
    private String ria_name;
    private String text_content;
    /**
     * date is a Long with no unit enforced by this class; the code only stores it and returns it.
     */
    private Long date;
    /**
     * recipients_unread and recipients_read are plain Strings. This class does not parse or split
     * them; it stores and returns them exactly as given.
     */
    private String recipients_unread;
    private String recipients_read;
    private Long service_id;
    /**
     * This is a boxed Boolean, so a new instance holds null rather than false. A check such as if
     * (entry.getUpdateWhileSync()) throws NullPointerException on an entity built with the no-arg
     * or id-only constructor, while Boolean.TRUE.equals(entry.getUpdateWhileSync()) treats null as
     * false.
     */
    private Boolean updateWhileSync;

    public DiaryEntryEntity() {
    }

    public DiaryEntryEntity(Long id) {
        this.id = id;
    }

    /**
     * Takes all fourteen fields in declaration order. Neighbouring parameters of the same type,
     * such as the four Integers or the String pairs, can be swapped without a compile error.
     */
    public DiaryEntryEntity(Long id, String key, String syncStatus, Integer txt, Integer ana, Integer ria, Integer rel, String ria_name, String text_content, Long date, String recipients_unread, String recipients_read, Long service_id, Boolean updateWhileSync) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.txt = txt;
        this.ana = ana;
        this.ria = ria;
        this.rel = rel;
        this.ria_name = ria_name;
        this.text_content = text_content;
        this.date = date;
        this.recipients_unread = recipients_unread;
        this.recipients_read = recipients_read;
        this.service_id = service_id;
        this.updateWhileSync = updateWhileSync;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSyncStatus() {
        return this.syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Integer getTxt() {
        return this.txt;
    }

    public void setTxt(Integer txt) {
        this.txt = txt;
    }

    public Integer getAna() {
        return this.ana;
    }

    public void setAna(Integer ana) {
        this.ana = ana;
    }

    public Integer getRia() {
        return this.ria;
    }

    public void setRia(Integer ria) {
        this.ria = ria;
    }

    public Integer getRel() {
        return this.rel;
    }

    public void setRel(Integer rel) {
        this.rel = rel;
    }

    public String getRia_name() {
        return this.ria_name;
    }

    public void setRia_name(String ria_name) {
        this.ria_name = ria_name;
    }

    public String getText_content() {
        return this.text_content;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public Long getDate() {
        return this.date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getRecipients_unread() {
        return this.recipients_unread;
    }

    public void setRecipients_unread(String recipients_unread) {
        this.recipients_unread = recipients_unread;
    }

    public String getRecipients_read() {
        return this.recipients_read;
    }

    public void setRecipients_read(String recipients_read) {
        this.recipients_read = recipients_read;
    }

    public Long getService_id() {
        return this.service_id;
    }

    public void setService_id(Long service_id) {
        this.service_id = service_id;
    }

    public Boolean getUpdateWhileSync() {
        return this.updateWhileSync;
    }

    /**
     * Accepts null, which returns the flag to the unset state that getUpdateWhileSync then
     * reports.
     */
    public void setUpdateWhileSync(Boolean updateWhileSync) {
        this.updateWhileSync = updateWhileSync;
    }

}
