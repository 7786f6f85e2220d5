package it.galnolix.android.lib.cart.services;

import android.content.Intent;

import com.android.volley.toolbox.JsonObjectRequest;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.BaseContext;
import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.NetworkUtil;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.infrastructure.greendao.CommunicationsDaoSessionManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.GuestEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.GuestEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.OperatorEntity;
import it.galnolix.android.lib.cart.services.volley.SynchronizationRequest;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Effettua la sincronizzazione dei files:
 * - foto profilo degli ospiti
 * - foto degli operatori
 * - documenti
 */

public abstract class SyncFilesIntentService extends it.galnolix.android.lib.base.services.SyncFilesIntentService {

	protected static final String SKIP_DOWNLOAD_NAME = "no_foto";

	protected SyncFilesIntentService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		boolean noOperatorLogged = !MultipleRiaOperatorSessionManager.getInstance().isSomeoneLogged();
		// Returning here skips onEndSync and leaves the sync fields unchanged. The start and end
		// hooks only run when a sync actually proceeds.
		if (isBundleVersion() || noOperatorLogged || !NetworkUtil.isDeviceConnected()) {
			return;
		}
		mIsRecoveryNeeded = mPreferences.getRecoveryNeeded();
		// Converts hours to milliseconds. For example, 24 hours gives 24 * 60 * 60 * 1000 =
		// 86,400,000. The final long factor makes that last multiplication long.
		mTimeBetweenSlowSyncs = getResources().getInteger(R.integer.slow_sync_limit_hours) * 60 * 60 * 1000L;
		mLastSlowOrRecoverySync = mPreferences.getLastSlowOrRecoverySync();
		mStartTs = System.currentTimeMillis();
		try {
			processOnHandleIntent();
		} catch (Exception e) {
			sLog.logEvent("Errore durante la sincronizzazione dei file. ", e, LogManager.LOG_LEVEL_ERROR);
		}
		finally {
			onEndSync();
		}
	}

	/**
	 * É la versione bundle (anteprima)?
	 * - se si è versione bundle, la sincronizzazione non viene eseguita
	 *
	 * @return true se si sta utilizzando la versione bundle (anteprima)
	 */
	protected abstract boolean isBundleVersion();

	protected void processOnHandleIntent() {
		sLog.logEvent("Files Synchronization started", LogManager.LOG_LEVEL_INFO);
		onStartSync();
		// In SQL, NOT LIKE on a NULL value gives NULL, so the query below also drops guests with
		// no server photo name. SQLite LIKE ignores ASCII case.
		sLog.logEvent("Synchronization of GUEST PHOTOS started", LogManager.LOG_LEVEL_DEBUG);
		// Foto degli ospiti, escluse quelle con nome server che termina con SKIP_DOWNLOAD_NAME
		List<?> guestPhotoList = ApplicationCartContract.getInstance().getDaoSession().getDao(
			GuestEntity.class).queryBuilder().where(
				new WhereCondition.StringCondition(
					String.format("%s not like %s", GuestEntityDao.Properties.Server_photo_name.columnName, "'%" + SKIP_DOWNLOAD_NAME + "'")))
			.list();
		for (Object guestEntity : guestPhotoList) {
			executeSyncProfilePhoto((BaseEntity) guestEntity);
		}
		sLog.logEvent("Synchronization of OPERATOR PHOTOS started", LogManager.LOG_LEVEL_DEBUG);
		// Operators are not filtered: every stored operator photo is synced.
		List<?> operatorPhotoList = ApplicationCartContract.getInstance().getDaoSession().getDao(
			OperatorEntity.class).loadAll();
		for (Object operatorEntity : operatorPhotoList) {
			executeSyncProfilePhoto((BaseEntity) operatorEntity);
		}
		sLog.logEvent("Synchronization of DOCUMENTS started", LogManager.LOG_LEVEL_DEBUG);
		// Documents are read from the communications session, not from the session held by
		// ApplicationCartContract.
		for (BaseEntity documentEntity : CommunicationsDaoSessionManager.getInstance().getSession().getDocumentEntityDao().loadAll()) {
			executeSyncDocument(documentEntity);
		}
	}

	/**
	 * Crea un oggetto SynchronizationRequest, estensione della JsonObjectRequest,
	 * utilizzato per la richiesta di sincronizzazione
	 *
	 * @return la request per la sincronizzazione
	 */
	@Override
	protected JsonObjectRequest getSyncRequest() {
		String url = getUrl();
		// The operator must be logged in when the request is built. mRequestFuture receives both
		// the response and the error.
		return new SynchronizationRequest(
			url,
			mRequestBody,
			setAppCredentials(),
			MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().getCredentials(),
			mRequestFuture,
			mRequestFuture
		);
	}

	/**
	 * @return l'url da utilizzare per la sincronizzazione dei files
	 */
	@Override
	protected String getUrl() {
		return BaseContext.urls.getSyncFile();
	}

	/**
	 * Le credenziali dell'applicazione.
	 *
	 * @return le credenziali dell'applicazione
	 */
	protected abstract String setAppCredentials();

	/**
	 * Esegue la sincronizzazione della foto profilo associata ad una determinata entity.
	 *
	 * @param baseProfileEntity entity associato al file da sincronizzare
	 * @return il risultato della sincronizzazione
	 */
	protected abstract boolean executeSyncProfilePhoto(BaseEntity baseProfileEntity);

	/**
	 * Esegue la sincronizzazione del documento associato ad una determinata entity.
	 *
	 * @param documentEntity entity associato al file da sincronizzare
	 * @return il risultato della sincronizzazione
	 */
	protected abstract boolean executeSyncDocument(BaseEntity documentEntity);

}
