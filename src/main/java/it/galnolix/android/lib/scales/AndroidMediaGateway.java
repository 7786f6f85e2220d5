/*
 * Turns Android gallery, camera and viewer activities into blocking calls that return a file path.
 * Each retrieve method builds an intent and passes it to startActivityForResultAndAwaitResult,
 * which starts the activity on the UI thread and blocks the caller on a latch. The hosting
 * activity must forward its results to onActivityResult, which sets retrievedPath and releases the
 * latch. setCurrentActivity must be called before any retrieve or open call. Every request resets
 * the shared latch and path, so a request started before the previous one returns replaces both.
 */
package it.galnolix.android.lib.scales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import it.galnolix.android.lib.scales.entries.Media;
import it.galnolix.android.lib.scales.entries.MediaType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

public abstract class AndroidMediaGateway implements MediaGateway {

    /**
     * Tell onActivityResult which activity a result belongs to, so the three values must stay
     * distinct.
     */
    private static final int IMAGE_CAPTURE_REQUEST = 1;
    private static final int IMAGE_PICK_REQUEST = 2;
    private static final int VIDEO_CAPTURE_REQUEST = 3;

    private Activity currentActivity;
    private Context context;
    /**
     * One cache file, cacheDir/temp/temp, serves every capture and pick, so each new result
     * overwrites the file that an earlier returned path points to.
     */
    private File tempFile;
    /**
     * Null after the latch opens means the request was cancelled or failed.
     */
    private String retrievedPath;
    private CountDownLatch latch;

    public abstract String saveFileToAppStorage(MediaType type, String filename);

    public abstract String getFileProviderAuthorityForOpeningFiles();

    public AndroidMediaGateway(Context context) {
        // Keeps the application context, so the gateway does not hold on to a passed-in activity.
        this.context = context.getApplicationContext();
        tempFile = new File(context.getCacheDir(), "temp/temp");
    }

    public void setCurrentActivity(Activity current) {
        this.currentActivity = current;
    }

    public String retrieveImagePath() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");

        return startActivityForResultAndAwaitResult(pickIntent, IMAGE_PICK_REQUEST);
    }

    private void createTemporaryFile() {
        try {
            // mkdirs creates the temp directory on first use; createNewFile leaves an existing
            // file as it is.
            tempFile.getParentFile().mkdirs();
            tempFile.createNewFile();
        }
        catch (IOException ioe) { throw new OperationFailure(ioe); }
    }

    public String retrievePhotoPath() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The FileProvider content URI lets the camera app write into tempFile; the authority must
        // match a provider declared for the app.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "it.galnolix.android.lib.scales", tempFile));

        return startActivityForResultAndAwaitResult(takePhotoIntent, IMAGE_CAPTURE_REQUEST);
    }

    private String startActivityForResultAndAwaitResult(Intent intent, int requestCode) {
        // The path is cleared before the activity starts, so a stale result cannot be returned.
        retrievedPath = null;
        createTemporaryFile();
        latch = new CountDownLatch(1);
        // startActivityForResult must run on the UI thread, and the calling thread then waits in
        // await, so this method must not be called on the UI thread or the result could never be
        // delivered.
        currentActivity.runOnUiThread(() -> currentActivity.startActivityForResult(intent, requestCode));

        try {
            latch.await();

            // A null path covers a cancelled activity, a result code other than OK, and a pick
            // whose copy failed.
            if(retrievedPath == null)
                throw new OperationCancelled();

            return retrievedPath;
        }
        catch (InterruptedException ie) { throw new OperationFailure(ie); }
    }

    public String retrieveVideoPath() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 0 asks for low quality, and the duration limit is in seconds, so recordings stop
        // at 10 seconds.
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "it.galnolix.android.lib.scales", tempFile));

        return startActivityForResultAndAwaitResult(takeVideoIntent, VIDEO_CAPTURE_REQUEST);
    }

    @Override
    public Drawable getThumbnailFor(Media media) {
        // Images are loaded whole from the file; any other type gets a small thumbnail taken from
        // a video frame.
        if(media.type == MediaType.Image)
            return Drawable.createFromPath(media.path);
        else {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(media.path, MediaStore.Images.Thumbnails.MINI_KIND);
            return new BitmapDrawable(context.getResources(), bitmap);
        }
    }

    @Override
    public void open(Media media) {
        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);

        File fileToOpen = new File(media.path);
        // Any type other than Image is opened as a video.
        String mediaType = media.type == MediaType.Image ? "image/*" : "video/*";

        viewIntent.setDataAndType(FileProvider.getUriForFile(context, getFileProviderAuthorityForOpeningFiles(), fileToOpen), mediaType);
        // The viewer app receives only temporary read access to the content URI.
        viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        currentActivity.startActivity(viewIntent);
    }

    /**
     * Capture results need no data, because the camera wrote straight to tempFile. A pick instead
     * copies the chosen content into tempFile.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_CANCELED) {
            ScaleContext.logger.logInfo("Result cancelled for request code: " + requestCode);
            retrievedPath = null;
        }
        else if(resultCode == Activity.RESULT_OK) {
            ScaleContext.logger.logInfo("Result ok for request code: " + requestCode);

            if(requestCode == IMAGE_CAPTURE_REQUEST) {
                retrievedPath = tempFile.getAbsolutePath();
            }
            else if(requestCode == IMAGE_PICK_REQUEST) {
                readImagePick(data);
            }
            else if(requestCode == VIDEO_CAPTURE_REQUEST) {
                retrievedPath = tempFile.getAbsolutePath();
            }
        }

        // Any result releases the waiting caller
        latch.countDown();
    }

    /**
     * Copies the picked content into tempFile so a pick also returns a plain file path; on an
     * IOException the path stays null and the caller gets OperationCancelled.
     */
    private void readImagePick(Intent data) {
        Uri uri = data.getData();
        ScaleContext.logger.logInfo("Got image pick: " + uri);

        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                copyStream(inputStream, fos);
                retrievedPath = tempFile.getAbsolutePath();
            }
        } catch (IOException e) {
            ScaleContext.logger.logError("Failed to read image stream", e);
            retrievedPath = null;
        }
    }

    private void copyStream(InputStream inputStream, FileOutputStream fos) throws IOException {
        // Copies in 10240-byte chunks until read returns -1. A 25000-byte image is read as 10240,
        // 10240 and 4520 bytes, then -1, and 25000 is logged.
        int size = 10240;
        byte[] buffer = new byte[size];
        int read = 0;
        int total = 0;

        read = inputStream.read(buffer);

        while(read != -1) {
            total += read;
            fos.write(buffer, 0, read);

            read = inputStream.read(buffer);
        }

        ScaleContext.logger.logInfo("Read " + total + " bytes of data");
    }
}
