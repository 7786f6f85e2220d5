/*
 * Runs one sync with the server for each intent. onHandleIntent checks its guards, marks a sync as
 * in progress, and picks a SyncMode from the recovery flag and slow-sync timing. doSync then
 * serializes the mode and sync context, posts it through Volley, blocks on the reply and
 * deserializes it into the local database. After a successful sync it may sync again while
 * observations still have key 'NK'. It then links observations to scales, purges expired, deleted
 * and orphan rows, stores the zone-group result and saves the timestamps. Failures are logged, and
 * a notification is shown only when the sync was not automatic.
 */
package it.galnolix.android.osscart.services;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController;
import it.galnolix.android.lib.base.license.LicenseError;
import it.galnolix.android.lib.base.services.BaseJsonSerializer;
import it.galnolix.android.lib.base.services.JSONSerializeException;
import it.galnolix.android.lib.base.services.ServicesManager;
import it.galnolix.android.lib.base.services.notifications.SyncNotification;
import it.galnolix.android.lib.base.services.utils.SyncDetails;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.NetworkUtil;
import it.galnolix.android.lib.base.util.ServiceHelper;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.osscart.FakeUserSupport;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.events.EventBusManager;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.services.volley.StringSyncRequest;
import it.galnolix.android.osscart.utils.OssCartInfo;
import it.galnolix.android.osscart.utils.OssFilesManager;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.SyncMode;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class SyncService extends BaseSyncService {
	
	/**
	 * Boolean intent extra that defaults to false. When true, success and failure notifications
	 * are not shown, but errors are still logged.
	 */
	public static final String EXTRA_IS_AUTOMATIC_SYNC = "EXTRA_IS_AUTOMATIC_SYNC";
			
	/**
	 * Set when each sync starts. It is used as the saved last-sync time and as the
	 * reference for every age cutoff in the deletes.
	 */
	private long mStartSyncMillis = TimestampManager.getCurrentTimeInMillis();
	/**
	 * Recreated in each retrieveSyncronizationResponse call and then used by doSync to deserialize
	 * that call's response.
	 */
	private JsonSerializer mJsonSerializer;
	/**
	 * Set in onHandleIntent before doSync runs. It is read when building the request and when
	 * deciding whether to save the slow/recovery timestamp.
	 */
	private SyncMode mSyncMode;
	private OssCartPreferences mPreferences = OssCartPreferences.getInstance();
	private static final OssCartContext		mOssCartContext		= OssCartContext.getInstance();
	private boolean mIsAutomaticSync;
	private SyncNotification mNotificationManager = new SyncNotification(OssApplication.getContext());

	public SyncService() {
		super("SyncService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		// The foreground notification starts before any guard, so the early returns below also
		// happen after going to the foreground.
		ServiceHelper.initializeForegroundWithIndeterminateProgress(this,
        		NotificationIds.Sync,
        		R.string.sync_service_notification_title,
        		R.string.sync_service_notification_description);
		
		// Returns without touching the in-progress flag, leaving the running service's state as it
		// is.
		if (ServicesManager.getInstance().areServicesInProgress()) {
			return;
		}
		
		mIsAutomaticSync = intent.getBooleanExtra(EXTRA_IS_AUTOMATIC_SYNC, false);
		
		// Bundle builds return silently. Missing configuration and no connectivity go through
		// notifyFailure, while having no logged user is only logged.
		if (OssCartInfo.getInstance().isBundleVersion()) {
			return;
		}
		
		else if (!AuthenticatorPreferences.getInstance().isConfigKeySaved()) {
			notifyFailure(R.string.base_notif_reset_execution_or_interrupt_title,
					"Applicazione non configurata");
			return;
		}
		
		else if (!mOssCartContext.isSomeoneLogged()) {
			sLog.logEvent("Errore durante la sincronizzazione: nessun utente loggato",	LogManager.LOG_LEVEL_ERROR);
			return;
		}
		
		else if (!NetworkUtil.isDeviceConnected(OssApplication.getContext())) {
			notifyFailure(R.string.base_notif_reset_execution_or_interrupt_title,
					"Dispositivo non connesso");
			return;
		}
		
		// The flag is set before any network work and cleared only after doSync and
		// onSyncSyccessful return, whatever the result.
		ServicesManager.getInstance().setSyncInProgress(true);
		// Captured once so the saved last-sync time and every delete cutoff use the same instant,
		// taken before the request is built.
		mStartSyncMillis = TimestampManager.getCurrentTimeInMillis();
		EventBusManager.sendSyncStartedEvent();
		EventBusManager.sendSyncProgressBarEvent();
		
		// retrieveSyncronizationResponse sets this flag to true before each request, and only a
		// fully successful sync clears it. A failed or interrupted sync therefore makes the next
		// run start with recoveryNeeded true.
		boolean recoveryNeeded = mPreferences.getRecoveryNeeded();
		// Hours are converted to milliseconds, for example 24 becomes 24*3600000 = 86400000 ms.
		long maxTimeBetweenSlowSyncs = getResources().getInteger(R.integer.slow_sync_limit_hours) * 3600000L;
		long lastSlowOrRecoverySync = mPreferences.getLastSlowOrRecoverySync();
		SyncDetails details = SyncDetails.Builder.newInstance()
			.setRecoveryNeeded(recoveryNeeded)
				.setMaxTimeBetweenSlowSyncs(maxTimeBetweenSlowSyncs)
				.setLastSlowOrRecoverySync(lastSlowOrRecoverySync)
				.build();
		
		mSyncMode = super.getSyncMode(details);
		
		boolean syncSuccessful = doSync();
		
		if (syncSuccessful) {
			// Passes true, and the parameter is then overwritten with the result of a possible
			// second sync.
			onSyncSyccessful(syncSuccessful);
		}
		
		// These run after failures too, so listeners always receive a finished event and the
		// fragments refresh.
		ServicesManager.getInstance().setSyncInProgress(false);
		EventBusManager.sendSyncFinishedEvent();
		EventBusManager.sendSyncProgressBarEvent();
		EventBusManager.sendAllFragmentsUpdateEvent();
	}

	private void onSyncSyccessful(boolean syncSuccessful) {
		
		// When observations still have key 'NK' after the first round, a second sync runs. Its
		// result alone then decides whether cleanup and timestamp saving happen.
		boolean isNeededAnotherSync = isNeededAnotherSync();
		if (isNeededAnotherSync) {
			syncSuccessful = doSync();
		}
		
		if (syncSuccessful) {
			// Alignment runs before the purges, so links are resolved against scales that still
			// exist before expired scales are deleted.
			alignRecords();
			deleteOldRecords();
			
			mPreferences.saveIsAllZonesGroupPresent(isAllZonesGroupPresent());
			
			if (!mIsAutomaticSync) {
				mNotificationManager.notifySuccess(
						getString(R.string.base_notif_sync_ok_title),
		                getString(R.string.notif_sync_ok_text));
			}
			
			// This is the only place the flag is cleared, so any earlier failure leaves recovery
			// needed for the next run.
			mPreferences.saveRecoveryNeeded(false);
			mPreferences.saveLastSync(mStartSyncMillis);
			// Only slow two-way and recovery syncs refresh this timestamp, which the next run
			// passes into SyncDetails.
			if (mSyncMode.equals(SyncMode.SLOW_TWO_WAY) || mSyncMode.equals(SyncMode.RECOVERY)) {
				mPreferences.saveLastSlowOrRecoverySync(mStartSyncMillis);
			}
		}
	}

	/**
	 * Shows the notification only for a manual sync, but always logs the text together with the
	 * automatic flag.
	 */
	private void notifyFailure(int notificationTitle, String notifText) {
		if (!mIsAutomaticSync) {
			mNotificationManager.notifyFail(
					getString(notificationTitle),
					notifText);
		}
		sLog.logEvent(notifText + " automatic sync: " + mIsAutomaticSync, LogManager.LOG_LEVEL_ERROR);
	}

	/**
	 * Returns true only if both the request and the deserialization finish without throwing. Every
	 * exception is caught here, and each branch picks its own notification title, so callers see
	 * only the boolean.
	 */
	private boolean doSync() {
		boolean syncResult = false;
		try {
			String commandResult = retrieveSyncronizationResponse();
			mJsonSerializer.deserialize(commandResult);
			syncResult = true;
			
		}
		catch (JSONSerializeException e) {
			
			if (!mIsAutomaticSync) {
				mNotificationManager.notifyFail(
						getString(R.string.base_notif_json_error_title),
						getString(R.string.base_notif_sync_fail_text));
			}

			sLog.logEvent("Errore nella sincronizzazione", e, LogManager.LOG_LEVEL_ERROR);
		}
		catch (PackageManager.NameNotFoundException | InterruptedException | ExecutionException e) {
			// A license error sends its own event, and no sync notification or log entry is made
			// for it.
			if (LicenseError.isLicenseError(e)) {
				LicenseError.sendErrorEvent();
			} else {
				if (!mIsAutomaticSync) {
					mNotificationManager.notifyFail(
							getString(R.string.base_notif_sync_execution_or_interrupt_title),
							getString(R.string.base_notif_sync_fail_text));
				}

				// An expired login is detected by the cause's text containing AuthFailureError. It
				// sends a credentials-expired event in addition to the failure notice.
				if (e.getCause() != null && e.getCause().toString().contains("AuthFailureError"))
					EventBusManager.sendCredentialsExpiredEvent();

				sLog.logEvent("Errore nella sincronizzazione", e, LogManager.LOG_LEVEL_ERROR);
			}
		}
		catch (TimeoutException e) {
			if (!mIsAutomaticSync) {
				mNotificationManager.notifyFail(
						getString(R.string.base_notif_timeout_title),
						getString(R.string.base_notif_sync_fail_text));
			}
			
            sLog.logEvent("Errore nella sincronizzazione", e, LogManager.LOG_LEVEL_ERROR);
		}
		catch (Exception e) {
			if (!mIsAutomaticSync) {
				mNotificationManager.notifyFail(
						getString(R.string.base_notif_sync_execution_or_interrupt_title),
						getString(R.string.base_notif_sync_fail_text));
			}

            sLog.logEvent("Errore durante la sincronizzazione", e, LogManager.LOG_LEVEL_ERROR);
		}
		
		return syncResult;
	}
	
	/**
	 * Marks recovery as needed, then either returns the fake user's canned data without any
	 * network call, or serializes the request and queues it under the tag SYNC. It then blocks on
	 * the future up to the request's timeout. The future is both the success and the error
	 * listener, so a Volley error reaches doSync as an ExecutionException.
	 */
	private String retrieveSyncronizationResponse() 
			throws JSONSerializeException, PackageManager.NameNotFoundException, InterruptedException, ExecutionException, TimeoutException {
		
		Credentials credentials = mOssCartContext.getUserCredentials(mOssCartContext.getActiveUser());
		sLog.logEvent("Sync started: " + mSyncMode.toString(), LogManager.LOG_LEVEL_INFO);
		mPreferences.saveRecoveryNeeded(true);
		
		RequestFuture<String> future = RequestFuture.newFuture();
		mJsonSerializer = new JsonSerializer(OssApplication.getContext());

		if (FakeUserSupport.isFakeUserLoggedIn()) {
			JSONObject syncData = FakeUserSupport.getSyncronizationData();
			// When the fake user has no data, execution falls through to a real request.
			if (syncData != null)
				return syncData.toString();
		}
		
        String request = (mJsonSerializer).serialize(mSyncMode, getSyncContext());
        
        StringSyncRequest stringRequest = new StringSyncRequest(mUrl, request, credentials, future, future);

		NetworkController.getInstance(this).addToRequestQueue(stringRequest, "SYNC");
		
		// If no reply arrives within getTimeoutMs milliseconds, a TimeoutException is thrown, and
		// doSync handles it with its own notification title.
		return future.get(stringRequest.getTimeoutMs(), TimeUnit.MILLISECONDS);
	}

	/**
	 * Expired and deleted rows are removed first, table by table. The orphan pass runs last, so
	 * observations of scales removed just before are also removed in the same run.
	 */
	private void deleteOldRecords() {
		deleteShortLifeOldRecords();
		deleteLongLifeOldRecords();
		deleteDocumentsOldRecords();
		deleteOrphansOldRecords();
	}

	private void deleteShortLifeOldRecords() {

		// Days are converted to milliseconds, for example 7 days gives 604800000 ms.
		long maxTimeInDelete = getResources().getInteger(R.integer.max_short_life_past_days) * 24L * 60 * 60 * 1000;

        ContentResolver	resolver		= getContentResolver();
		StringBuilder	selection		= new StringBuilder();

		// Example: a start of 1000000000000 with 7 days gives the condition time_exp<999395200000
		// or a deleted sync_status.
		selection.setLength(0);                                
		// where da cancellare
		selection.append("time_exp").append("<").append(mStartSyncMillis - maxTimeInDelete)
				.append(" OR ").append("sync_status").append("='")
				.append(SyncItemState.DELETED.getCode()).append("'");

        // cancellazioni servizi
		resolver.delete(OssDatabase.Services.CONTENT_URI, selection.toString(), null);

		// Scales have no retention window: any row whose until is before the sync start is
		// removed, along with rows marked deleted.
		selection.setLength(0);
		// elimina anche i dati='eliminato' dalla tabella delle pesate
		selection.append("until<").append(mStartSyncMillis).append(" OR ")
				.append("sync_status").append("='")
				.append(SyncItemState.DELETED.getCode()).append("'");
		resolver.delete(OssDatabase.Scales.CONTENT_URI, selection.toString(), null);
    }

	private void deleteLongLifeOldRecords() {

		// Same conversion as the short-life delete, but using the long-life day count for diary
		// entries, news and maintenances.
		long maxTimeInDelete = getResources().getInteger(R.integer.max_long_life_past_days) * 24L * 60 * 60 * 1000;

		ContentResolver	resolver		= getContentResolver();
		StringBuilder	selection		= new StringBuilder();

		selection.setLength(0);                                
		// where da cancellare
		selection.append("date").append("<").append(mStartSyncMillis - maxTimeInDelete)
				.append(" OR ").append("sync_status").append("='")
				.append(SyncItemState.DELETED.getCode()).append("'");

		resolver.delete(OssDatabase.DiaryEntries.CONTENT_URI, selection.toString(), null);

		// News rows are deleted by age only; their sync_status is not checked.
		selection.setLength(0);
		// cancellazioni news
		selection.append("date").append("<").append(mStartSyncMillis - maxTimeInDelete);
		resolver.delete(OssDatabase.News.CONTENT_URI, selection.toString(), null);

		selection.setLength(0);
		// cancellazioni manutenzioni
		selection.append("date").append("<").append(mStartSyncMillis - maxTimeInDelete)
				.append(" OR ")
				.append("sync_status").append("='")
				.append(SyncItemState.DELETED.getCode()).append("'");
		resolver.delete(OssDatabase.Maintenances.CONTENT_URI, selection.toString(), null);
	}

	private void deleteDocumentsOldRecords() {
		// Documents use their own day count, and their files on storage are removed together with
		// their rows.
		long maxTimeInDelete = getResources().getInteger(R.integer.max_documents_past_days) * 24L * 60 * 60 * 1000;

		ContentResolver	resolver		= getContentResolver();

		StringBuilder selection = new StringBuilder();
		selection.append("date").append("<").append(mStartSyncMillis - maxTimeInDelete).append(" OR ")
				.append("sync_status").append("='").append(SyncItemState.DELETED.getCode()).append("'");
		// Keys are read with the same selection before the delete, so each matching document's
		// file can be removed. Deleting the rows first would lose those keys.
		Cursor cur = resolver.query(OssDatabase.Documents.CONTENT_URI, new String[]{"key"}, selection.toString(), null, null);

		while(cur != null && cur.moveToNext()) {
			String key = cur.getString(0);
			OssFilesManager.getInstance(getApplicationContext()).deleteDocument(key);
		}
		if (cur != null) cur.close();

		// quindi purge nel database
		resolver.delete(OssDatabase.Documents.CONTENT_URI, selection.toString(), null);
	}

    /**
     * Removes rows whose ana no longer appears in guests. Scales are also removed when their ats
     * is missing from scale_types, and observations when their scale_id is missing from scales.
     * Scales are purged before observations, so observations of scales removed here go in the same
     * pass.
     */
    private void deleteOrphansOldRecords()
	{
		ContentResolver	resolver		= getContentResolver();
		StringBuilder	selection		= new StringBuilder();

		// prima di tutto cancella le voci di diario orfane
		selection.setLength(0);                                
		selection.append("ana").append(" NOT IN (");
		selection.append("SELECT ").append("ana").append(" FROM ").append("guests").append(")");
		resolver.delete(OssDatabase.DiaryEntries.CONTENT_URI, selection.toString(), null);
						
		// cancella anche i pasti orfani
		selection.setLength(0);                                
		selection.append("ana").append(" NOT IN (");
		selection.append("SELECT ").append("ana").append(" FROM ").append("guests").append(")");
		resolver.delete(OssDatabase.Meals.CONTENT_URI, selection.toString(), null);
						
		// cancella anche le pesate orfane
		selection.setLength(0);                                
		selection.append("ana").append(" NOT IN (");
		selection.append("SELECT ").append("ana").append(" FROM ").append("guests").append(") OR ");
		selection.append("ats").append(" NOT IN (");
		selection.append("SELECT ").append("ats").append(" FROM ").append("scale_types").append(")");
		resolver.delete(OssDatabase.Scales.CONTENT_URI, selection.toString(), null);
						
		// Cancella anche i servizi orfani
		selection.setLength(0);                                
		selection.append("ana").append(" NOT IN (");
		selection.append("SELECT ").append("ana").append(" FROM ").append("guests").append(")");
		resolver.delete(OssDatabase.Services.CONTENT_URI, selection.toString(), null);
				
		// Cancella anche le osservazioni delle pesate orfane
		selection.setLength(0);                                
		selection.append("ana").append(" NOT IN (");
		selection.append("SELECT ").append("ana").append(" FROM ").append("guests").append(") OR ");
		selection.append("scale_id").append(" NOT IN (");
		selection.append("SELECT ").append("_id").append(" FROM ").append("scales").append(")");
		resolver.delete(OssDatabase.ScaleObservations.CONTENT_URI, selection.toString(), null);
	}					

	/**
	 * Returns true when some zone group's cst has a zone_rels count equal to the total number of
	 * zones. It returns false at once when preferences say the app is configured with a zone
	 * group, or when there are no zones. If the zone count cannot be read, zonesNumber stays -1,
	 * which no COUNT(*) can equal.
	 */
	private boolean isAllZonesGroupPresent() {
		if (OssCartPreferences.getInstance().isApplicationConfiguredWithZoneGroup())
			return false;
		
		boolean isAllZonesGroupPresent = false;
		int zonesNumber = -1;
		ContentResolver resolver = getContentResolver();
		Cursor zonesCount = resolver.query(OssDatabase.Zones.CONTENT_URI, new String[]{"COUNT(*)"}, null, null, null);
		
		if (zonesCount != null) {
			if (zonesCount.moveToFirst()) {
				zonesNumber = zonesCount.getInt(0);
			}
			zonesCount.close();
		}
		
		if (zonesNumber == 0) {
			return false;
		}
		
		Cursor zoneGroupsCursor = 
				resolver.query(OssDatabase.ZoneGroups.CONTENT_URI, new String[]{"cst"}, null, null, null);
		if (zoneGroupsCursor != null) {
			// The loop stops at the first group that matches. Example: with 5 zones and groups
			// having 3 and then 5 relations, the second group sets true and the loop ends.
			while (!isAllZonesGroupPresent && zoneGroupsCursor.moveToNext()) {
				int zoneGroupCst = zoneGroupsCursor.getInt(0);
				
				Cursor zoneRelsCursor = resolver.query(	OssDatabase.ZoneRels.CONTENT_URI, new String[]{"COUNT(*)"},
														"zone_group=" + zoneGroupCst,
														null,
														null);
				if (zoneRelsCursor != null) {
					if (zoneRelsCursor.moveToFirst() && zoneRelsCursor.getInt(0) == zonesNumber) {
						isAllZonesGroupPresent = true;
					}
					else {
						isAllZonesGroupPresent = false;
					}
					zoneRelsCursor.close();
				}
			}
			
			zoneGroupsCursor.close();
		}
		
		return isAllZonesGroupPresent;
	}	

	/**
	 * Counts observations whose key is 'NK', and any count above zero asks for one more sync. A
	 * null cursor gives false.
	 */
	private boolean isNeededAnotherSync()
	{
		boolean isNeededAnotherSync = false;
		ContentResolver	resolver		= getContentResolver();
		Cursor cursor = resolver.query(OssDatabase.ScaleObservations.CONTENT_URI, new String[] {"COUNT(*)"},
				"key='NK'", null, null);

		if (cursor != null) {
			if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
				isNeededAnotherSync = true;
			}
			cursor.close();
		}
		return isNeededAnotherSync;
	}

	private void alignRecords() {
		updateObservationScaleId();
		updateObservationAtr();
	}

	/**
	 * Fills atr on observations that have a scale_id but no atr, copying it from the linked scale.
	 * Observations whose scale has no atr are logged and skipped.
	 */
	private void updateObservationAtr() {
		Map<Integer, Integer> observationIdToScaleId = getObservationIdToScaleId();
		if (observationIdToScaleId.size() == 0)
			return;

		LogManager.getInstance().logEvent("Found " + observationIdToScaleId.size() + " observation without ATR set", LogManager.LOG_LEVEL_INFO);

		Map<Integer, Integer> scaleIdToAtr = getScaleIdToAtr();

		ContentValues values = new ContentValues();
		for (int observationId : observationIdToScaleId.keySet()) {
			int scaleId = observationIdToScaleId.get(observationId);
			if (!scaleIdToAtr.containsKey(scaleId)) {
				LogManager.getInstance().logEvent("Didn't found an atr associated to scale id: "
						+ scaleId + " for observation id: " + observationId, LogManager.LOG_LEVEL_WARN);
				continue;
			}

			int atr = scaleIdToAtr.get(scaleId);

			LogManager.getInstance().logEvent("Updating observation: " + observationId + " atr to: " + atr, LogManager.LOG_LEVEL_INFO);

			// One ContentValues is reused, and clearing it each time leaves only atr in the
			// update.
			values.clear();
			values.put("atr", atr);
			String whereClause = "_id = ?";
			getContentResolver().update(OssDatabase.ScaleObservations.CONTENT_URI, values, whereClause,
					new String[]{Integer.toString(observationId)});
		}
	}

	private Map<Integer, Integer> getScaleIdToAtr() {
		return getIntegerMapFromDb(OssDatabase.Scales.CONTENT_URI, "atr IS NOT NULL",
				"_id", "atr");
	}

	private Map<Integer, Integer> getObservationIdToScaleId() {
		return getIntegerMapFromDb(OssDatabase.ScaleObservations.CONTENT_URI,
				"scale_id IS NOT NULL AND atr IS NULL",
				"_id", "scale_id");
	}

	/**
	 * Builds a map from two integer columns, one entry per row. When a key repeats, the last row
	 * read wins. Try-with-resources closes the cursor.
	 */
	private Map<Integer, Integer> getIntegerMapFromDb(Uri uri, String selection, String keyColumn, String valueColumn) {
		Map<Integer, Integer> result = new HashMap<>();
		try (Cursor cursor =	getContentResolver().query(uri, new String[] {keyColumn, valueColumn}, selection, null, null)) {
			while (cursor.moveToNext()) {
				result.put(cursor.getInt(0), cursor.getInt(1));
			}
		}
		return result;
	}

	/**
	 * Works the other way round: for observations that have an atr but no scale_id, it finds a
	 * scale with the same atr and writes that scale's _id into them.
	 */
	private void updateObservationScaleId() {
		Cursor cursor = getContentResolver().query(OssDatabase.ScaleObservations.CONTENT_URI,
				new String[] {"atr"}, "scale_id IS NULL AND atr IS NOT NULL",
				null, "atr ASC");

		TreeMap<Integer, Long> atrToScaleId = new TreeMap<>();
		if (cursor != null) {
			while(cursor.moveToNext())
			{
				int atr = cursor.getInt(0);
				// Each atr is looked up at most once once it is found. When no scale matches, the
				// entry stays absent, so a later row with the same atr queries again.
				if (atrToScaleId.get(atr) == null) {
					//cerca l'id della pesata corrispondente
					Cursor cursorForScaleId = getContentResolver().query(OssDatabase.Scales.CONTENT_URI, new String[]
							{"_id"}, "atr=" + atr, null, null);

					if (cursorForScaleId != null) {
						// If several scales share the atr, the first row returned is used.
						if (cursorForScaleId.moveToFirst()) {
							long scaleId = cursorForScaleId.getLong(0);
							atrToScaleId.put(atr, scaleId);
						}
						cursorForScaleId.close();
					}
				}
			}
			cursor.close();
		}

		if (!atrToScaleId.isEmpty()) {
			ContentValues values = new ContentValues(1);
			for (Integer atr : atrToScaleId.keySet()) {
				values.clear();
				values.put("scale_id",  atrToScaleId.get(atr));
				// The update has no scale_id condition, so every observation with this atr gets
				// the scale id, including ones already linked.
				getContentResolver().update(OssDatabase.ScaleObservations.CONTENT_URI, values,
						"atr=" + atr, null);
			}
		}
	}

	@Override
	protected BaseJsonSerializer getSerializer() {
		return null;
	}

	@Override
	protected JsonObjectRequest getSyncRequest() {
		return null;
	}

	@Override
	protected void onStartSync() {
	}

	@Override
	protected void onEndSync() {
	}

	@Override
	protected SyncNotification getNotificationManager() {
		return null;
	}
}
