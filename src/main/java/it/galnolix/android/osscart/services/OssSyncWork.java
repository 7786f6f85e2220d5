/*
 * Runs the OSS data synchronization as a WorkManager job and then tidies the local database. start
 * queues a unique chain of three workers: auth sync, this sync and meal sync. executeSync calls
 * doSync, which serializes the sync mode and context, posts them through the shared network queue
 * (or takes canned data for a fake user), waits for the reply and deserializes it; any failure
 * becomes a notification or event plus a log entry, and the result is false. Only after success
 * does onSyncSyccessful possibly sync again, repair observation links, delete stale and orphan
 * rows and record sync timestamps; a persisted recovery flag marks a run that did not finish.
 */
package it.galnolix.android.osscart.services;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.android.volley.toolbox.RequestFuture;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.base.BaseContext;
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController;
import it.galnolix.android.lib.base.license.LicenseError;
import it.galnolix.android.lib.base.services.JSONSerializeException;
import it.galnolix.android.lib.base.services.SyncWork;
import it.galnolix.android.lib.base.services.utils.SyncDetails;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.osscart.FakeUserSupport;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.events.EventBusManager;
import it.galnolix.android.osscart.meal.sync.OssMealWork;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.provider.OssProvider;
import it.galnolix.android.osscart.scales.ScaleLibraryIntegration;
import it.galnolix.android.osscart.services.volley.StringSyncRequest;
import it.galnolix.android.osscart.utils.OssCartInfo;
import it.galnolix.android.osscart.utils.OssFilesManager;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.SyncMode;
import it.galnolix.sync.oss.OssSyncContext;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Specializzazione di {@link SyncWork} per l'applicazione Oss
 */
public class OssSyncWork extends SyncWork
{

    /**
     * Tag under which sync requests are added to the shared network queue.
     */
    private static final String TAG_SYNC = "SYNC";

    /**
     * Accoda la chiamata al worker per l'authsync e al sync
     *
     * @param context           android Context
     * @param showNotifications se mostrare o meno le notifiche di stato
     */
    public static void start(Context context, boolean showNotifications) {
        // "sync" is a unique work name, so with APPEND_OR_REPLACE a new chain is appended after a
        // pending one, or replaces it if that one already failed or was cancelled; only the middle
        // step receives the showNotifications flag.
        WorkManager instance = WorkManager.getInstance(context);

        instance.beginUniqueWork("sync", ExistingWorkPolicy.APPEND_OR_REPLACE, getWork(OssAuthSyncWork.class, false))
                .then(getWork(OssSyncWork.class, showNotifications))
                .then(getWork(OssMealWork.class, false))
                .enqueue();
    }

    /**
     * Rebuilt on every doSync call; retrieveSyncronizationResponse serializes with it, so doSync
     * must assign it before calling that method.
     */
    private JsonSerializer serializer;

