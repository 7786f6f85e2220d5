/*
 * Connects the OSS app to the base reset worker. It answers the base class's checks for a bundle
 * build, a saved configuration and a logged-in user, and it broadcasts start and finish events.
 * deleteDeviceData wipes local state in a fixed sequence: meal sync data, three databases, scale
 * data, the content provider and greenDAO singletons, stored sync timestamps and photos. It then
 * asks the layout to reset. requestSyncReset asks the server to forget this client by sending a
 * FORGET_CLIENT sync through the shared network queue, and it blocks until the answer arrives or
 * the request's own timeout passes.
 */
package it.galnolix.android.osscart.services;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.android.volley.toolbox.RequestFuture;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.base.BaseContext;
import it.galnolix.android.lib.base.infrastructure.ClearDatabaseException;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoUtils;
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController;
import it.galnolix.android.lib.base.services.JSONSerializeException;
import it.galnolix.android.lib.base.services.ResetWork;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.application.events.EventBusManager;
import it.galnolix.android.osscart.infrastructure.greendao.OssAuthDaoSessionManager;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartBeaconsDaoSessionManager;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.meal.MealIntegrationContext;
import it.galnolix.android.osscart.model.builders.GreenDaoContentProviderFix;
import it.galnolix.android.osscart.scales.ScaleLibraryIntegration;
import it.galnolix.android.osscart.services.volley.SynchronizationRequest;
import it.galnolix.android.osscart.utils.OssCartInfo;
import it.galnolix.android.osscart.utils.OssCartUtils;
import it.galnolix.android.osscart.utils.OssFilesManager;
import it.galnolix.sync.SyncMode;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Specializzazione di {@link ResetWork} per l'applicazione OSS
 */
public class OssResetWork extends ResetWork
{

    /**
     * Tag under which the reset request is added to the shared network queue.
     */
    private static final String TAG_RESET = "RESET";

    public OssResetWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    protected boolean isBundle() {
        return OssCartInfo.getInstance().isBundleVersion();
    }

    @Override
    protected boolean isConfigured() {
        return AuthenticatorPreferences.getInstance().isConfigKeySaved();
    }

    @Override
    protected boolean isSomeoneLoggedIn() {
        return OssCartContext.getInstance().isSomeoneLogged();
    }

    @Override
    protected void onResetFinished() {
        // The progress bar event is sent at both start and end, so the bar opened by onResetStart
        // is updated again once the reset is done; every fragment is then asked to refresh.
        EventBusManager.sendSyncFinishedEvent();
        EventBusManager.sendSyncProgressBarEvent();
        EventBusManager.sendAllFragmentsUpdateEvent();
    }

    @Override
    protected void onResetStart() {
        EventBusManager.sendSyncStartedEvent();
        EventBusManager.sendSyncProgressBarEvent();
    }

    @Override
    protected void deleteDeviceData() {
        // Any ClearDatabaseException from the database clears is logged at level 3. The later
        // steps, including preferences, photos and the layout reset, still run, and the failure
        // is then rethrown unchecked so the reset does not complete as successful.
        ClearDatabaseException clearFailure = null;
        try {
            //cancello dati di planning ristorazione
            MealIntegrationContext.sync.clear();

            // If this clear or the beacons clear throws, the remaining clears in this block are
            // skipped and control jumps straight to the catch.
            DaoUtils.clearDatabase(OssAuthDaoSessionManager.getInstance(getApplicationContext()));
            DaoUtils.clearDatabase(OssCartBeaconsDaoSessionManager.getInstance());
            DaoUtils.tryClearDatabase(OssCartDaoSessionManager.getInstance());
        } catch (ClearDatabaseException e) {
            clearFailure = e;
            log("Failed to clear db", e, LogManager.LOG_LEVEL_ERROR);
        }

        ScaleLibraryIntegration.clearData();

        OssCartUtils.closeContentProvider(getApplicationContext());
        GreenDaoContentProviderFix.clearGreenDaoSingletonInstances();

        // Both the last sync time and the last slow or recovery sync time are removed, so
        // OssSyncWork.getSyncDetails later finds no stored slow or recovery sync time from before
        // the reset.
        OssCartPreferences instance = OssCartPreferences.getInstance();
        instance.removeLastSync();
        instance.removeLastSlowOrRecoverySync();

        OssFilesManager.getInstance(getApplicationContext()).deleteAllPhotos();
        EventBusManager.sendResetLayoutEvent();

        if (clearFailure != null) {
            throw new IllegalStateException("Failed to clear db", clearFailure);
        }
    }

    @Override
    protected void requestSyncReset() throws JSONSerializeException, JSONException, InterruptedException, ExecutionException, TimeoutException {

        // The active user's credentials authenticate the request, so a user must be logged in when
        // this runs.
        Credentials credentials = OssCartContext.getInstance().getUserCredentials(OssCartContext.getInstance().getActiveUser());

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // The payload is built from BaseSyncService.createSyncContext, not
        // OssSyncWork.createSyncContext, with mode FORGET_CLIENT; the string is parsed back into a
        // JSONObject because SynchronizationRequest takes a JSON body.
        String serializedData = new JsonSerializer(OssApplication.getContext()).
                serialize(SyncMode.FORGET_CLIENT, BaseSyncService.createSyncContext(getApplicationContext()));

        JSONObject serializeContext = new JSONObject(serializedData);

        String url = BaseContext.urls.getSync();

        // One future serves as both the success and the error listener, so a network or server
        // error surfaces from future.get as an ExecutionException.
        SynchronizationRequest request = new SynchronizationRequest(url, serializeContext, credentials, future, future);

        NetworkController.getInstance(getApplicationContext()).addToRequestQueue(request, TAG_RESET);
        // Blocks the worker thread for at most the request's own timeout; the response body is
        // discarded, and TimeoutException, ExecutionException or InterruptedException pass up to
        // the base class.
        future.get(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
    }
}
