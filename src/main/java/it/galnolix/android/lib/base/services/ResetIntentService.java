/*
 * Runs one reset as an intent service. It asks the server to forget this client, and only after
 * the reply does the subclass's executeReset clear local data. It reuses BaseSyncService fields,
 * assigning mRequestFuture, mJsonSerializer, mRequestBody and mSyncRequest in that order before
 * sending. The reset flag in ServicesManager is set in onStartSync and cleared in onEndSync, which
 * runs in finally, and each failure type shows its own fail notification.
 */
package it.galnolix.android.lib.base.services;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.volley.toolbox.RequestFuture;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.infrastructure.ClearDatabaseException;
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController;
import it.galnolix.android.lib.base.services.notifications.ResetNotification;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.NetworkUtil;
import it.galnolix.sync.SyncMode;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Servizio che esegue il reset dell'applicazione
 */
public abstract class ResetIntentService extends BaseSyncService {

    protected ResetIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // se e' in corso un qualsiasi servizio di sync non eseguo la richiesta di reset
        if(ServicesManager.getInstance().areServicesInProgress()){
            return;
        }
        sLog.logEvent("Reset started", LogManager.LOG_LEVEL_WARN);
        // uso il notification manager apposito per il reset
        mNotificationManager = getNotificationManager();

        // controllo se posso fare il reset in base alla connettività
        if(!NetworkUtil.isDeviceConnected()){
            return;
        }

        // istanzio il foreground del servizio
        initializeForeground();

        // notifico l'inizio del reset
        onStartSync();

        try {
            mRequestFuture = RequestFuture.newFuture();
            mJsonSerializer = getSerializer();

            // The body is built in FORGET_CLIENT mode and stored before getSyncRequest is called,
            // and the future exists before the request is queued.
            mRequestBody = mJsonSerializer.serialize(SyncMode.FORGET_CLIENT, getSyncContext());

            mSyncRequest = getSyncRequest();

            NetworkController.getInstance(this).addToRequestQueue(mSyncRequest, TAG_SYNC);

            // Waits at most the request's own timeout. A late reply throws TimeoutException and
            // executeReset never runs, so local data stays untouched while the server has not
            // confirmed.
            mRequestFuture.get(mSyncRequest.getTimeoutMs(), TimeUnit.MILLISECONDS);

            // Runs only after the server has replied; a ClearDatabaseException from it is reported
            // with the JSON error title.
            executeReset();

            mNotificationManager.notifySuccess(getText(R.string.base_reset_ok_title).toString() , getText(R.string.base_reset_ok_title).toString());
        } catch (ClearDatabaseException e) {
            mNotificationManager.notifyFail( getText(R.string.base_notif_json_error_title).toString(), getText(R.string.base_notif_reset_fail_text).toString());
            sLog.logEvent("Errore durante la cancellazione dei database.", e, LogManager.LOG_LEVEL_ERROR);
        } catch (JSONSerializeException e) {
            mNotificationManager.notifyFail( getText(R.string.base_notif_json_error_title).toString(), getText(R.string.base_notif_reset_fail_text).toString());
            sLog.logEvent("Errore durante la serializzazione della richiesta di reset.", e, LogManager.LOG_LEVEL_ERROR);
        } catch (PackageManager.NameNotFoundException e) {
            mNotificationManager.notifyFail( getText(R.string.base_notif_reset_execution_or_interrupt_title).toString(), getText(R.string.base_notif_reset_fail_text).toString());
            e.printStackTrace();
        } catch (InterruptedException | ExecutionException e) {
            if (e instanceof InterruptedException) {
                // Restores the thread's interrupt status, which is cleared when
                // InterruptedException is thrown.
                Thread.currentThread().interrupt();
            }
            mNotificationManager.notifyFail( getText(R.string.base_notif_reset_execution_or_interrupt_title).toString(), getText(R.string.base_notif_reset_fail_text).toString());
            sLog.logEvent("Errore durante la richiesta di reset.", e, LogManager.LOG_LEVEL_ERROR);
        } catch (TimeoutException e) {
            mNotificationManager.notifyFail( getText(R.string.base_notif_timeout_title).toString(), getText(R.string.base_notif_reset_fail_text).toString());
            sLog.logEvent("Timeout durante la richiesta di reset.", e, LogManager.LOG_LEVEL_ERROR);
        }finally {
            // notifico il termine del reset
            onEndSync();
        }
    }

    @Override
    protected void onStartSync(){
        // The flag is set before the base start handling and cleared in onEndSync before the base
        // end handling, so a second reset intent arriving meanwhile returns at the first check.
        ServicesManager.getInstance().setResetInProgress(true);
        super.onStartSync();
    }

    @Override
    protected void onEndSync(){
        ServicesManager.getInstance().setResetInProgress(false);
        super.onEndSync();
    }
    @Override
    protected ResetNotification getNotificationManager() {
        // Builds a new ResetNotification on every call, on the application instance.
        return new ResetNotification(BaseApplication.getInstance());
    }

    /**
     * Inizializza la notifica di foreground
     */
    protected abstract void initializeForeground();

    /**
     * Clears local data; it is called only after the server has answered the forget-client
     * request.
     */
    protected abstract void executeReset() throws ClearDatabaseException;

}
