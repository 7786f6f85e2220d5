/*
 * Carries a finished upload's id, status code, file and the server's JSON response, all set once
 * in the constructor and read back through getters; sendFileUploadEndedEvent posts it non-sticky.
 */
package it.galnolix.android.lib.base.application.events;

import java.io.File;

import org.json.JSONObject;

public class FileUploadEndedEvent extends BaseEvent {
    private int uploadStatus;
    private long uploadId;
    private File uploadedFile;
    private JSONObject serverResponse;

    public FileUploadEndedEvent(long uploadId, int uploadStatus, File uploadedFile, JSONObject jsonResponse) {
        this.uploadId = uploadId;
        this.uploadStatus = uploadStatus;
        this.uploadedFile = uploadedFile;
        // The constructor parameter jsonResponse is stored as serverResponse, which
        // getServerResponse returns.
        this.serverResponse = jsonResponse;
    }

    public long getUploadId() {
        return uploadId;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public File getUploadedFile() {
        return uploadedFile;
    }

    public JSONObject getServerResponse() {
        return serverResponse;
    }
}
