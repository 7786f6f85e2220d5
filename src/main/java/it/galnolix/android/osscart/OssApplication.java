/*
 * Sets up the application process. In bundle mode it seeds the bundled databases, assets and
 * shifted dates; otherwise it schedules periodic sync. In both cases it initializes the
 * notification, photo, file, auth and cart singletons. It then runs preference and service-row
 * migrations, registers recovery-sync requirements per version code, and wires the service,
 * notification, scale, meal and download integrations. Many steps read
 * OssConfigurationContext.gateway, so integrateConfiguration has to run first.
 */
package it.galnolix.android.osscart;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import it.galnolix.android.lib.auth.AuthenticatorContext;
import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.service.AuthSynchronizationService;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.service.OnlineAuthentication;
import it.galnolix.android.lib.base.BaseContext;
import it.galnolix.android.lib.base.LogManagerLogger;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.file.Authorization;
import it.galnolix.android.lib.base.file.DownloadWorkContext;
import it.galnolix.android.lib.base.file.UrlProvider;
import it.galnolix.android.lib.base.model.builders.BaseBuilder;
import it.galnolix.android.lib.base.util.AppMigration;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.ServiceHelper;
import it.galnolix.android.lib.bundle.BundleManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceEntity;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;
import it.galnolix.android.lib.filesmanager.FilesystemManager;
import it.galnolix.android.lib.filesmanager.documents.DocumentListLogic;
import it.galnolix.android.lib.photo.utils.PhotoUtils;
import it.galnolix.android.osscart.beacon.OssBeaconManager;
import it.galnolix.android.osscart.configuration.ConfigurationIntegration;
import it.galnolix.android.osscart.configuration.OssConfigurationContext;
import it.galnolix.android.osscart.configuration.OsscartConfigurationGateway;
import it.galnolix.android.osscart.firebase.NotificationsIntegration;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.meal.MealIntegration;
import it.galnolix.android.osscart.model.builders.ServiceDataBuilder;
import it.galnolix.android.osscart.notificationcounter.NotificationCounterRepository;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.scales.ScaleLibraryIntegration;
import it.galnolix.android.osscart.servicelib.ServiceIntegration;
import it.galnolix.android.osscart.services.RecurrentSyncManager;
import it.galnolix.android.osscart.utils.OssFilesManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.database.Database;

public class OssApplication extends BaseApplication
{
	
	private static final String ASSETS_IMAGES_DIR = "images";

	private PendingIntent mScheduledOperation;
	
