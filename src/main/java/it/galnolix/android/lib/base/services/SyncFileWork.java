/*
 * Runs a file synchronization as a WorkManager worker, with subclasses supplying the bundle check,
 * the login check and the transfer itself in processOnHandleIntent. doWork skips bundle builds,
 * runs with nobody logged in and offline devices, and otherwise runs the transfer, logs its
 * duration and broadcasts a fragment update.
 */
package it.galnolix.android.lib.base.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import it.galnolix.android.lib.base.application.events.EventBusManager;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.NetworkUtil;

public abstract class SyncFileWork extends Worker {
    public SyncFileWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        boolean areDataMissing = !isSomeoneLogged();

        // A skipped run still returns success, so WorkManager does not retry a run that had
        // nothing to do.
        if(isBundleVersion() || areDataMissing || !NetworkUtil.isDeviceConnected())
        {
            log("Sync file skipped");
            return Result.success();
        }

        long startTs = System.currentTimeMillis();

        // Exceptions from the transfer are logged and swallowed, so the worker reports success
        // even after a failed transfer; the finally block still logs the time and refreshes the
        // fragments.
        try {
            processOnHandleIntent();
        }
        catch (Exception e)
        {
            logError("Errore durante la sincronizzazione dei file. ", e);
        }
        finally
        {
            log("File Synchronization ended in " + (System.currentTimeMillis() - startTs) + "ms");
            EventBusManager.sendAllFragmentsUpdateEvent();
        }

        return Result.success();
    }

    protected abstract boolean isBundleVersion();

    protected abstract boolean isSomeoneLogged();

    protected  abstract void processOnHandleIntent();

    protected void log(String text) {LogManager.getInstance().logEvent("FileSynch - " + text, LogManager.LOG_LEVEL_INFO);}

    protected void logError(String text, Exception e) {LogManager.getInstance().logEvent("FileSynch - " + text, e, LogManager.LOG_LEVEL_ERROR);}
}
