/*
 * Runs a data synchronization in an intent service. onHandleIntent first checks that no other
 * service is running, that automatic runs are allowed and that the device is online. It then picks
 * a SyncMode, serializes local state to JSON, sends it with Volley, waits for the reply and
 * deserializes it. Success clears the recovery flag and stores the sync timestamps. Each failure
 * kind gets its own notification and log text and sets failed. onStartSync and onEndSync set and
 * clear the ServicesManager in-progress flag, and onEndSync sits in finally, so the flag is
 * cleared on every path once the sync has started.
 */
package it.galnolix.android.lib.base.services;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import it.galnolix.android.lib.base.BaseContext;
import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.events.EventBusManager;
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController;
import it.galnolix.android.lib.base.infrastructure.volley.VolleyUtils;
import it.galnolix.android.lib.base.license.LicenseError;
import it.galnolix.android.lib.base.services.notifications.GooglePlayUpdateNotification;
import it.galnolix.android.lib.base.services.notifications.SyncNotification;
import it.galnolix.android.lib.base.services.utils.SyncDetails;
import it.galnolix.android.lib.base.util.AppsManager;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.LogUtils;
import it.galnolix.android.lib.base.util.NetworkUtil;
import it.galnolix.android.lib.base.util.PreferencesManager;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.sync.SyncContext;
import it.galnolix.sync.SyncMode;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public abstract class SyncIntentService extends BaseSyncService {

    /**
     * true se la sincronizzazione e' automatica e false se e' invocata manualmente dall'utente
     */
    protected boolean mIsAutomaticSync;

    /**
     * Reset at the start of each run and set by sendFailNotificationAndLogError on every handled
     * failure except license errors.
     */
    protected boolean failed;

    /**
     * Set only when the failure cause is a Volley unauthorized error, together with the
     * credentials-expired event.
     */
    protected boolean authError;

    protected SyncIntentService(String name) {
            super(name);
        }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs before every check, so it happens even when the run is skipped.
        this.initializeForeground();

        // Returning here skips onStartSync and onEndSync, so the in-progress flag set by another
        // run is left alone.
        if(ServicesManager.getInstance().areServicesInProgress())
            return;

        failed = false;
        authError = false;

        // Defaults to false, so an intent without the extra is treated as a manual sync, which
        // shows notifications and ignores the auto-sync preference.
        mIsAutomaticSync = intent.getBooleanExtra("it.galnolix.android.lib.base.EXTRA_IS_AUTOMATIC_SYNC", false);

        boolean flAutoSync = mPreferences.isAutoSyncActive();

        if(mIsAutomaticSync && !flAutoSync)
            return;

        boolean isConnected = NetworkUtil.isDeviceConnected();

        if(!isConnected)
        {
            return;
        }


        onStartSync();

        SyncDetails syncDetails = SyncDetails
                .Builder
                .newInstance()
                .setRecoveryNeeded(mIsRecoveryNeeded)
                .setMaxTimeBetweenSlowSyncs(mTimeBetweenSlowSyncs)
                .setLastSlowOrRecoverySync(mLastSlowOrRecoverySync)
                .build();

        SyncMode syncMode = getSyncMode(syncDetails);

        try {
            sLog.logEvent("Sync started: " + syncMode.toString(), LogManager.LOG_LEVEL_INFO);

            // Set before any network work and cleared only in onSuccessSyncFinish, so any failure
            // leaves the recovery-needed preference true.
            mPreferences.setRecoveryNeeded(true);

            mNotificationManager = getNotificationManager();

            mRequestFuture = RequestFuture.newFuture();

            mJsonSerializer = getSerializer();

            mRequestBody = serialize(syncMode);

            mSyncRequest = getSyncRequest();

            JSONObject dataJson = getResponse();

            deserialize(dataJson);

            // Only manual syncs show the success notification; automatic ones stay silent.
            if(!mIsAutomaticSync)
                mNotificationManager.notifySuccess(this.getText(R.string.base_notif_sync_ok_title).toString(), this.getText(R.string.base_notif_sync_ok_text).toString());

            onSuccessSyncFinish(syncMode);

        }
        catch (JSONSerializeException e)
        {
            sendFailNotificationAndLogError(R.string.base_notif_json_error_title, R.string.base_notif_sync_fail_text, R.string.base_notif_sync_execution_or_interrupt_title,e);
        }
        catch (ExecutionException | InterruptedException| PackageManager.NameNotFoundException e)
        {
            // License errors skip the failure notification and the failed flag and are reported
            // through their own event instead.
            if (!LicenseError.isLicenseError(e)) {
                sendFailNotificationAndLogError(R.string.base_notif_sync_execution_or_interrupt_title, R.string.base_notif_sync_fail_text, R.string.base_notif_sync_execution_or_interrupt_title, e);

                try{
                    // A cause that is not a VolleyError throws ClassCastException, which is
                    // ignored, so only the generic failure handling applies.
                    VolleyError error = (VolleyError)e.getCause();
                    if(VolleyUtils.isUnauthorizedError(error))
                    {
                        EventBusManager.sendCredentialsExpiredEvent();

                        sLog.logEvent("Errore nella sincronizzazione: credenziali non valide (scadute o errate)", e, LogManager.LOG_LEVEL_ERROR);

                        authError = true;
                    }
                }
                catch (ClassCastException ignored){}
            }
            else
                LicenseError.sendErrorEvent();

        }
        catch (TimeoutException e)
        {
            sendFailNotificationAndLogError(R.string.base_notif_timeout_title, R.string.base_notif_sync_fail_text, R.string.base_notif_sync_execution_or_interrupt_title, e);

        }
        catch (Exception e)
        {
            sendFailNotificationAndLogError(R.string.base_notif_sync_execution_or_interrupt_title, R.string.base_notif_sync_fail_text, R.string.base_notif_sync_execution_or_interrupt_title, e);
        }
        finally {
            onEndSync();
        }
    }

    /**
     * Uses one timestamp for the last sync. Only SLOW_TWO_WAY and RECOVERY also update the last
     * slow-or-recovery time. For example, a fast sync at 5,000 sets the last sync to 5,000 but
     * keeps the older slow-sync value.
     */
    protected void onSuccessSyncFinish(SyncMode syncMode) {

        long lastSync = TimestampManager.getCurrentTimeInMillis();

        this.mPreferences.setRecoveryNeeded(false);

        this.mPreferences.setLastSync(lastSync);

        if(syncMode.equals(SyncMode.SLOW_TWO_WAY)  || syncMode.equals(SyncMode.RECOVERY))
        {
            this.mPreferences.setLastSlowOrRecoverySync(lastSync);
        }
    }

    /**
     * Runs inside LogUtils.timeEx with a timing message, and the checked exceptions declared here
     * propagate to onHandleIntent.
     */
    private JSONObject serialize(SyncMode syncMode) throws JSONSerializeException, PackageManager.NameNotFoundException {

        SyncContext syncContext = getSyncContext();

        return LogUtils.timeEx(
                () -> mJsonSerializer.serialize(syncMode, syncContext),
                "Serialized in: {time} msec"
        );
    }

    private void deserialize(JSONObject dataJson) throws JSONSerializeException {
        LogUtils.timeEx(
                () -> {
                    mJsonSerializer.deserialize(dataJson);
                    return null;
                },
                "Deserialized json in: {time} msec"
        );
    }

    /**
     * Queues mSyncRequest under TAG_SYNC and blocks on mRequestFuture for at most the request's
     * timeout. It returns only once that future completes, and otherwise throws TimeoutException.
     */
    private JSONObject getResponse() throws Exception {
        return LogUtils.timeEx(
                () -> {
                    NetworkController.getInstance(this).addToRequestQueue(mSyncRequest, TAG_SYNC);
                    return mRequestFuture.get(mSyncRequest.getTimeoutMs(), TimeUnit.MILLISECONDS);
                },
                "Data - Received parsed response from server in: {time} msec"
        );
    }

    /**
     * Only manual syncs show this. mNotificationManager must already be set, which onHandleIntent
     * does before the request work.
     */
    protected void sendFailNotification(int title, int textResId) {

        if(!mIsAutomaticSync)
        {
            mNotificationManager.notifyFail(this.getText(title).toString(),this.getText(textResId).toString());
        }
    }

    /**
     * textError picks the log message, separate from the notification title and text.
     */
    private void sendFailNotificationAndLogError(int title, int textResId, int textError, Throwable e) {
        sendFailNotification(title, textResId);
        sLog.logEvent(this.getApplicationContext().getString(textError), e , LogManager.LOG_LEVEL_ERROR);
        failed = true;
    }

    protected abstract void initializeForeground();

    @Override
    protected String getUrl()
    {
        return BaseContext.urls.getSync();
    }

    @Override
    protected void onStartSync() {
        ServicesManager.getInstance().setSyncInProgress(true);

        super.onStartSync();
    }

    @Override
    protected void onEndSync() {
        ServicesManager.getInstance().setSyncInProgress(false);

        EventBusManager.sendAllFragmentsUpdateEvent();

        super.onEndSync();
    }

    @Override
    protected SyncNotification getNotificationManager() {

        return new SyncNotification(BaseApplication.getInstance());
    }

    /**
     * se e' disponibile un aggiornamento tramite Google Play viene notificato all'utente
     */
    protected void checkForUpdates()
    {
        PreferencesManager.getInstance();

        // Logs and notifies only when AppsManager reports a newer version on Google Play;
        // otherwise it does nothing.
        boolean flNewUpdateViaGooglePlay = AppsManager.getInstance(BaseApplication.getInstance()).isAppUpdateAvailableViaGooglePlay();

        if(flNewUpdateViaGooglePlay)
        {
            sLog.logServicesEvent("Nuova versione disponibile tramite Google Play.", LogManager.LOG_LEVEL_DEBUG);

            new GooglePlayUpdateNotification(BaseApplication.getInstance()).notifySuccess();
        }
    }
}
