/*
 * Carries only the download id; sendFileDownloadStartedEvent posts it non-sticky.
 */
package it.galnolix.android.lib.base.application.events;

public class FileDownloadStartedEvent extends BaseEvent {
    private long downloadId;

    public FileDownloadStartedEvent(long downloadId) {
        this.downloadId = downloadId;
    }

    public long getDownloadId() {
        return downloadId;
    }
}