    public OssSyncWork(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    protected SyncDetails getSyncDetails() {
        OssCartPreferences preferences = OssCartPreferences.getInstance();
        // The flag is still true after any run that set it in retrieveSyncronizationResponse but
        // never reached the end of onSyncSyccessful.
        boolean recoveryNeeded = preferences.getRecoveryNeeded();
        // Converts the configured hour limit to milliseconds; the L suffix keeps the product in
        // long, so 24 hours gives 86,400,000 ms.
        long maxTimeBetweenSlowSyncs = getApplicationContext().getResources().getInteger(R.integer.slow_sync_limit_hours) * 3600000L;
        long lastSlowOrRecoverySync = preferences.getLastSlowOrRecoverySync();

        return SyncDetails.Builder.newInstance().
                setRecoveryNeeded(recoveryNeeded).
                setMaxTimeBetweenSlowSyncs(maxTimeBetweenSlowSyncs).
                setLastSlowOrRecoverySync(lastSlowOrRecoverySync).build();
    }

    @Override
    protected void onSyncEnd() {
        EventBusManager.sendSyncFinishedEvent();
        EventBusManager.sendAllFragmentsUpdateEvent();
    }

    @Override
    protected boolean executeSync() {
        // Follow-up work runs only when the first exchange succeeded, and its result replaces the
        // sync result, so a failed second pass makes the whole run fail.
        boolean syncSuccessfull = doSync();
        //sincronizzazione riuscita
        if (syncSuccessfull) {
            //operazioni finali
            syncSuccessfull = onSyncSyccessful(syncSuccessfull);
        }
        return syncSuccessfull;
    }

    private boolean doSync() {
        try {
            // A fresh serializer for each attempt, so the second pass started from
            // onSyncSyccessful gets its own instance.
            serializer = new JsonSerializer(OssApplication.getContext());
            String responseString = retrieveSyncronizationResponse();
            serializer.deserialize(responseString);
            return true;
        } catch (JSONSerializeException e) {
            notifyFailure(R.string.base_notif_sync_fail_text);
            logError("Errore nella sincronizzazione", e);
        } catch (PackageManager.NameNotFoundException | InterruptedException | ExecutionException e) {
            // A license error only sends its event and returns false, with no failure notification
            // and no log entry.
            if (LicenseError.isLicenseError(e)) {
                LicenseError.sendErrorEvent();
                return false;
            }
            notifyFailure(R.string.base_notif_sync_fail_text);
            // An authentication failure is recognised by the text of the cause; in that case the
            // credentials-expired event is sent as well as the generic failure notice.
            if (e.getCause() != null && e.getCause().toString().contains("AuthFailureError")) {
                EventBusManager.sendCredentialsExpiredEvent();
            }
            logError("Errore nella sincronizzazione", e);
        } catch (TimeoutException e) {
            notifyFailure(R.string.common_notification_sync_timeout);
            logError("Errore nella sincronizzazione - timeout", e);
        } catch (Exception e) {
            notifyFailure(R.string.common_notification_sync_fail_generic);
            logError("Errore durante la sincronizzazione", e);
        }
        return false;
    }

    private String retrieveSyncronizationResponse() throws JSONSerializeException, PackageManager.NameNotFoundException, InterruptedException, ExecutionException, TimeoutException {
        Credentials credentials = OssCartContext.getInstance().getUserCredentials(OssCartContext.getInstance().getActiveUser());

        logInfo("Sync started: " + getSyncMode().toString());
        // The recovery flag is raised before any request and cleared only at the end of
        // onSyncSyccessful, so a run that fails or stops midway leaves it true for the next
        // getSyncDetails.
        OssCartPreferences.getInstance().saveRecoveryNeeded(true);
        RequestFuture<String> future = RequestFuture.newFuture();
        // A fake user with stored data skips the network entirely and the future stays unused; if
        // that data is null, the normal request is sent.
        if (FakeUserSupport.isFakeUserLoggedIn()) {
            JSONObject syncronizationData = FakeUserSupport.getSyncronizationData();
            if (syncronizationData != null) {
                return syncronizationData.toString();
            }
        }
        final SyncMode syncMode = getSyncMode();
        String serialize = serializer.serialize(syncMode, getSyncContext());
        // One future serves as both the success and the error listener, so a server error surfaces
        // from future.get as an ExecutionException, which doSync then inspects.
        StringSyncRequest request = new StringSyncRequest(BaseContext.urls.getSync(), serialize, credentials, future, future);
        NetworkController.getInstance(getApplicationContext()).addToRequestQueue(request, TAG_SYNC);
        // Blocks for at most the request's own timeout; going over it raises the TimeoutException
        // that doSync turns into the timeout notice.
        return future.get(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
    }

    private void logInfo(String message) {
        log(message, LogManager.LOG_LEVEL_INFO);
    }

    /**
     * Runs the post-sync work in order: an optional second exchange, link repair, clean-up, the
     * all-zones check, then clearing the recovery flag and saving timestamps; if the second
     * exchange fails, none of the later steps run.
     */
    private boolean onSyncSyccessful(boolean syncSuccessfull) {
        //se nel frattempo si sono registrati nuovi valori di una bilancia con la firma NK
        //dobbiamo fare una sincronizzazione di scarico
        if (isNeededAnotherSync()) {
            // The result of this second exchange decides whether the clean-up below runs at all.
            syncSuccessfull = doSync();
        }
        if (syncSuccessfull) {

            //riallineo i collegamenti scale_id / atr delle osservazioni
            alignRecords();

            //cancello i record scaduti dal db
            deleteOldRecords();

            OssCartPreferences preferences = OssCartPreferences.getInstance();
            checkAllZonePresence();
            preferences.saveRecoveryNeeded(false);
            long now = System.currentTimeMillis();
            preferences.saveLastSync(now);
            // Only slow two-way and recovery syncs move the timestamp that getSyncDetails reads as
            // lastSlowOrRecoverySync; other modes update only the last sync time.
            if (getSyncMode().equals(SyncMode.SLOW_TWO_WAY) || getSyncMode().equals(SyncMode.RECOVERY)) {
                preferences.saveLastSlowOrRecoverySync(now);
            }
        }

        return syncSuccessfull;
    }

    private void checkAllZonePresence() {
        OssCartPreferences preferences = OssCartPreferences.getInstance();
        // With a zone group configured, the all-zones group is not searched for: the presence flag
        // is cleared and the stored cst is set to null.
        if (preferences.isApplicationConfiguredWithZoneGroup()) {
            preferences.saveIsAllZonesGroupPresent(false);
            preferences.saveAllZoneCst(null);
        } else {
            Integer allZoneCst = findAllZoneCst();
            preferences.saveIsAllZonesGroupPresent(allZoneCst != null);
            preferences.saveAllZoneCst(allZoneCst);
        }
    }

    private Integer findAllZoneCst() {
        // Picks the zone_group whose row count in zone_rels equals the total number of zones; with
        // 5 zones and group 7 having 5 rows, 7 is returned. If several groups qualify, the first
        // row wins; if none does, the result is null.
        String query = "select cst from (select zone_group as cst, count(*) as count from zone_rels group by cst)" +
                " where count = (select count(*) from zones)";

        try (Cursor cursor = OssProvider.doQuery(getApplicationContext(), query, null)) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                return null;
            }
        }
    }

