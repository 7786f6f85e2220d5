/*
 * Runs an app reset as WorkManager work. A subclass supplies the server call, the local wipe and
 * the preconditions, and enqueueResetWork schedules the work under a unique name. doWork checks,
 * in order, bundle mode, connectivity, configuration and login. Bundle mode ends in success with
 * nothing done; the other three show a failure notification and return Result.failure. When all
 * checks pass, the reset flag is set, the server reset runs before device data is deleted, and the
 * flag is cleared in finally along with onResetFinished.
 */
package it.galnolix.android.lib.base.services;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.androidnotifications.CommonNotifications;
import it.galnolix.android.lib.base.services.notifications.NotificationHelper;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.NetworkUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * Worker che esegue il reset dell'applicazione; nelle app bundle il reset viene saltato.
 * <p>
 * Da estendere e accodare con ResetWork.enqueueResetWork().
 * <p>
 * L'estendente deve implementare i metodi: @link requestSyncReset(), @link deleteDeviceData(),
 * @link isBundle(), @link isConfigured(), @link isSomeoneLoggedIn()
 * <p>
 * Per riconoscere lavori di reset in corso si usano i metodi
 * @link onResetStart() e @link onResetFinished()
 */
public abstract class ResetWork extends Worker {

    /**
     * Every reset is tagged "galnolix", so the next enqueue also cancels it.
     */
    @NonNull
    private static OneTimeWorkRequest getWork(Class<? extends ResetWork> resetWorkerClass, Data.Builder data) {
        // The caller's extra input data is attached unchanged as the worker's input.
        Data closeResetWorkData = data.build();
        return new OneTimeWorkRequest.Builder(resetWorkerClass)
                .addTag("reset")
                .addTag("galnolix")
                .setInputData(closeResetWorkData)
                .build();
    }

    public static void enqueueResetWork(Context context, Class<? extends ResetWork> resetWorkerClass) {
        // Overload with empty input data.
        enqueueResetWork(context, new Data.Builder(), resetWorkerClass);
    }

    public static void enqueueResetWork(Context context, Data.Builder data, Class<? extends ResetWork> resetWorkerClass) {
        // Cancels all work tagged "galnolix" first, which includes earlier resets. The reset is then
        // enqueued under the unique name "reset" with KEEP.
        WorkManager.getInstance(context).cancelAllWorkByTag("galnolix");
        // Cancelled work counts as finished, so KEEP does not block the new request after the tag
        // cancel; that cancel also stops any other work tagged galnolix.
        WorkManager.getInstance(context).enqueueUniqueWork("reset", ExistingWorkPolicy.KEEP, getWork(resetWorkerClass, data));
    }

    public ResetWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ForegroundInfo getForegroundInfo() {
        Context context = getApplicationContext();
        // An ongoing notification with an indeterminate progress bar, on the channel set by
        // NotificationHelper.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_galnolix_notification)
                .setContentTitle(context.getString(R.string.reset_service_notification_title))
                .setContentText(context.getString(R.string.reset_service_notification_description))
                .setOngoing(true)
                .setProgress(0, 100, true);

        NotificationHelper.setSyncNotificationChannel(builder);

        // 6712 is passed as the notification id for the foreground notification.
        return new ForegroundInfo(6712, builder.build());
    }

