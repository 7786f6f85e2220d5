package it.galnolix.sync.communications;

/**
 * A document of the structure: its ara, description, date and the file name on the server.
 * Equality and ordering come from SyncItemCommunication and use only type and key.
 */
public abstract class DocumentItem extends SyncItemCommunication {

    private Integer ara;
    private String description;
    /**
     * Boxed, so a missing date stays null rather than reading as 0.
     */
    private Long date;
    private String serverFilename;

    public Integer getAra() {
        return ara;
    }

    public void setAra(Integer ara) {
        this.ara = ara;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
}
