/*
 * Background WorkManager worker that downloads documents through the shared DownloadWork base. It
 * supplies the notification title and id, writes each received stream to document storage, and
 * marks a document's row in the content provider when its download fails.
 */
package it.galnolix.android.osscart.services;

import android.content.ContentValues;
import android.content.Context;

import androidx.work.WorkerParameters;

import it.galnolix.android.lib.base.file.DownloadWork;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssFilesManager;

import java.io.InputStream;

public class DownloadDocumentsWork extends DownloadWork {
    public DownloadDocumentsWork(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    protected String getNotificationTitle() {
        return getApplicationContext().getString(R.string.download_document_service_notification_title);
    }

    @Override
    protected void onError(String downloadFileKey) {
        // Sets sync_status to S-RF on the document row whose key matches. If no row has that key,
        // nothing is updated.
        ContentValues values = new ContentValues(1);
        values.put("sync_status", "S-RF");

        getApplicationContext().getContentResolver().update(OssDatabase.Documents.CONTENT_URI, values, "key=?",
                new String[]{downloadFileKey});
    }

    @Override
    protected boolean save(String fileKey, InputStream input) {
        // The stream is passed straight through to storage without buffering, and the storage
        // call's result decides success.
        return OssFilesManager.getInstance(getApplicationContext()).saveDocument(fileKey, input);
    }

    @Override
    protected int getNotificationId() {
        return 876;
    }
}
