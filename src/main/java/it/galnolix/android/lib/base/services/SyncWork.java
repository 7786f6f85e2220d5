/*
 * Runs a data synchronization as a WorkManager worker, whose request getWork builds with a
 * showNotifications input flag and tags. doWork skips bundle builds and runs that shouldRun
 * rejects, and computes the SyncMode from the subclass's SyncDetails. It raises the shared
 * in-progress flag around onSyncStart and executeSync. It then calls onSyncSuccess or
 * onSyncFailed, shows the matching notification and calls onSyncEnd. The Result mirrors
 * executeSync's boolean, and notifyFailure lets subclasses choose the failure message shown.
 */
package it.galnolix.android.lib.base.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.androidnotifications.CommonNotifications;
import it.galnolix.android.lib.base.application.events.EventBusManager;
import it.galnolix.android.lib.base.services.utils.SyncDetails;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.sync.SyncMode;

/**
 * Synchronization executed through WorkManager.
 */
public abstract class SyncWork extends Worker {

    public static OneTimeWorkRequest getWork(Class<? extends SyncWork> worker, boolean showNotifications)
    {
        // Uses empty input Data and constraints with no requirements, so the work has no network
        // or charging conditions.
        return getWork(worker, new Data.Builder(), new Constraints.Builder().build(), showNotifications);
    }

    public static OneTimeWorkRequest getWork(Class<? extends SyncWork> worker, Data.Builder dataBuilder, Constraints constraints, boolean showNotifications)
    {
        // The flag is written into the caller's builder and overwrites any showNotifications value
        // already there.
        Data data = dataBuilder.putBoolean("showNotifications", showNotifications).build();

        // The "sync" and "galnolix" tags allow these requests to be queried or cancelled by tag.
        return new OneTimeWorkRequest.Builder(worker)
                .addTag("sync")
                .addTag("galnolix")
                .setInputData(data)
                .setConstraints(constraints)
                .build();
    }

    /**
     * Cached by getSyncMode and overwritten by doWork on each run.
     */
    private SyncMode syncMode;

    private boolean showNotifications = false;

    /**
     * Generic failure text, used unless notifyFailure replaces it before doWork shows the failure
     * notification.
     */
    private int failureNotificationResId = R.string.common_notification_sync_fail_generic;

    public SyncWork(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
    }


    @Override
    public void onStopped() {
        log("Work got stopped", LogManager.LOG_LEVEL_WARN);
        super.onStopped();
    }

    /**
     * RECOVERY wins whenever recovery is needed; otherwise the time since the last slow or
     * recovery sync picks the mode. Take a last slow sync at 1,000, now at 5,000 and a max of
     * 3,000: diff is 4,000, which is more than 3,000, so the mode is SLOW_TWO_WAY. A diff exactly
     * equal to max still gives FAST_TWO_WAY.
     */
    protected SyncMode calculateSyncMode(SyncDetails syncDetails)
    {
        log("Calculating sync mode", LogManager.LOG_LEVEL_INFO);

        if (syncDetails.isRecoveryNeeded()) {
            log("Recovery is needed: " + true, LogManager.LOG_LEVEL_INFO);
            return SyncMode.RECOVERY;
        }

        long lastTwoWaySync = syncDetails.getLastSlowOrRecoverySync();

        long now = TimestampManager.getCurrentTimeInMillis();

        long diff = now - lastTwoWaySync;

        long max = syncDetails.getMaxTimeBetweenSlowSyncs();

        boolean twoWay = diff <= max;

        SyncMode syncMode;

        if (twoWay) {
            syncMode = SyncMode.FAST_TWO_WAY;
            log("Fast two way: " + diff + " <= " + max + " : " + twoWay, LogManager.LOG_LEVEL_INFO);
        } else {
            syncMode = SyncMode.SLOW_TWO_WAY;
            log("Slow two way: " + diff + "(" + now + " - " + lastTwoWaySync + ") <= " + max + " : " + twoWay, LogManager.LOG_LEVEL_INFO);
        }

        return syncMode;
    }

    /**
     * Computed lazily from getSyncDetails on the first call; after doWork has run, this returns
     * the mode doWork chose.
     */
    public SyncMode getSyncMode()
    {
        if(this.syncMode == null)
        {
            this.syncMode = calculateSyncMode(getSyncDetails());
        }

        return this.syncMode;
    }

