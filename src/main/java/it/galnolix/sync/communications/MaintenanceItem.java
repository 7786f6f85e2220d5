/*
 * Abstract item that adds a date, text, ria, riaName, txt and read and unread recipient strings to
 * the addable communication base. None of these fields take part in equals, hashCode or compareTo,
 * which are inherited and look only at type, key and clientId. Two items that share a type and key
 * therefore compare equal even when these fields differ.
 */
package it.galnolix.sync.communications;

public abstract class MaintenanceItem extends SyncAddableItemCommunication {

    /**
     * A boxed Long, so a date that was never set reads back as null rather than zero.
     */
    private Long date;
    private String recipientsRead;
    private String recipientsUnread;
    private Integer ria;
    private String riaName;
    private String textContent;
    private Integer txt;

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
}
