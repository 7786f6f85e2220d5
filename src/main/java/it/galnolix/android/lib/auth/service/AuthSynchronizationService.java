/*
 * Runs the auth sync on demand as an IntentService. The static helpers put credentials and a cache
 * lifetime into an Intent and start the service, and they skip the start while a run is flagged as
 * in progress. onHandleIntent shows a foreground notification and skips the sync when the last one
 * is newer than the lifetime. Otherwise it serializes a SLOW_TWO_WAY request, sends it through
 * Volley or the registered interceptor, waits up to 60 seconds, clears and reloads the stored
 * credentials, and records the sync time. Handled outcomes, the skip included, are broadcast
 * locally as ACTION_SYNC_AUTH with a result code. The supported profiles, the running flag and the
 * interceptor are static and shared by the whole process; AuthSyncWork also reads the interceptor.
 */
package it.galnolix.android.lib.auth.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.toolbox.RequestFuture;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.infrastructure.greendao.BaseAuthDaoSessionManager;
import it.galnolix.android.lib.auth.infrastructure.json.SyncAuthSerializer;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.service.volley.SyncAuthRequest;
import it.galnolix.android.lib.auth.utils.UrlManager;
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.ServiceHelper;
import it.galnolix.sync.SyncMode;
import it.galnolix.sync.auth.OrganizationType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthSynchronizationService extends IntentService {

    public static final String ACTION_SYNC_AUTH = "it.galnolix.android.lib.auth.intent.action.SYNC_AUTH";
    /**
     * Maximum age in milliseconds of the last sync. A value of 0 forces a sync unless the last one
     * happened in the same millisecond.
     */
    public static final String EXTRA_TIME_VALID = "it.galnolix.android.lib.auth.intent.extra.TIME_VALID";
    public static final String EXTRA_CREDENTIALS = "it.galnolix.android.lib.auth.intent.extra.CREDENTIALS";
    public static final String EXTRA_SYNC_RESULT = "it.galnolix.android.lib.auth.intent.extra.SYNC_RESULT";
    /**
     * Read only if present. synchronizeIfCacheIsOld never sets it, so it appears only when a
     * caller builds the Intent itself.
     */
    public static final String EXTRA_ORGANIZATION_TYPE = "it.galnolix.android.lib.auth.intent.extra.ORGANIZATION_TYPE";
    /**
     * Codes carried in EXTRA_SYNC_RESULT. Each error code matches one exception type caught in
     * onHandleIntent. RESULT_OK is also sent when the sync is skipped because the cache is still
     * valid.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_JSON_PARSING_ERROR = 1;
    public static final int RESULT_EXECUTION_ERROR = 2;
    public static final int RESULT_INTERRUPTED_ERROR = 3;
    public static final int RESULT_TIMEOUT_ERROR = 4;

    /**
     * Lets lint check that sendResult receives only these constants. Source retention means the
     * annotation has no effect at runtime.
     */
    @IntDef({RESULT_OK, RESULT_JSON_PARSING_ERROR, RESULT_EXECUTION_ERROR, RESULT_INTERRUPTED_ERROR, RESULT_TIMEOUT_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SyncResult {}

    private final static String TAG = AuthSynchronizationService.class.getSimpleName();
    private final static String TAG_SYNC_AUTH_REQUEST = "it.galnolix.android.lib.auth.volley.SYNC_AUTH_REQUEST";

    /**
     * Set through setSupportedProfiles and read again on each run. A null value is replaced by an
     * empty array in getSupportedProfiles.
     */
    private static int[] supportedProfiles;
    /**
     * Volatile so the check in synchronizeIfCacheIsOld, made on the caller's thread, sees the
     * value written on the service's worker thread. It is true only while onHandleIntent is
     * executing.
     */
    private static volatile boolean running;
    /**
     * When set, it gets the first chance to handle every auth request, both here and in
     * AuthSyncWork.
     */
    private static SyncAuthInterceptor requestInterceptor;

    public static void setSupportedProfiles(int[] supportedProfiles) {
        AuthSynchronizationService.supportedProfiles = supportedProfiles;
    }

    public AuthSynchronizationService() {
        super("AuthSynchronizationService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static void synchronize(Context context, Credentials credentials) {
        // A lifetime of 0 means any earlier sync counts as old. Example: last sync at 5,000 ms and
        // now 5,001 ms gives 1 > 0, so the sync proceeds.
        synchronizeIfCacheIsOld(context, credentials, 0);
    }

    public static boolean trySynchronizeWithLoggedUser(@NonNull final Context context, final long maxCacheTime) {
        MultipleRiaOperatorSessionManager sessionManager = MultipleRiaOperatorSessionManager.getInstance();
        if (sessionManager.isSomeoneLogged()) {
            // Takes the first operator in the logged list, which is not necessarily the active
            // one. The method returns true once a start was requested, even when
            // synchronizeIfCacheIsOld then skipped it because a run was in progress.
            Credentials loggedCredentials = sessionManager.getLoggedOperatorsList().get(0).getCredentials();
            synchronizeIfCacheIsOld(context, loggedCredentials, maxCacheTime);
            return true;
        }
        return false;
    }

    public static void synchronizeIfCacheIsOld(Context context, Credentials credentials, long maxCacheTime) {
        if (running) {
            LogManager.getInstance().logEvent("Auth synch is already running, this request will be skipped", LogManager.LOG_LEVEL_INFO);
            return;
        }

        Intent intent = new Intent(context, AuthSynchronizationService.class);
        intent.putExtra(EXTRA_CREDENTIALS, credentials);
        intent.putExtra(EXTRA_TIME_VALID, maxCacheTime);
        ServiceHelper.start(context, intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // The foreground notification is set up before the flag and the cache check, so it is
            // shown even when the sync is then skipped.
            ServiceHelper.initializeForegroundWithIndeterminateProgress(this, R.string.auth_sync_foreground_notification_title, R.string.auth_sync_foreground_notification_description);
            running = true;
            LogManager.getInstance().logEvent("Auth sync is starting", LogManager.LOG_LEVEL_INFO);

            long timeValid = intent.getLongExtra(EXTRA_TIME_VALID, 0);
            long lastSync = AuthenticatorPreferences.getInstance().getLastAuthSync();
            // Example: with timeValid 3,600,000 and the last sync 1,800,000 ms ago, 1,800,000 >
            // 3,600,000 is false, so the sync is skipped and RESULT_OK is broadcast.
            boolean isLastSyncOld = System.currentTimeMillis() - lastSync > timeValid;
            if (!isLastSyncOld) {
                LogManager.getInstance().logEvent("Last auth sync is still considered valid. This sync will be skipped.", LogManager.LOG_LEVEL_INFO);
                sendResult(RESULT_OK);
                return;
            } else {
                LogManager.getInstance().logEvent("Last auth sync is not valid anymore. This sync will proceed.", LogManager.LOG_LEVEL_INFO);
            }

            Credentials credentials = (Credentials) intent.getSerializableExtra(EXTRA_CREDENTIALS);
            OrganizationType organizationType = intent.hasExtra(EXTRA_ORGANIZATION_TYPE) ?
                    (OrganizationType) intent.getSerializableExtra(EXTRA_ORGANIZATION_TYPE) : null;
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            try {
                // Fixed to SLOW_TWO_WAY, so the reset below always runs once a response arrives.
                SyncMode syncMode = SyncMode.SLOW_TWO_WAY;
                int[] profiles = getSupportedProfiles(intent);
                JSONObject json = organizationType == null ?
                        SyncAuthSerializer.serialize(this, syncMode, credentials, profiles) :
                        SyncAuthSerializer.serialize(this, syncMode, credentials, organizationType, profiles);
                final String url = getUrl();
                executeSyncAuthRequest(credentials, future, json, url);
                // The wait is capped at 60 seconds. Blocking is acceptable here because
                // IntentService runs onHandleIntent on its own worker thread; running past the
                // limit yields RESULT_TIMEOUT_ERROR.
                JSONObject response = future.get(60_000L, TimeUnit.MILLISECONDS);
                if (syncMode == SyncMode.SLOW_TWO_WAY) {
                    // Runs before deserialization. A JSONException from deserialize therefore
                    // leaves the credentials table empty and broadcasts RESULT_JSON_PARSING_ERROR.
                    resetCredentials();
                }
                SyncAuthSerializer.deserialize(this, response);
                // Saved only on success, so a failed run never makes a later cache check skip.
                AuthenticatorPreferences.getInstance().saveLastAuthSync();
                LogManager.getInstance().logEvent("Auth sync was a success", LogManager.LOG_LEVEL_INFO);
                sendResult(RESULT_OK);
            } catch (JSONException e) {
                Log.e(TAG, "Errore sul parsing json", e);
                sendResult(RESULT_JSON_PARSING_ERROR);
            } catch (ExecutionException e) {
                Log.e(TAG, "Credenziali NON salvate", e);
                sendResult(RESULT_EXECUTION_ERROR);
            } catch (InterruptedException e) {
                Log.e(TAG, "Credenziali NON salvate", e);
                sendResult(RESULT_INTERRUPTED_ERROR);
            } catch (TimeoutException e) {
                Log.e(TAG, "Credenziali NON salvate", e);
                sendResult(RESULT_TIMEOUT_ERROR);
            }
        } finally {
            // Clears the flag even when an unchecked exception escapes, so later requests are not
            // skipped forever. No result is broadcast in that case.
            running = false;
        }
    }

    private int[] getSupportedProfiles(Intent intent) {
        // Copies the static field into a local once, so a concurrent setSupportedProfiles cannot
        // change the value between the null check and the return.
        int[] currSupportedProfiles = supportedProfiles;
        if (currSupportedProfiles == null) {
            LogManager.getInstance().logEvent("Supported profiles were null, please use " +
                    "AuthSynchronizationService.synchronize() instead of starting the service directly", LogManager.LOG_LEVEL_WARN);
            currSupportedProfiles = new int[0];
        }


        return currSupportedProfiles;
    }

    private void executeSyncAuthRequest(Credentials credentials, RequestFuture<JSONObject> future, JSONObject json, String url) {
        SyncAuthInterceptor interceptor = requestInterceptor;
        // A true return means the interceptor has taken over completing the future. A false return
        // falls through to the real network request.
        if (interceptor != null && interceptor.beforeSyncAuth(credentials, future, json)) {
            return;
        }
        SyncAuthRequest request = new SyncAuthRequest(url, json, credentials, future, future);

        NetworkController.getInstance(this)
                .addToRequestQueue(request, TAG_SYNC_AUTH_REQUEST);
    }

    private void resetCredentials() {
        // Removes every stored credentials row before the response is deserialized.
        BaseAuthDaoSessionManager.getInstance(getApplicationContext()).getSession()
                .getCredentialsEntityDao().deleteAll();
    }

    private String getUrl() {
        // The URL is looked up on every run, so changes made in UrlManager apply to the next sync.
        return UrlManager.getInstance(getApplicationContext()).getUrlAuthSync();
    }

    private void sendResult(@SyncResult int syncResult) {
        Intent intent = new Intent(ACTION_SYNC_AUTH);
        intent.putExtra(EXTRA_SYNC_RESULT, syncResult);
        // Local broadcasts reach only receivers registered with LocalBroadcastManager inside this
        // process.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent);
    }

    /**
     * Passing null unregisters the interceptor. Because the field is static, the change affects
     * every later run of this service and of AuthSyncWork.
     */
    public static void registerRequestInterceptor(@Nullable SyncAuthInterceptor requestInterceptor) {
        AuthSynchronizationService.requestInterceptor = requestInterceptor;
    }

    static SyncAuthInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }

    /**
     * If beforeSyncAuth returns true but never completes the future, the caller blocks for the
     * full 60 seconds and then ends with a timeout.
     */
    public interface SyncAuthInterceptor {
        /**
         * This method MUST be responsible for adding request to request queue. Please be sure to use the Auth tag to tag your request when using it.galnolix.android.lib.base.infrastructure.volley.NetworkController#addToRequestQueue(Request, String)
         * @return True if the request was added to the queue, false otherwise.
         */
        boolean beforeSyncAuth(Credentials credentials, RequestFuture<JSONObject> future, JSONObject json);
    }
}