    @WorkerThread
    @NonNull
    @Override
    public Result doWork() {

        log("Synchronization started " + this.getClass().getSimpleName(), LogManager.LOG_LEVEL_INFO);

        if(this.isBundle())
        {
            log("Bundle mode - sync skipped", LogManager.LOG_LEVEL_INFO);
            return Result.success();
        }

        // Defaults to true when the flag is missing; requests built by getWork always carry it.
        boolean showNotifications = this.getInputData().getBoolean("showNotifications", true);

        this.showNotifications = showNotifications;

        if (!shouldRun())
        {
            log("Sync should not run", LogManager.LOG_LEVEL_INFO);
            return Result.success();
        }

        if(showNotifications)
            new CommonNotifications(getApplicationContext()).syncRunning();

        SyncDetails syncDetails = getSyncDetails();

        log("Recovery needed: " + syncDetails.isRecoveryNeeded(), LogManager.LOG_LEVEL_INFO);

        log("Last slow or recovery sync: " + syncDetails.getLastSlowOrRecoverySync(), LogManager.LOG_LEVEL_INFO);

        log("Max time between slow sync: " + syncDetails.getMaxTimeBetweenSlowSyncs(), LogManager.LOG_LEVEL_INFO);

        log("Calculating sync mode", LogManager.LOG_LEVEL_INFO);

        syncMode = calculateSyncMode(syncDetails);

        log("Sync mode is: " + syncMode, LogManager.LOG_LEVEL_INFO);

        boolean successSyncExecution = false;

        // The flag is raised before onSyncStart and lowered on both the normal and the throwing
        // path, each time followed by a progress-bar event.
        ServicesManager.getInstance().setSyncInProgress(true);

        EventBusManager.sendSyncProgressBarEvent();

        try {
            log("Calling on sync start", LogManager.LOG_LEVEL_INFO);
            onSyncStart();

            log("Executing sync", LogManager.LOG_LEVEL_INFO);
            successSyncExecution = executeSync();
        } catch (Throwable t) {
            ServicesManager.getInstance().setSyncInProgress(false);

            EventBusManager.sendSyncProgressBarEvent();

            onSyncFailed();
            throw t;
        }

        ServicesManager.getInstance().setSyncInProgress(false);

        EventBusManager.sendSyncProgressBarEvent();

        // The success and failure hooks run after the flag is cleared and before the notifications
        // and onSyncEnd.
        if (successSyncExecution) {
            onSyncSuccess();
        } else {
            onSyncFailed();
        }

        log("Sync execution finished with success? " + successSyncExecution, LogManager.LOG_LEVEL_INFO);

        if (successSyncExecution) {
            if (showNotifications)
                new CommonNotifications(getApplicationContext()).syncSuccess();
        } else {

            if (showNotifications)
                new CommonNotifications(getApplicationContext()).syncFailure(R.string.common_notification_sync_fail_title, failureNotificationResId);
        }

        log("Calling on sync end", LogManager.LOG_LEVEL_INFO);
        onSyncEnd();

        // Result.failure tells WorkManager not to retry this request.
        return successSyncExecution ? Result.success() : Result.failure();
    }

    /**
     * Checks in order that no other service is running, that the app is configured and that a user
     * is logged in. The last two record a failure message through notifyFailure. On a false
     * result, doWork returns success before any notification.
     */
    protected boolean shouldRun()
    {
        log("Checking if service are in progress", LogManager.LOG_LEVEL_INFO);
        if(ServicesManager.getInstance().areServicesInProgress())
        {
            log("Service already in progress, sync skipped", LogManager.LOG_LEVEL_INFO);
            return false;
        }

        log("Checking if application is configured", LogManager.LOG_LEVEL_INFO);
        if(!isConfigured())
        {
            this.notifyFailure(R.string.common_notification_sync_fail_not_configured);
            return false;
        }

        log("Checking if someone is logged in", LogManager.LOG_LEVEL_INFO);
        if(!isSomeoneLogged())
        {
            log("Errore durante la sincronizzazione: nessun utente loggato", LogManager.LOG_LEVEL_ERROR);
            this.notifyFailure(R.string.common_notification_sync_fail_not_logged_in);
            return false;
        }

        return true;
    }

    protected void onSyncFailed() {
    }

    protected void onSyncSuccess() {
    }

    protected abstract boolean isConfigured();

    protected abstract boolean isBundle();

    protected abstract boolean isSomeoneLogged();

    protected abstract void onSyncStart();

    protected abstract boolean executeSync();

    protected abstract void onSyncEnd();

    protected abstract SyncDetails getSyncDetails();

    /**
     * Only stores the message id; doWork uses it for the failure notification when executeSync
     * returns false.
     */
    protected void notifyFailure(int notificationResId) {
        this.failureNotificationResId = notificationResId;
    }

    protected void log(String text, int level) {
        LogManager.getInstance().logEvent("SYNCWORK - " + text, level);
    }

    protected void log(String text, Throwable e, int level) {
        LogManager.getInstance().logEvent("SYNCWORK - " + text, e, level);
    }
}
