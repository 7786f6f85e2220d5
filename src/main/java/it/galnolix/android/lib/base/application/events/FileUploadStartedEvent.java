/*
 * Carries only the upload id; sendFileUploadStartedEvent posts it non-sticky.
 */
package it.galnolix.android.lib.base.application.events;

public class FileUploadStartedEvent extends BaseEvent {
    private long uploadId;

    public FileUploadStartedEvent(long uploadId) {
        this.uploadId = uploadId;
    }

    public long getUploadId() {
        return uploadId;
    }
}
