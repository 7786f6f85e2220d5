/*
 * Defines how media files are obtained, previewed, opened and stored by path, with two unchecked
 * exceptions that report failure or cancellation.
 */
package it.galnolix.android.lib.scales;

import android.graphics.drawable.Drawable;

import it.galnolix.android.lib.scales.entries.Media;
import it.galnolix.android.lib.scales.entries.MediaType;

public interface MediaGateway {

    MediaType getMediaTypeFor(String path);
    Drawable getThumbnailFor(Media media);
    void open(Media media);

    String retrieveImagePath();
    String retrievePhotoPath();
    String retrieveVideoPath();
    String saveFileToAppStorage(MediaType type, String path);

    class OperationFailure extends RuntimeException {
        /**
         * Keeps the underlying exception as the cause.
         */
        public OperationFailure(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Signals that a retrieve call finished without producing a path.
     */
    class OperationCancelled extends RuntimeException {}
}