    @NonNull
    @Override
    public Result doWork() {
        log("Reset started", LogManager.LOG_LEVEL_INFO);

        // Bundle mode returns success before any other check, so no flag, callback or notification
        // follows.
        if (isBundle()) {
            log("Bundle app - reset skipped", LogManager.LOG_LEVEL_INFO);
            return Result.success();
        }

        if (!NetworkUtil.isDeviceConnected(getApplicationContext())) {
            // Precondition failures pass a null exception, so only the message is logged, and they
            // return before the flag is set or onResetStart runs.
            return handleException(R.string.base_notif_reset_execution_or_interrupt_title, R.string.base_notif_reset_no_network, null, "No internet - reset skipped");
        }

        if (!isConfigured()) {
            return handleException(R.string.base_notif_reset_execution_or_interrupt_title, R.string.base_notif_reset_no_config, null, "No config key - reset skipped");
        }

        if (!isSomeoneLoggedIn()) {
            return handleException(R.string.base_notif_reset_nobody_logged_in_title, R.string.base_notif_reset_fail_text, null, "Nobody logged in - reset skipped");
        }

        try {
            // The flag is set first, then onResetStart runs; the finally block undoes both even
            // when a catch branch returns.
            ServicesManager.getInstance().setResetInProgress(true);
            onResetStart();
            log("Calling synchronizer", LogManager.LOG_LEVEL_INFO);
            requestSyncReset();
            log("Deleting device data", LogManager.LOG_LEVEL_INFO);
            // Reached only if requestSyncReset returns normally, so device data is kept when the
            // server step throws.
            deleteDeviceData();
            (new CommonNotifications(getApplicationContext())).resetSuccess();
        } catch (JSONException | JSONSerializeException e) {
            // Each checked failure gets its own notification title with the shared reset-fail
            // text; runtime exceptions are not caught and leave doWork after the finally block
            // runs.
            return handleException(R.string.base_notif_json_error_title, R.string.base_notif_reset_fail_text, e, "Errore durante il reset");
        } catch (ExecutionException | InterruptedException e) {
            return handleException(R.string.base_notif_reset_execution_or_interrupt_title, R.string.base_notif_reset_fail_text, e, "Errore durante il reset");
        } catch (TimeoutException e) {
            return handleException(R.string.base_notif_timeout_title, R.string.base_notif_reset_fail_text, e, "Errore durante il reset");
        } finally {
            ServicesManager.getInstance().setResetInProgress(false);
            onResetFinished();
        }

        return Result.success();
    }

    /**
     * Shows the failure notification, logs the message with e, which may be null, and returns
     * failure, so WorkManager does not retry.
     */
    private Result handleException(int title, int message, Exception e, String logMessage) {
        (new CommonNotifications(getApplicationContext())).resetFailure(title, message);
        log(logMessage, e, LogManager.LOG_LEVEL_ERROR);
        return Result.failure();
    }

    /**
     * Every log line is prefixed with "RESETWORK - " so reset entries can be told apart.
     */
    protected void log(String message, int logLevel) {
        LogManager.getInstance().logEvent("RESETWORK - " + message, logLevel);
    }

    protected void log(String message, Throwable e, int logLevel) {
        LogManager.getInstance().logEvent("RESETWORK - " + message, e, logLevel);
    }

    /**
     * Resolves a string resource against the application context.
     */
    protected String getString(@StringRes int stringResId) {
        return getApplicationContext().getString(stringResId);
    }

    /**
     * Asks the server side to reset; any of the declared exceptions stops the reset before
     * deleteDeviceData.
     */
    protected abstract void requestSyncReset() throws JSONSerializeException, JSONException, InterruptedException, ExecutionException, TimeoutException;

    /**
     * Wipes local data; runs only after requestSyncReset has succeeded.
     */
    protected abstract void deleteDeviceData();

    /**
     * Returning true skips the whole reset and reports success.
     */
    protected abstract boolean isBundle();

    /**
     * Returning false ends the reset with the no-config notification before anything runs.
     */
    protected abstract boolean isConfigured();

    /**
     * Returning false ends the reset with the nobody-logged-in notification before anything runs.
     */
    protected abstract boolean isSomeoneLoggedIn();

    /**
     * Called after the reset flag is set and before the server call.
     */
    protected abstract void onResetStart();

    /**
     * Called in finally after the flag is cleared, whether the reset steps succeed or throw; it is
     * not called when a precondition skips the reset.
     */
    protected abstract void onResetFinished();
}
