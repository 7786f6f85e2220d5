/*
 * Downloads a batch of images and hands each one's bytes to a subclass to store. createIntent
 * packs parallel lists of keys and server file names, and onHandleIntent walks them by index. It
 * skips names holding the no_foto marker and saves each fetched image through saveImage. On any
 * failure it calls setFlagRedownloadImage for that key. The whole batch is timed and logged.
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

import org.apache.commons.lang3.time.StopWatch;

public abstract class BaseImagesService extends BaseSyncService {

	/**
	 * These extra names are private to this class, so subclasses need createIntent to build an
	 * intent that onHandleIntent can read.
	 */
	private static final String EXTRA_KEYS_ARRAY = "EXTRA_KEYS_ARRAY";
	private static final String EXTRA_FILENAMES_ARRAY = "EXTRA_FILENAMES_ARRAY";

	private static final OssCartContext mOssCartContext = OssCartContext.getInstance();

	private final static String SKIP_DOWNLOAD_NAME = "no_foto";

	protected static <T extends BaseImagesService> Intent createIntent(Context context, Class<T> cls, ArrayList<String> keys, ArrayList<String> filenames) {

		Intent intent = new Intent(context, cls);
		intent.putStringArrayListExtra(EXTRA_KEYS_ARRAY, keys);
		intent.putStringArrayListExtra(EXTRA_FILENAMES_ARRAY, filenames);

		return intent;
	}

	public BaseImagesService(String name) {
		super(name);
	}

	@Override
	public String getUrl() {
		return BaseContext.urls.getSyncFile() + "?filename=";
	}

	@Override
	protected void onHandleIntent(Intent workIntent) {
		// The batch runs only when the device is online and a user is logged in; otherwise the
		// intent is dropped and nothing is logged.
		if (NetworkUtil.isDeviceConnected(this) && mOssCartContext.isSomeoneLogged()) {
			StopWatch stopWatch = new StopWatch();
			stopWatch.start();

			Bundle extras = workIntent.getExtras();

			ArrayList<String> keys = extras.getStringArrayList(EXTRA_KEYS_ARRAY);
			ArrayList<String> filenames = extras.getStringArrayList(EXTRA_FILENAMES_ARRAY);

			Credentials credentials = mOssCartContext.getUserCredentials(mOssCartContext.getActiveUser());

			// The count includes entries that are later skipped for the marker, so it can be
			// higher than the number actually fetched.
			LogManager.getInstance().logEvent("Downloading " + keys.size() + " images", LogManager.LOG_LEVEL_INFO);

			// Keys drive the loop, so filenames must be at least as long; index i of each list
			// refers to the same image.
			for (int i = 0; i < keys.size(); ++i) {
				String fileName = filenames.get(i);
				String key = keys.get(i);

				//skip
				if (fileName.contains(SKIP_DOWNLOAD_NAME)) {
					continue;
				}

				try {
					GalnolixServerFile file = new GalnolixServerFile(UrlContext.urls.getBaseUrl(),
							fileName, credentials::getBase64AuthString, new LogManagerLogger(BaseImagesService.class.getSimpleName()));

					saveImage(key, file.getBytes());
				} catch (Throwable t) {
					sLog.logServicesEvent("Il server ha risposto errore durante lo scarico dell'immagine " + fileName, t, LogManager.LOG_LEVEL_WARN);
					setFlagRedownloadImage(key);
				}
			}

			// The elapsed time covers the whole loop, including skipped and failed entries.
			stopWatch.stop();
			LogManager.getInstance().logEvent("Images downloaded in " + stopWatch.getTime() + " ms", LogManager.LOG_LEVEL_INFO);
		}
	}

	protected abstract void setFlagRedownloadImage(String key);

	protected abstract void saveImage(String downloadImageKey, byte[] result) throws UnsavedFileException;
}
