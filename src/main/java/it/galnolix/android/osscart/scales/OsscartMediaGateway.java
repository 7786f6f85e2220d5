package it.galnolix.android.osscart.scales;

import android.content.Context;

import it.galnolix.android.lib.scales.AndroidMediaGateway;
import it.galnolix.android.lib.scales.entries.MediaType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * Keeps the media of scale answers under files/scales, where ScaleFileProvider can share them.
 * The type is kept in the file name's extension.
 */
public class OsscartMediaGateway extends AndroidMediaGateway {
    private static final String VIDEO_EXTENSION = ".mp4";
    private static final String IMAGE_EXTENSION = ".jpg";

    private final File mediaDir;

    public OsscartMediaGateway(Context context) {
        super(context);
        mediaDir = new File(context.getApplicationContext().getFilesDir(), "scales");
    }

    @Override
    public MediaType getMediaTypeFor(String path) {
        return path != null && path.endsWith(VIDEO_EXTENSION) ? MediaType.Video : MediaType.Image;
    }

    /**
     * Copies the retrieved file under a new name, since every capture reuses the same temp file.
     */
    @Override
    public String saveFileToAppStorage(MediaType type, String path) {
        mediaDir.mkdirs();
        File target = new File(mediaDir, UUID.randomUUID() + (type == MediaType.Video ? VIDEO_EXTENSION : IMAGE_EXTENSION));
        try {
            Files.copy(new File(path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new OperationFailure(e);
        }
        return target.getAbsolutePath();
    }

    @Override
    public String getFileProviderAuthorityForOpeningFiles() {
        return "it.galnolix.android.lib.scales";
    }
}
