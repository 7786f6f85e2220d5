/*
 * Downloads a batch of server files in the background through WorkManager. enqueueDownloadWork
 * joins the keys and filenames with "|" and stores them in the default shared preferences under
 * names derived from a random id. It then enqueues unique work that carries only that id and needs
 * a connected network. doWork reads both lists back and takes the authorization from
 * DownloadWorkContext. It fetches each file through GalnolixServerFile and hands the stream to the
 * subclass's save method, updating a progress notification as it goes. Its finally block cancels
 * the notification and deletes the stored lists. Subclasses supply the notification id and title,
 * save and onError.
 */
package it.galnolix.android.lib.base.file;

import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.androidnotifications.CommonNotifications;
import it.galnolix.android.lib.base.services.notifications.NotificationHelper;
import it.galnolix.android.lib.base.util.LogManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.stream.Collectors;

public abstract class DownloadWork extends Worker {
    /**
     * A filename that contains this substring is skipped, but it still counts towards the progress
     * shown.
     */
    private static final String SKIP_DOWNLOAD_NAME = "no_foto";

    public DownloadWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        try {
            DownloadWorkContext.logger.logInfo("Download work started");
            long started = System.currentTimeMillis();
            // The id is the only input data; it links this run to the lists that
            // enqueueDownloadWork stored.
            String id = getInputData().getString("id");
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            int notificationId = getNotificationId();
            CommonNotifications commonNotifications = new CommonNotifications(getApplicationContext());
            try {
                // keys and filenames are read at the same index, so they must have been enqueued
                // in the same order and with the same length.
                String[] keys = getParamStringArray(id, "keys");
                String[] filenames = getParamStringArray(id, "filenames");
                String auth = DownloadWorkContext.authorization.getAuthorizationString();
                // Without authorization the work fails before any file is fetched; the finally
                // block still deletes the stored lists.
                if (auth == null) {
                    DownloadWorkContext.logger.logInfo("Download work failed - No authentication");
                    return Result.failure();
                }
                for (int index = 0; index < keys.length; index++) {
                    // Stopping is checked before each file, so files already saved stay saved when
                    // the work is cancelled.
                    if (this.isStopped()) {
                        DownloadWorkContext.logger.logInfo("Download work cancelled");
                        return Result.failure();
                    }
                    // The text format receives the index and then the count, e.g. "2" and "5"
                    // before the third of five files, so it needs two integer placeholders.
                    commonNotifications.fileDownloadProgress(
                            notificationId, index, keys.length,
                            getNotificationTitle(),
                            String.format(getNotificationText(), index, keys.length));
                    String filename = filenames[index];
                    String key = keys[index];
                    if (!filename.contains(SKIP_DOWNLOAD_NAME)) {
                        // download catches every error itself, so a failed file calls onError and
                        // the loop goes on; the work returns success even if every file failed.
                        download(auth, filename, key);
                    }
                }

                commonNotifications.fileDownloadSuccess(notificationId, getNotificationSuccessTitle());
                return Result.success();
            } finally {
                // This block runs on success, on failure and on cancellation alike.
                long ended = System.currentTimeMillis();
                notificationManager.cancel(notificationId);
                DownloadWorkContext.logger.logInfo("Download work finished in "+(ended-started)+" msec");

                // rimuovi i parametri
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                        .remove(getParamName(id, "keys"))
                        .remove(getParamName(id, "filenames")).apply();
            }

        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public ForegroundInfo getForegroundInfo() {
        return super.getForegroundInfo();
    }

    private void download(String auth, String filename, String key) {
        long started = System.currentTimeMillis();
        // The authorization string is fetched once and reused for every file. The
        // try-with-resources block closes the stream after save returns.
        try (InputStream inputStream = new GalnolixServerFile(DownloadWorkContext.urlProvider.getBaseUrl(), filename, () -> auth, DownloadWorkContext.logger).getStream()) {
            // A false result from save becomes an exception, so it takes the same onError path as
            // a network failure.
            if(!save(key, inputStream)){
                throw new RuntimeException("Save failed");
            }
            long ended = System.currentTimeMillis();
            LogManager.getInstance().logEvent("Downloaded "+filename+" in "+(ended-started)+" msec", LogManager.LOG_LEVEL_INFO);
        } catch (Throwable e) {
            onError(key);
            DownloadWorkContext.logger.logError("Download work failed", e);
        }
    }

    protected abstract int getNotificationId();

    protected abstract String getNotificationTitle();

    /**
     * Defaults to the progress title; subclasses may override it.
     */
    protected String getNotificationSuccessTitle() {
        return getNotificationTitle();
    }

    protected String getNotificationText() {
        return getApplicationContext().getString(R.string.common_notification_file_download_text);
    }

    protected abstract void onError(String key);

    protected abstract boolean save(String key, InputStream inputStream);

    private static String getParamName(String id, String suffix) {
        // For example, id "abc" with suffix "keys" gives "resetwork-abc-keys".
        return "resetwork-" + id + "-" + suffix;
    }

    private String[] getParamStringArray(String id, String suffix) {
        String paramName = getParamName(id, suffix);
        String recordParamString = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(paramName, "");
        // A missing or empty entry yields an empty array, so the loop does nothing and the work
        // succeeds.
        if (recordParamString == null || recordParamString.equals("")) {
            return new String[]{};
        } else {
            // The pipe is escaped because split takes a regex, so any key or filename that
            // contains "|" would be split apart.
            return recordParamString.split("\\|");
        }
    }

    public static void enqueueDownloadWork(Context context, String name, Class<? extends DownloadWork> workerClass, ArrayList<String> keys, ArrayList<String> filenames) {
        // An empty batch returns without storing or enqueuing anything.
        if (keys.size() == 0) return;

        // The channel is created before the worker posts any notification on it.
        NotificationHelper.createSyncNotificationChannel(context);

        try {
            String keysJoined = keys.stream().collect(Collectors.joining("|"));
            String filenamesJoined = filenames.stream().collect(Collectors.joining("|"));
            // A random id keeps the stored lists of separate enqueue calls apart, even when they
            // share the same unique work name.
            String id = UUID.randomUUID().toString();
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(getParamName(id, "keys"), keysJoined)
                    .putString(getParamName(id, "filenames"), filenamesJoined).apply();

            Data data = new Data.Builder().putString("id", id).build();

            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            // With KEEP, a new request is ignored while unfinished work of the same name already
            // exists.
            WorkManager.getInstance(context).enqueueUniqueWork(
                    name,
                    ExistingWorkPolicy.KEEP,
                    new OneTimeWorkRequest.Builder(workerClass).setInputData(data).setConstraints(constraints).addTag("download").addTag("galnolix").build()
            );
        } catch (Throwable e) {
            // Failures are logged and are not passed on to the caller.
            LogManager.getInstance().logEvent("Failed to enqueue download work", e, LogManager.LOG_LEVEL_ERROR);
            return;
        }
    }
}
