/*
 * Carries a finished download's id, status code and file, all set once in the constructor and read
 * back through getters; sendFileDownloadEndedEvent posts it non-sticky.
 */
package it.galnolix.android.lib.base.application.events;

import java.io.File;

public class FileDownloadEndedEvent extends BaseEvent {
    private long downloadId;
    private int downloadStatus;
    private File downloadedFile;

    public FileDownloadEndedEvent(long downloadId, int downloadStatus, File downloadedFile) {
        this.downloadId = downloadId;
        this.downloadStatus = downloadStatus;
        this.downloadedFile = downloadedFile;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public File getDownloadedFile() {
        return downloadedFile;
    }
}