	/**
	 * Returns a new array on each call; onCreate hands it to AuthSynchronizationService as the
	 * supported profile list.
	 */
	public static int[] getSupportedProfiles() {
		return new int[] {
				155,
				201,
				52572,
				
				356,
				1807,
				118013,
				
				1853,
				
				2838,
				
				3324,
				
				41238,
				41239,
				
				53290,
				53920,
				
				108002,

				611,

				690
		};
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();

		// Must come first: it assigns OssConfigurationContext.gateway, which the isBundle checks
		// below and in onTerminate dereference.
		integrateConfiguration();

		if (OssConfigurationContext.gateway.isBundle())
		{
			initializeBundle();
		}

		ServiceHelper.initializeWithDefaults(this, R.string.notification_group_title, R.string.notification_channel_title, R.string.notification_channel_description);

		// getContext() returns this instance, so it must be set before the WorkManager call below
		// uses getContext().
		sInstance = this;

		// The cursor is never read and try-with-resources closes it at once; only the act of
		// querying the provider matters here.
		try (Cursor ignored = getContentResolver().query(OssDatabase.ZoneGroups.CONTENT_URI, new String[] { "_id" }, null, null, null)) {
		}
		
		DocumentListLogic.cleanCache(this);

		BaseBuilder.sBasePackage = "it.galnolix.android.lib.cart.infrastructure.greendao.cart.";

		NotificationCounterRepository.init(this);

		FakeUserSupport.init(MultipleRiaOperatorSessionManager.getInstance(), AuthenticatorPreferences.getInstance());
		FakeUserSupport.registerForAuthentication(OnlineAuthentication.getInstance(this));

		PhotoUtils.getInstance(this);

		FilesystemManager.getInstance(this);

		AuthSynchronizationService.setSupportedProfiles(getSupportedProfiles());

		// The work runs every 30 minutes, only while the device is connected and idle. KEEP leaves
		// an already enqueued auto_sync request in place, so a new app start does not replace the
		// schedule.
		if (!OssConfigurationContext.gateway.isBundle())
		{
			Constraints constraints = new Constraints.Builder()
					.setRequiredNetworkType(NetworkType.CONNECTED)
					.setRequiresDeviceIdle(true)
					.build();

			PeriodicWorkRequest uploadWorkRequest = new PeriodicWorkRequest.Builder(RecurrentSyncManager.class, 30, TimeUnit.MINUTES)
					.setConstraints(constraints)
					.addTag("sync")
					.addTag("galnolix")
					.build();
			WorkManager.getInstance(getContext()).enqueueUniquePeriodicWork("auto_sync", ExistingPeriodicWorkPolicy.KEEP, uploadWorkRequest);
		}

		if (OssBeaconManager.canUseBeacons()) {
			OssBeaconManager.getInstance().startBeaconRanging();
		}

		initCartContract();

		from181to190OrHigher();
		from1130toHigher();

		AppMigration migration = AppMigration.getDefault(BuildConfig.VERSION_CODE);
		// requireRecoverySync only stores the recovery-needed flag in OssCartPreferences.
		migration.migrate(65,  this::requireRecoverySync);
		migration.migrate(70,  this::requireRecoverySync);
		migration.migrate(127, this::requireRecoverySync);
		migration.endMigrations();

		new ServiceIntegration(this).integrate();
		new NotificationsIntegration(this).integrate();
		new ScaleLibraryIntegration(this).integrate();
		new MealIntegration(this).integrate();

		integrateDownloadFileWork();
	}

	/**
	 * Sets up the bundled auth, osscart and beacons databases. It then copies image assets whose
	 * base name starts with ANA into guest photos, and root assets starting with ARA into
	 * documents. Finally it shifts date columns so the bundled rows sit relative to today.
	 */
	private void initializeBundle() {
		BundleManager bundleManager = BundleManager.getInstance();

		bundleManager.inizializeBundleDb("auth.db", getApplicationContext());
		bundleManager.inizializeBundleDb("osscart.db", getApplicationContext());
		bundleManager.inizializeBundleDb("beacons.db", getApplicationContext());

		AssetManager assetManager = getAssets();

		byte [] bytes;
		String[] assets;

		try
		{
			assets = assetManager.list(ASSETS_IMAGES_DIR);
			for (String asset : assets) {
				// Strips everything from the first dot onward, e.g. "ANA1.photo.jpg" becomes
				// "ANA1", which is then used as the storage key.
				String key = asset.replaceAll("\\..*", "");
				if (key.startsWith("ANA")) {
					bytes = fileToByteArray(assetManager, ASSETS_IMAGES_DIR + "/" + asset);
					// fileToByteArray returns null on a read error, so that asset is skipped and
					// the loop goes on.
					if (bytes != null) {
						OssFilesManager.getInstance(getApplicationContext()).saveGuestPhoto(key, bytes);
					}
				}
			}
			assets = assetManager.list("");
			for (String asset : assets) {
				String key = asset.replaceAll("\\..*", "");
				if (key.startsWith("ARA")) {
					bytes = fileToByteArray(assetManager, asset);
					if (bytes != null) {
						OssFilesManager.getInstance(getApplicationContext()).saveDocument(key, bytes);
					}
				}
			}
		}
		catch (IOException e) {
			// An IOException from list() ends both loops; files already saved stay saved, and the
			// date shift below still runs.
			LogManager.getInstance().logEvent("Error during file storing", e, LogManager.LOG_LEVEL_WARN);
		}

		Database db = OssCartDaoSessionManager.getInstance().getSession().getDatabase();
		// Reference day the stored dates are measured from; each row keeps its distance from it,
		// counted from today.
		LocalDate originalNewsDate = LocalDate.of(2022, 1, 5);

		fixDate(db, "news", "date", originalNewsDate);
		fixDate(db, "diary_entries", "date", originalNewsDate);
		fixDate(db, "services", "time_exp", originalNewsDate);
		fixDate(db, "services", "time_done", originalNewsDate);
	}

