/*
 * Background androidx.work job that runs one meal sync round trip with the server. executeSync
 * creates a fresh MealSerializer and serializes local data for the current mode along with an app
 * and user context. It posts the data through the shared Volley queue, blocks for the reply, and
 * hands the reply to the serializer to store. On success it clears the recovery flag and, for
 * non-fast modes, records the time. On failure it logs, shows a notification and returns false.
 * The overridden hooks give SyncWork timing details, progress events and readiness checks.
 */
package it.galnolix.android.osscart.meal.sync;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.work.WorkerParameters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.base.infrastructure.SyncStaticContextGenerator;
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController;
import it.galnolix.android.lib.base.infrastructure.volley.VolleyUtils;
import it.galnolix.android.lib.base.license.LicenseError;
import it.galnolix.android.lib.base.services.JSONSerializeException;
import it.galnolix.android.lib.base.services.SyncWork;
import it.galnolix.android.lib.base.services.utils.SyncDetails;
import it.galnolix.android.lib.base.util.LogUtils;
import it.galnolix.android.lib.cart.services.volley.SynchronizationRequest;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.events.EventBusManager;
import it.galnolix.android.osscart.configuration.OssConfigurationContext;
import it.galnolix.android.osscart.utils.OssCartInfo;
import it.galnolix.sync.SyncContext;
import it.galnolix.sync.SyncMode;
import it.galnolix.sync.meals.SyncContextMeals;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class OssMealWork extends SyncWork {

    /**
     * 60 * 1000 ms, or one minute, passed to the request as its timeout.
     */
    private static final int REQUEST_TIMEOUT = 60 * 1000;
    private static final String SYSTEM_CREDENTIALS = "osscart";

    public static String TAG_SYNC = "it.galnolix.android.lib.base.SYNC_DAILY";

    /**
     * Created again at the start of each executeSync, so every run reads the current gateways from
     * MealIntegrationContext.
     */
    private MealSerializer serializer;

    public OssMealWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    protected SyncDetails getSyncDetails() {
        // The last slow-sync time and the recovery flag come from OssCartPreferences, and
        // executeSync updates both after a successful run. 12 * 60 * 60 * 1000L is 43,200,000 ms,
        // or twelve hours.
        long tstamp = OssCartPreferences.getInstance().getLastMealSyncTstamp();
        return SyncDetails.Builder.newInstance()
                .setRecoveryNeeded(OssCartPreferences.getInstance().getMealSyncRecovery())
                .setMaxTimeBetweenSlowSyncs(12 * 60 * 60 * 1000L)
                .setLastSlowOrRecoverySync(tstamp)
                .build();
    }

    @Override
    protected void onSyncEnd() {
        // Posts SyncCompleted for listeners, then refreshes the progress bar raised in
        // onSyncStart.
        EventBusManager.sendRawEvent(new SyncCompleted());
        EventBusManager.sendSyncProgressBarEvent();
    }

    @Override
    protected boolean executeSync() {
        serializer = new MealSerializer(new SyncStaticContextGenerator(getApplicationContext()));

        try {
            // Runs serialize, the server call and deserialize strictly in that order. An exception
            // at any step skips the rest, so nothing is stored and the recovery flag and timestamp
            // keep their old values.
            deserialize(doServerCall(serialize(getSyncMode())));
            OssCartPreferences.getInstance().setMealSyncRecovery(false);
            // Fast syncs leave the timestamp alone, so only non-fast runs move the time passed to
            // setLastSlowOrRecoverySync.
            if (!getSyncMode().isFast()) {
                OssCartPreferences.getInstance().setLastMealSyncTstamp(System.currentTimeMillis());
            }
            return true;
        } catch (JSONSerializeException e) {
            log("Failed json serialization", e, 3);
            notifyFailure(R.string.base_notif_json_error_title);
        } catch (ExecutionException | InterruptedException | PackageManager.NameNotFoundException e) {

            // License failures raise their own event and return without logging or a notification.
            if (LicenseError.isLicenseError(e)) {
                LicenseError.sendErrorEvent();
                return false;
            }

            log("Error during sync", e, 3);
            notifyFailure(R.string.base_notif_sync_execution_or_interrupt_title);
            try {
                // Casting a cause of another type throws ClassCastException, which the catch below
                // swallows; a null cause passes the cast and reaches isUnauthorizedError as null.
                if (VolleyUtils.isUnauthorizedError((VolleyError) e.getCause())) {
                    it.galnolix.android.lib.base.application.events.EventBusManager.sendCredentialsExpiredEvent();
                    log("Errore nella sincronizzazione: credenziali non" +
                            " valide (scadute o errate)", e, 3);
                }
            } catch (ClassCastException c) {
                // The cause is not a Volley error
            }
        } catch (TimeoutException e) {
            // Raised when future.get in doServerCall waits longer than the request timeout.
            log("Sync timeout", e, 3);
            notifyFailure(R.string.common_notification_sync_timeout);
        } catch (Exception e) {
            // doServerCall declares Exception, so any failure not matched above, runtime errors
            // included, ends here.
            log("Generic sync error", e, 3);
            notifyFailure(R.string.common_notification_sync_fail_generic);
        }

        return false;
    }

    private void deserialize(JSONObject response) throws JSONSerializeException {
        // timeEx logs how long the call took; returning null only satisfies the value-returning
        // lambda.
        LogUtils.timeEx(() -> {
            serializer.deserialize(response);
            return null;
        }, "Deserialized json in: {time} msec");
    }

    private JSONObject doServerCall(JSONObject data) throws Exception {

        // Credentials of the active user are attached to the request.
        Credentials credentials = OssCartContext.getInstance().getUserCredentials(OssCartContext.getInstance().getActiveUser());

        String url = OssConfigurationContext.gateway.getMealSyncUrl();

        // The future acts as both success and error listener, so a Volley error comes out of get
        // as an ExecutionException whose cause executeSync inspects.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        SynchronizationRequest request = new SynchronizationRequest(url, data, SYSTEM_CREDENTIALS,
                REQUEST_TIMEOUT, credentials, future, future);

        return LogUtils.timeEx(() -> {
            NetworkController.getInstance(getApplicationContext()).addToRequestQueue(request, TAG_SYNC);
            // Blocks this worker thread until the reply arrives or the timeout elapses.
            return future.get(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
        }, "Data - Received parsed response from server in: {time} msec");
    }

    private JSONObject serialize(SyncMode syncMode) throws JSONSerializeException, PackageManager.NameNotFoundException {
        // Built before timing starts, so a NameNotFoundException from the package lookup reaches
        // executeSync's second catch.
        SyncContext syncContext = getSyncContext();

        return LogUtils.timeEx(() -> serializer.serialize(syncMode, syncContext), "Serialized in: {time} msec");
    }

    /**
     * Describes the app, device and user to the server: app name and version from the package, the
     * Android SDK level and release, the active user's name and cst. cst2 is added only when the
     * app is configured with a zone group.
     */
    protected SyncContextMeals getSyncContext() throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = getApplicationContext().getPackageManager()
                .getPackageInfo(getApplicationContext().getPackageName(), 0);

        SyncContextMeals syncContext = new SyncContextMeals();
        syncContext.setAppName(getApplicationContext().getResources().getString(R.string.app_name));
        syncContext.setAppVersionCode(packageInfo.versionCode);
        syncContext.setAppVersionName(packageInfo.versionName);
        syncContext.setOSVersionCode(Build.VERSION.SDK_INT);
        syncContext.setOSVersionName(Build.VERSION.RELEASE);
        syncContext.setUsrCode(OssCartContext.getInstance().getActiveUser().mUsername);
        syncContext.setCst(AuthenticatorPreferences.getInstance().getCstOrganization());
        if (OssCartPreferences.getInstance().isApplicationConfiguredWithZoneGroup()) {
            syncContext.setCst2(AuthenticatorPreferences.getInstance().getCstZone());
        }

        return syncContext;
    }

    @Override
    protected void onSyncStart() {
        EventBusManager.sendSyncProgressBarEvent();

    }

    @Override
    protected boolean isConfigured() {
        // The work counts as configured only once a configuration key has been saved.
        return AuthenticatorPreferences.getInstance().isConfigKeySaved();
    }

    @Override
    protected boolean isSomeoneLogged() {
        return OssCartContext.getInstance().isSomeoneLogged();
    }

    @Override
    protected boolean isBundle() {
        return OssCartInfo.getInstance().isBundleVersion();
    }

}
