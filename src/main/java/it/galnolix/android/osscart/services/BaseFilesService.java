/*
 * Downloads a batch of files after sync and hands each one's bytes to a subclass to store. The
 * caller builds an intent with createIntent from two parallel lists, keys and server file names.
 * onHandleIntent then pairs the lists by index and fetches each file with the active user's
 * credentials. It passes the bytes to saveFile, or calls setFlagRedownload for that key when
 * anything fails.
 */
package it.galnolix.android.osscart.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.base.BaseContext;
import it.galnolix.android.lib.base.LogManagerLogger;
import it.galnolix.android.lib.base.file.GalnolixServerFile;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.NetworkUtil;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.UrlContext;

import java.util.ArrayList;

public abstract class BaseFilesService extends BaseSyncService {

	public static final String EXTRA_KEYS_ARRAY = "EXTRA_KEYS_ARRAY";
	public static final String EXTRA_FILENAMES_ARRAY = "EXTRA_FILENAMES_ARRAY";

	private static final OssCartContext mOssCartContext = OssCartContext.getInstance();

	private final static String SKIP_DOWNLOAD_NAME = "no_foto";

	/**
	 * Pairs the lists by index: the key at index i says where the file at filenames index i is
	 * saved, so both lists must keep the same order.
	 */
	protected static <T extends BaseFilesService> Intent createIntent(Context context, Class<T> cls, ArrayList<String> keys, ArrayList<String> filenames) {

		Intent intent = new Intent(context, cls);
		intent.putStringArrayListExtra(EXTRA_KEYS_ARRAY, keys);
		intent.putStringArrayListExtra(EXTRA_FILENAMES_ARRAY, filenames);

		return intent;
	}

	public BaseFilesService(String name) {
		super(name);
	}

	@Override
	public String getUrl() {
		// BaseSyncService.onCreate stores this in mUrl. The download loop below builds its
		// requests from UrlContext's base URL instead.
		return BaseContext.urls.getSyncFile() + "?filename=";
	}

	@Override
	protected void onHandleIntent(Intent workIntent) {

		// When offline or when nobody is logged in, the intent is dropped: nothing is downloaded
		// and no key is flagged.
		if (NetworkUtil.isDeviceConnected(this) && mOssCartContext.isSomeoneLogged()) {
			Bundle extras = workIntent.getExtras();

			ArrayList<String> keys = extras.getStringArrayList(EXTRA_KEYS_ARRAY);
			ArrayList<String> filenames = extras.getStringArrayList(EXTRA_FILENAMES_ARRAY);

			// Credentials are looked up once per intent and passed as a method reference, so the
			// file object asks for the auth string when it needs it.
			Credentials credentials = mOssCartContext.getUserCredentials(mOssCartContext.getActiveUser());

			// The loop is driven by keys, so filenames needs at least as many entries. A name
			// containing no_foto is skipped with no download and no flag.
			for (int i = 0; i < keys.size(); ++i) {
				String fileName = filenames.get(i);
				String key = keys.get(i);

				//skip
				if (fileName.contains(SKIP_DOWNLOAD_NAME)) {
					continue;
				}

				try {
					GalnolixServerFile file = new GalnolixServerFile(UrlContext.urls.getBaseUrl(),
							fileName, credentials::getBase64AuthString, new LogManagerLogger(BaseFilesService.class.getSimpleName()));

					saveFile(key, file.getBytes());
				} catch (Throwable t) {
					sLog.logEvent("Errore durante lo scarico del file " + key, t, LogManager.LOG_LEVEL_WARN);
					setFlagRedownload(key);
				}
			}
		}
	}

	protected abstract void setFlagRedownload(String key);

	protected abstract void saveFile(String downloadFileKey, byte[] bytes) throws UnsavedFileException;
}
