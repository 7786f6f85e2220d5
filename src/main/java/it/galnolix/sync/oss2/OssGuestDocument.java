package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A document of a guest as listed by the server's documents endpoint: its server id, the file name
 * and the document type shown to the user. Other properties in the list are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OssGuestDocument {
    private long id;
    private String filename;
    private String documentType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }
}
