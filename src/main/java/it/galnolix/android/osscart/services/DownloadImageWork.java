/*
 * Background WorkManager worker that downloads guest photos through the shared DownloadWork base.
 * It reads each received stream fully into memory and saves it as a guest photo. When a download
 * fails, it marks the guest's row in the content provider.
 */
package it.galnolix.android.osscart.services;

import android.content.ContentValues;
import android.content.Context;

import androidx.work.WorkerParameters;

import it.galnolix.android.lib.base.file.DownloadWork;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssFilesManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class DownloadImageWork extends DownloadWork {
    public DownloadImageWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    protected String getNotificationTitle() {
        return getApplicationContext().getString(R.string.download_image_service_notification_title);
    }

    @Override
    protected void onError(String downloadImageKey) {
        ContentValues values = new ContentValues(1);
        values.put("sync_status", "S-RF");

        // Only the guest row whose key matches gets sync_status S-RF. If no row matches, nothing
        // changes.
        getApplicationContext().getContentResolver().update(OssDatabase.Guests.CONTENT_URI, values,
                "key=?", new String[]{downloadImageKey});
    }

    @Override
    protected boolean save(String fileKey, InputStream input) {
        byte[] bytes;
        // The whole image is held in memory before saving. Closing the collector does not close
        // the input stream.
        try (ByteArrayOutputStream collector = new ByteArrayOutputStream()) {
            IOUtils.copy(input, collector);
            bytes = collector.toByteArray();
        } catch (IOException e) {
            // A read failure is rethrown unchecked instead of returning false, so false comes only
            // from saveGuestPhoto.
            throw new RuntimeException(e);
        }
        return OssFilesManager.getInstance(getApplicationContext()).saveGuestPhoto(fileKey, bytes);
    }

    @Override
    protected int getNotificationId() {
        return 98776;
    }
}