	/**
	 * Reads every row's value into a map before any update, so no row changes while the cursor is
	 * open. All updates share one transaction, and any failure is rethrown as a RuntimeException,
	 * with endTransaction rolling back the uncommitted writes.
	 */
	private void fixDate(Database db, String tableName, String columnName, LocalDate originalNewsDate) {
		Map<Long, Long> newDates = new HashMap<>();

		db.beginTransaction();

		try {
			try (Cursor cursor = db.rawQuery("select _id, " + columnName + " from " + tableName, null)) {
				while (cursor.moveToNext()) {
					long id = cursor.getLong(0);
					// NULL stays null: correctDate returns null for it, and the update binds NULL
					// back.
					Long dbVal = cursor.isNull(1) ? null : cursor.getLong(1);
					Long updatedDate = correctDate(originalNewsDate, dbVal);
					newDates.put(id, updatedDate);
				}
			}

			for (Long id : newDates.keySet()) {
				Object[] bindArgs = { newDates.get(id) };
				db.execSQL("update " + tableName + " set " + columnName + " = ? where _id = " + id, bindArgs);
			}

			db.setTransactionSuccessful();
		} catch (Throwable t) {
			throw new RuntimeException(t);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Worked example: a value whose Europe/Rome date is three days after the reference day gives
	 * until of three days. The new day is therefore today plus three, combined with the hour,
	 * minute and second read in UTC, and converted back to epoch milliseconds at UTC.
	 */
	private Long correctDate(LocalDate originalNewsDate, Long dbVal) {
		if (dbVal == null) {
			return null;
		}

		LocalDate dbValDate = Instant.ofEpochMilli(dbVal).atZone(ZoneId.of("Europe/Rome")).toLocalDate();
		// Both ends are at start of day, so toDays() is the whole-day difference, which is
		// negative for dates before the reference.
		Duration until = Duration.between(originalNewsDate.atStartOfDay(), dbValDate.atStartOfDay());
		LocalDate newDay = LocalDate.now().plusDays(until.toDays());
		LocalDateTime dateTime = Instant.ofEpochMilli(dbVal).atZone(ZoneId.of("UTC")).toLocalDateTime();
		Instant instant = LocalDateTime.of(newDay.getYear(), newDay.getMonth(), newDay.getDayOfMonth(), dateTime.getHour(), dateTime.getMinute(), dateTime.getSecond()).toInstant(ZoneOffset.UTC);
		return instant.toEpochMilli();
	}

	/**
	 * Reads an asset in 1024-byte chunks until read() returns -1 and returns all the bytes. It
	 * returns null if opening or reading throws; errors while closing are ignored.
	 */
	private byte[] fileToByteArray(AssetManager am, String file) {
		int nRead;
		byte[] data = null;
		InputStream is = null;
		ByteArrayOutputStream os = null;

		try {
			is = am.open(file);
			os = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			while ((nRead = is.read(buffer)) >= 0) {
				os.write(buffer, 0, nRead);
			}
			os.flush();

			data = os.toByteArray();
		}
		catch (IOException e) {
			LogManager.getInstance().logEvent("File reading error: " + file, e, LogManager.LOG_LEVEL_WARN);
		}
		finally {
			if (os != null) {
				try {
					os.close();
				}
				catch (IOException e) {
				}
			}
			if (is != null) {
				try {
					is.close();
				}
				catch (IOException e) {
				}
			}
		}

		return data;
	}

	/**
	 * Creates the gateway and lets ConfigurationIntegration set it up, then shares that same
	 * object as the URL source of UrlContext, BaseContext and AuthenticatorContext.
	 */
	private void integrateConfiguration() {
		OsscartConfigurationGateway gateway = new OsscartConfigurationGateway();
		OssConfigurationContext.gateway = gateway;
		new ConfigurationIntegration().integrate(this, gateway);
		// A key saved without an environment (typed, or from an older version) gets one.
		gateway.migrateOldConfig();
		UrlContext.urls = gateway;
		BaseContext.urls = gateway;
		AuthenticatorContext.urls = gateway;
	}

	/**
	 * Both callbacks are evaluated on each call. The authorization is null when no user is logged,
	 * and otherwise the active user's Base64 credentials; the base URL is read from UrlContext
	 * each time.
	 */
	private void integrateDownloadFileWork() {
		DownloadWorkContext.authorization = new Authorization() {
			@Override
			public String getAuthorizationString() {
				if (!OssCartContext.getInstance().isSomeoneLogged()) {
					return null;
				}

				return OssCartContext.getInstance().getUserCredentials(OssCartContext.getInstance().getActiveUser())
						.getBase64AuthString();
			}
		};

		DownloadWorkContext.logger = new LogManagerLogger("DownloadWork");

		DownloadWorkContext.urlProvider = new UrlProvider() {
			@Override
			public String getBaseUrl() {
				return UrlContext.urls.getBaseUrl();
			}
		};
	}

	private void requireRecoverySync() {
		OssCartPreferences preferences = OssCartPreferences.getInstance();
		preferences.saveRecoveryNeeded(true);
	}

	@Override
	public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();

		// Nothing assigns mScheduledOperation, and AlarmManager.cancel(null) throws.
		if (!OssConfigurationContext.gateway.isBundle() && mScheduledOperation != null)
		{
			AlarmManager aMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			aMgr.cancel(mScheduledOperation);
		}
	}

	/**
	 * Copies the old configuration key into AuthenticatorPreferences and deletes it, so later
	 * starts find no key and do nothing.
	 */
	@Deprecated
	private void from181to190OrHigher() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String oldConfigKeyPref = prefs.getString("it.galnolix.android.osscart.CONFIG_KEY", null);
		if (oldConfigKeyPref != null) {
			AuthenticatorPreferences.getInstance().saveConfigKey(oldConfigKeyPref);

			Log.d("OssCart", "Rimuovo la vecchia chiave di configurazione: it.galnolix.android.osscart.CONFIG_KEY");
			prefs.edit().remove("it.galnolix.android.osscart.CONFIG_KEY").apply();
		}
	}
	@Deprecated
	private void from1130toHigher() {
		// Each service returned here gets time_done set to its time_exp through the content
		// provider; an updated row count of zero or less only logs the service key.
		List<ServiceEntity> dirtyServiceTimeDone = ServiceDataBuilder.getInstance().getBuggedServices();

		for (ServiceEntity serviceEntity : dirtyServiceTimeDone) {
			ContentValues values = new ContentValues(1);
			values.put("time_done", serviceEntity.getTime_exp());

			Uri uri = ContentUris.withAppendedId(OssDatabase.Services.CONTENT_URI, serviceEntity.getId());

			int updatedRows = this.getContentResolver().update(uri, values, null, null);
			if (updatedRows <= 0) {
				Log.e("OssCart", "Impossibile aggiornare il servizio che ha il time_done a zero e key: " + serviceEntity.getKey());
			}
		}
	}

	/**
	 * Builds an ApplicationCartContract over the OssCartDaoSessionManager singleton.
	 */
	public ApplicationCartContract initCartContract() {
		return ApplicationCartContract.newInstance(OssCartDaoSessionManager.getInstance());
	}

	public static OssApplication getContext()
	{
		return (OssApplication) sInstance;
	}

}
