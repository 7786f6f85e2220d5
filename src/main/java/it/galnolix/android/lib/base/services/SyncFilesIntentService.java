/*
 * Base for intent services that synchronize files through the shared sync request pipeline.
 * Subclasses call executeRequest with a Volley RequestFuture and a JSON body. It stores both in
 * the base-class fields, builds the request through getSyncRequest, queues it under TAG_SYNC and
 * blocks until the reply or the request's timeout. onEndSync logs the time elapsed since mStartTs
 * and broadcasts a fragment update.
 */
package it.galnolix.android.lib.base.services;

import androidx.annotation.NonNull;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.events.EventBusManager;
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController;
import it.galnolix.android.lib.base.services.notifications.SyncNotification;
import it.galnolix.android.lib.base.util.LogManager;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.time.StopWatch;
import org.json.JSONObject;

public abstract class SyncFilesIntentService extends BaseSyncService {

    protected SyncFilesIntentService(String name)
    {
        super(name);
    }

    @NonNull
    protected JSONObject executeRequest(RequestFuture<JSONObject> requestFuture, @NonNull JSONObject requestBody) throws InterruptedException, ExecutionException, TimeoutException {

        // The fields are set before getSyncRequest runs; that method takes no arguments, so it can
        // only see the body and future through this state.
        mRequestBody = requestBody;
        this.mRequestFuture = requestFuture;

        mRequestBody = requestBody;

        JsonObjectRequest syncRequest = getSyncRequest();

        StopWatch timer = new StopWatch();
        timer.start();
        NetworkController.getInstance(this).addToRequestQueue(syncRequest,TAG_SYNC);

        // Blocks the calling thread for at most the request's own timeout. A timeout raises
        // TimeoutException and a failed request ExecutionException, and both reach the caller
        // unlogged.
        JSONObject response = requestFuture.get(syncRequest.getTimeoutMs(), TimeUnit.MILLISECONDS);
        timer.stop();
        LogManager.getInstance().logEvent("File - Received parsed response from server in: " + timer.getTime() + "msec", LogManager.LOG_LEVEL_INFO);

        return response;
    }

    @Override
    protected void onStartSync() {
    }

    @Override
    protected void onEndSync() {
        sLog.logEvent("File Synchronization ended in " + (System.currentTimeMillis() - mStartTs) + "ms", LogManager.LOG_LEVEL_INFO);

        EventBusManager.sendAllFragmentsUpdateEvent();
    }

    @Override
    protected SyncNotification getNotificationManager() {
        return new SyncNotification(BaseApplication.getInstance());
    }
}