    /**
     * Controlla se effettuare un'altra chiamata al servizio di sincronizzazione per gestire i casi in cui è stato salvata una nuova osservazione con Key Code NK
     *
     * @return true se esiste almeno un'osservazione con Key Code NK.
     */
    private boolean isNeededAnotherSync() {

        // Counts scale observations whose key column equals 'NK'; a null or empty cursor counts as
        // none, so no second sync is made.
        Cursor cursor = getContentResolver().query(OssDatabase.ScaleObservations.CONTENT_URI,
                new String[]{"COUNT(*)"},
                "key" + "='NK'",
                null, null);
        boolean res = false;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                res = cursor.getInt(0) > 0;
            }
            cursor.close();
        }
        return res;

    }

    /**
     * Cancella i record vecchi dalla tabelle
     */
    private void deleteOldRecords() {
        // Scales are removed by age inside deleteShortLifeOldRecords before
        // deleteOrphansOldRecords runs, so observations of those scales are then caught by its
        // scale_id test.
        deleteShortLifeOldRecords();
        deleteLongLifeOldRecords();
        deleteDocumentsOldRecords();
        deleteOrphansOldRecords();
    }

    private void deleteShortLifeOldRecords() {
        long nowMs = System.currentTimeMillis();
        long oneDay = 24 * 60 * 60 * 1000;

        long maxPastDays = getApplicationContext().getResources().getInteger(R.integer.max_short_life_past_days);
        // maxPastDays is a long, so the product is computed in long; with 7 days the cutoff is now
        // minus 604,800,000 ms.
        long shortLifePastMs = nowMs - maxPastDays * oneDay;
        ContentResolver contentResolver = getContentResolver();

        StringBuilder selection = new StringBuilder();

        //cancello i servizi piu vecchi di maxPastDays rispetto ad oggi
        //@formatter:off
        selection.setLength(0);
        // A service goes when its time_exp is before the cutoff, or at any age when it carries the
        // DELETED sync code.
        selection.append("time_exp").append("<").append(shortLifePastMs)
                .append(" OR ").append("sync_status").append("='")
                .append(SyncItemState.DELETED.getCode()).append("'");
        contentResolver.delete(OssDatabase.Services.CONTENT_URI, selection.toString(), null);
        //@formatter:on


        //cancello le bilance scadute
        //@formatter:off
        selection.setLength(0);
        // Scales use the current time rather than a window of days: any scale whose until lies in
        // the past is removed.
        selection.append("until").append("<").append(nowMs)
                .append(" OR ").append("sync_status").append("='")
                .append(SyncItemState.DELETED.getCode()).append("'");
        contentResolver.delete(OssDatabase.Scales.CONTENT_URI, selection.toString(), null);
        //@formatter:on

    }

    private void deleteLongLifeOldRecords() {
        long nowMs = System.currentTimeMillis();
        long oneDay = 24 * 60 * 60 * 1000;

        // Diaries, news and maintenances share this one cutoff; oneDay is a long, so the
        // multiplication does not overflow int.
        long maxPastMs = nowMs - getApplicationContext().getResources().getInteger(R.integer.max_long_life_past_days) * oneDay;
        ContentResolver contentResolver = getContentResolver();

        StringBuilder selection = new StringBuilder();

        //cancello i diari piu vecchi di maxPastDays
        //@formatter:off
        selection.setLength(0);
        selection.append("date").append("<").append(maxPastMs)
                .append(" OR ").append("sync_status").append("='")
                .append(SyncItemState.DELETED.getCode()).append("'");
        contentResolver.delete(OssDatabase.DiaryEntries.CONTENT_URI, selection.toString(), null);
        //@formatter:on

        //cancello le news piu vecchie di maxPastDays
        //@formatter:off
        selection.setLength(0);
        // News are removed by age only, because no sync_status test is added for them.
        selection.append("date").append("<").append(maxPastMs);
        contentResolver.delete(OssDatabase.News.CONTENT_URI, selection.toString(), null);
        //@formatter:on

        //cancello le manutenzioni piu vecchie di maxPastDays
        //@formatter:off
        selection.setLength(0);
        selection.append("date").append("<").append(maxPastMs)
                .append(" OR ").append("sync_status").append("='")
                .append(SyncItemState.DELETED.getCode()).append("'");
        contentResolver.delete(OssDatabase.Maintenances.CONTENT_URI, selection.toString(), null);
        //@formatter:on
    }

    /**
     * cancella gli allegati in base alla data
     */
    private void deleteDocumentsOldRecords() {

        // The 24L literal keeps the multiplication in long.
        long maxDocumentAgeMs = getApplicationContext().getResources().getInteger(R.integer.max_documents_past_days) * 24L * 60L * 60L * 1000L;
        ContentResolver contentResolver = getContentResolver();

        StringBuilder selection = new StringBuilder();

        //cancello i documenti piu vecchie di maxPastDays
        //@formatter:off
        selection.setLength(0);
        selection.append("date").append("<").append(System.currentTimeMillis() - maxDocumentAgeMs)
                .append(" OR ").append("sync_status").append("='")
                .append(SyncItemState.DELETED.getCode()).append("'");

        // The files are deleted first, using the keys from this query, and then the rows with the
        // same selection; reversing the order would lose the keys needed to find the files.
        Cursor cursor = contentResolver.query(OssDatabase.Documents.CONTENT_URI, new String[]{"key"}, selection.toString(), null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String documentKey = cursor.getString(0);
                OssFilesManager.getInstance(getApplicationContext()).deleteDocument(documentKey);
            }
            cursor.close();
        }

        contentResolver.delete(OssDatabase.Documents.CONTENT_URI, selection.toString(), null);
        //@formatter:on
    }

    private void deleteOrphansOldRecords() {
        //cancella tutti i diari e i pasti delle persone che non fanno piu parte tra le persone di interesse
        ContentResolver contentResolver = getContentResolver();

        StringBuilder selection = new StringBuilder();

        selection.setLength(0);
        // Diary entries, and meals below, are removed when their ana no longer appears in guests.
        selection.append("ana").append(" NOT IN (").append("SELECT ").append("ana").append(" FROM ").append("guests").append(")");
        contentResolver.delete(OssDatabase.DiaryEntries.CONTENT_URI, selection.toString(), null);
        selection.setLength(0);
        selection.append("ana").append(" NOT IN (").append("SELECT ").append("ana").append(" FROM ").append("guests").append(")");
        contentResolver.delete(OssDatabase.Meals.CONTENT_URI, selection.toString(), null);

        //cancella tutte le bilance delle persone che non fanno piu parte tra le persone di interesse
        //oppure la cui tipologia di bilancia non e compresa nelle tipoologhie di bilancia autorizzate
        selection.setLength(0);
        // A scale goes when its person has left guests or its ats is no longer in scale_types.
        selection.append("ana").append(" NOT IN (").append("SELECT ").append("ana").append(" FROM ").append("guests").append(")")
                .append(" OR ")
                .append("ats").append(" NOT IN (").append("SELECT ").append("ats").append(" FROM ").append("scale_types").append(")");
        contentResolver.delete(OssDatabase.Scales.CONTENT_URI, selection.toString(), null);

        //cancella tutte i servizi delle persone che non fanno piu parte tra le persone di interesse
        selection.setLength(0);
        selection.append("ana").append(" NOT IN (").append("SELECT ").append("ana").append(" FROM ").append("guests").append(")");
        contentResolver.delete(OssDatabase.Services.CONTENT_URI, selection.toString(), null);

        //cancella tutte le osservazioni delle persone che non fanno piu parte tra le persone di interesse
        //oppure la cui bilancia e stata rimossa
        selection.setLength(0);
        // Runs after the scale deletion above, so observations that point at scales removed in
        // this pass are also caught by the scale_id test.
        selection.append("ana").append(" NOT IN (").append("SELECT ").append("ana").append(" FROM ").append("guests").append(")")
                .append(" OR ")
                .append("scale_id").append(" NOT IN (").append("SELECT ").append("_id").append(" FROM ").append("scales").append(")");
        contentResolver.delete(OssDatabase.ScaleObservations.CONTENT_URI, selection.toString(), null);
    }

    private void logError(String text, Throwable e) {
        log(text, e, LogManager.LOG_LEVEL_ERROR);
    }

    @Override
    protected void onSyncStart() {
        EventBusManager.sendSyncStartedEvent();
    }

    @Override
    protected boolean isConfigured() {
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

    private void alignRecords() {
        // scale_id is filled from atr first, then atr from scale_id; an observation that has
        // neither is left unchanged.
        updateObservationScaleId();
        updateObservationAtr();
    }

    private void updateObservationAtr() {
        Map<Integer, Integer> observationIdToScaleIdMap = getObservationIdToScaleId();
        // Nothing to do when no observation has a scale_id but no atr.
        if (observationIdToScaleIdMap.size() == 0) {
            return;
        }

        LogManager.getInstance().logEvent("Found " + observationIdToScaleIdMap.size() + " observation without ATR set", LogManager.LOG_LEVEL_INFO);

        Map<Integer, Integer> scaleIdToAtr = getScaleIdToAtr();

        ContentValues values = new ContentValues();
        for (int observationId : observationIdToScaleIdMap.keySet()) {
            // For example, observation 12 with scale_id 3, where scale 3 has atr 40, gets atr 40;
            // a scale missing from the map is logged as a warning and skipped.
            int scaleId = observationIdToScaleIdMap.get(observationId);

            if (!scaleIdToAtr.containsKey(scaleId)) {
                LogManager.getInstance().logEvent("Didn't found an atr associated to scale id: " + scaleId + " for observation id: " + observationId, LogManager.LOG_LEVEL_WARN);
                continue;
            }
            int atr = scaleIdToAtr.get(scaleId);
            LogManager.getInstance().logEvent("Updating observation: " + observationId + " atr to: " + atr, LogManager.LOG_LEVEL_INFO);
            values.clear();
            values.put("atr", atr);
            getContentResolver().update(OssDatabase.ScaleObservations.CONTENT_URI, values, "_id" + " = ?", new String[]{Integer.toString(observationId)});
        }

    }

    private Map<Integer, Integer> getScaleIdToAtr() {
        return getIntegerMapFromDb(OssDatabase.Scales.CONTENT_URI, "atr" + " IS NOT NULL", "_id", "atr");
    }

    private Map<Integer, Integer> getObservationIdToScaleId() {
        return getIntegerMapFromDb(OssDatabase.ScaleObservations.CONTENT_URI, "scale_id" + " IS NOT NULL AND " + "atr" + " IS NULL", "_id", "scale_id");
    }

    /**
     * Reads two integer columns of the matching rows into a map keyed by the first column; if a
     * key repeats, the last row read wins.
     */
    private Map<Integer,Integer> getIntegerMapFromDb(Uri uri, String where, String keyCol, String valueCol){
        Map<Integer, Integer> keyToValueMap = new HashMap<>();

        String[] projection = {keyCol, valueCol};
        try (Cursor cursor = getContentResolver().query(uri, projection, where, null, null)) {
            while (cursor.moveToNext()) {
                int key = cursor.getInt(0);
                int value = cursor.getInt(1);
                keyToValueMap.put(key, value);
            }
        }

        return keyToValueMap;
    }

    private void updateObservationScaleId() {
        String where = "scale_id" + " IS NULL AND " + "atr" + " IS NOT NULL";
        String[] projection = {"atr"};

        // Collects, for each distinct atr of the observations without a scale_id, the _id of the
        // first scale carrying that atr.
        Cursor cursor = getContentResolver().query(OssDatabase.ScaleObservations.CONTENT_URI, projection, where, null, "atr" + " ASC");

        Map<Integer, Long> scaleIdMap = new TreeMap<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int atr = cursor.getInt(0);
                // Each atr is looked up only until it is found; an atr with no matching scale is
                // never stored, so each later row with that atr queries the scales again.
                if (scaleIdMap.get(atr) == null) {

                    String selection = "atr" + "=" + atr;

                    String[] scalesProjection = new String[1];
                    scalesProjection[0] = "_id";

                    Cursor scaleCursor = getContentResolver().query(OssDatabase.Scales.CONTENT_URI, scalesProjection, selection, null, null);
                    if (scaleCursor != null) {
                        if (scaleCursor.moveToFirst()) {
                            scaleIdMap.put(atr, scaleCursor.getLong(0));
                        }
                        scaleCursor.close();
                    }
                }
            }
            cursor.close();
        }

        if (!scaleIdMap.isEmpty()) {
            ContentValues cv = new ContentValues(1);
            for (Integer scaleAtr : scaleIdMap.keySet()) {
                cv.clear();
                cv.put("scale_id", scaleIdMap.get(scaleAtr));
                // The update matches on atr only, so every observation with that atr gets this
                // scale_id, including any that already had one.
                getContentResolver().update(OssDatabase.ScaleObservations.CONTENT_URI, cv, "atr" + "=" + scaleAtr, null);
            }
        }
    }

    private ContentResolver getContentResolver() {
        return getApplicationContext().getContentResolver();
    }

    private OssSyncContext getSyncContext() throws PackageManager.NameNotFoundException {
        return OssSyncWork.createSyncContext(getApplicationContext());
    }

    /**
     * Genera il SyncContext per la chiamata al web service
     *
     * @param context Android Context
     * @return OssSyncContext
     */
    public static OssSyncContext createSyncContext(Context context) {
        // Builds the client description sent with each sync request; the active user is
        // dereferenced directly, so a logged-in user is required.
        OssSyncContext syncContext = new OssSyncContext();

        syncContext.setAppName(context.getResources().getString(R.string.app_name));
        // The version code and name are fixed values here, not read from the installed package.
        syncContext.setAppVersionCode(127);
        syncContext.setAppVersionName("1.21.20");
        syncContext.setOSVersionCode(Build.VERSION.SDK_INT);
        syncContext.setOSVersionName(Build.VERSION.RELEASE);
        syncContext.setUsrCode(OssCartContext.getInstance().getActiveUser().mUsername);
        syncContext.setCst(AuthenticatorPreferences.getInstance().getCstOrganization());

        OssCartPreferences preferences = OssCartPreferences.getInstance();
        if (preferences.isApplicationConfiguredWithZoneGroup()) {
            // A second cst, the zone, is sent only when the app is configured with a zone group.
            syncContext.setCst2(AuthenticatorPreferences.getInstance().getCstZone());
        }
        syncContext.setIsCommunityCenter(preferences.isCommunityCenterConfigured());

        //gestione delle feature
        if (ScaleLibraryIntegration.useScaleLibrary()) {
            // SCALE_INDEX is advertised only when the scale library is in use, while DEVICE_NAME
            // and SHA1_CHECKSUM are set on every call.
            syncContext.getSupportedFeatures().set("SCALE_INDEX", true);
        }
        syncContext.getSupportedFeatures().set("DEVICE_NAME", true);
        syncContext.getSupportedFeatures().set("SHA1_CHECKSUM", true);

        return syncContext;
    }
}
