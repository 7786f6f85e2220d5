/*
 * Runs the auth synchronization as a background job on top of SyncWork. It builds a SLOW_TWO_WAY
 * request from the credentials, supported profiles and optional organization type that a subclass
 * supplies. It sends the request, or lets the interceptor registered on AuthSynchronizationService
 * answer it, and waits up to 60 seconds. Then it clears the stored credentials, deserializes the
 * response and records the sync time. shouldRun allows a run only when at least 60 seconds have
 * passed since the last auth sync saved in AuthenticatorPreferences, a timestamp the service also
 * reads and writes.
 */
package it.galnolix.android.lib.auth.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.RequestFuture;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.infrastructure.greendao.BaseAuthDaoSessionManager;
import it.galnolix.android.lib.auth.infrastructure.json.SyncAuthSerializer;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.service.volley.SyncAuthRequest;
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController;
import it.galnolix.android.lib.base.services.SyncWork;
import it.galnolix.android.lib.base.services.utils.SyncDetails;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.sync.SyncMode;
import it.galnolix.sync.auth.OrganizationType;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthSyncWork extends SyncWork{

    private static final String TAG_SYNC_AUTH_REQUEST = "it.galnolix.android.lib.auth.volley.SYNC_AUTH_REQUEST";
    private final static String TAG = AuthSynchronizationService.class.getSimpleName();

    public AuthSyncWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected void onSyncStart() {}

    @Override
    protected void onSyncEnd() {}

    @Override
    protected SyncDetails getSyncDetails() {
        // The 60000 ms limit here is what shouldRun compares against. The last-sync time comes
        // from the same preference that a successful executeSync updates.
        return SyncDetails.Builder.newInstance()
                .setMaxTimeBetweenSlowSyncs(60000L)
                .setRecoveryNeeded(false)
                .setLastSlowOrRecoverySync(AuthenticatorPreferences.getInstance().getLastAuthSync())
                .build();
    }

    @Override
    protected SyncMode calculateSyncMode(SyncDetails syncDetails) {
        // The mode is fixed whatever the details say, so executeSync always serializes a slow
        // two-way request and always wipes the credentials table when a response arrives.
        return SyncMode.SLOW_TWO_WAY;
    }

    @Override
    protected boolean shouldRun() {
        if (super.shouldRun()) {
            log("Checking that last sync was done enough time ago", LogManager.LOG_LEVEL_INFO);
            SyncDetails syncDetails = getSyncDetails();
            // Example: with the last sync at 1,000,000 ms and now 1,050,000 ms, the gap 50,000 is
            // not above 60,000 and the job is skipped. At 1,070,000 ms the gap 70,000 lets it run.
            return System.currentTimeMillis() - AuthenticatorPreferences.getInstance().getLastAuthSync() > syncDetails.getMaxTimeBetweenSlowSyncs();
        }
        return false;
    }

    @Override
    protected boolean isConfigured() {
        return AuthenticatorPreferences.getInstance().isConfigKeySaved();
    }

    @Override
    protected boolean executeSync() {
        int[] supportedProfiles = getSupportedProfiles();
        OrganizationType organizationType = getOrganizationType();
        Credentials credentials = getCredentials();
        try {
            // The overload with an organization type is used only when the subclass returns a
            // non-null one.
            JSONObject json = organizationType == null ?
                    SyncAuthSerializer.serialize(getApplicationContext(), getSyncMode(), credentials, supportedProfiles) :
                    SyncAuthSerializer.serialize(getApplicationContext(), getSyncMode(), credentials, organizationType, supportedProfiles);
            final String url = getUrl();
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            executeSyncAuthRequest(credentials, future, json, url);
            // Blocks this worker thread for at most 60 seconds. A TimeoutException or
            // InterruptedException is not caught by name, so it falls into the Throwable branch
            // and the method returns false.
            JSONObject responseJson = future.get(60_000L, TimeUnit.MILLISECONDS);
            // The table is cleared only after a response has arrived and before it is
            // deserialized. A JSONException thrown by deserialize therefore leaves the table empty
            // and the method returns false.
            resetCredentials();
            SyncAuthSerializer.deserialize(getApplicationContext(), responseJson);
            // The timestamp is saved only on success, so after a failed run shouldRun still lets
            // the next attempt through.
            AuthenticatorPreferences.getInstance().saveLastAuthSync();
            return true;
        } catch (JSONException e) {
            logError("Error while parsing json", e);
        } catch (ExecutionException e) {
            logError("Generic error during execution", e);
            // Errors delivered through the future arrive wrapped in ExecutionException. Only an
            // AuthFailureError cause triggers the badAuthCredentials hook; other causes are just
            // logged.
            if (e.getCause() != null && e.getCause() instanceof AuthFailureError) {
                badAuthCredentials();
            }
        } catch (Throwable t) {
            logError("Generic error", t);
        }
        return false;
    }

    /**
     * Empty by default. Subclasses can override it to react when the server rejects the
     * credentials; executeSync calls it only for an AuthFailureError.
     */
    protected void badAuthCredentials() {}

    private void logError(String message, Throwable t) {
        log(message, t, LogManager.LOG_LEVEL_ERROR);
    }

    private void executeSyncAuthRequest(Credentials credentials, RequestFuture<JSONObject> future, JSONObject json, String url) {
        // The interceptor registered on AuthSynchronizationService (e.g. FakeUserSupport) answers
        // in place of the server when it returns true.
        AuthSynchronizationService.SyncAuthInterceptor interceptor = AuthSynchronizationService.getRequestInterceptor();
        if (interceptor != null && interceptor.beforeSyncAuth(credentials, future, json)) {
            return;
        }
        // The future is both the success listener and the error listener, so either the response
        // or the error completes the future.get in executeSync.
        SyncAuthRequest request = new SyncAuthRequest(url, json, credentials, future, future);

        // Uses the same request tag as AuthSynchronizationService, so auth requests from both
        // paths share one tag in the queue.
        NetworkController.getInstance(getApplicationContext())
                .addToRequestQueue(request, TAG_SYNC_AUTH_REQUEST);
    }

    private void resetCredentials() {
        // Deletes every stored credentials row through the greenDAO session.
        BaseAuthDaoSessionManager.getInstance(getApplicationContext()).getSession()
                .getCredentialsEntityDao().deleteAll();
    }

    /**
     * Subclasses supply the inputs. isSomeoneLogged and isBundle are not called anywhere in this
     * class.
     */
    protected abstract boolean isSomeoneLogged();
    protected abstract boolean isBundle();
    protected abstract Credentials getCredentials();
    protected abstract String getUrl();
    protected abstract int[] getSupportedProfiles();
    protected abstract OrganizationType getOrganizationType();
}
