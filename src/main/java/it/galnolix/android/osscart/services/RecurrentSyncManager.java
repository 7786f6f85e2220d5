/*
 * Worker that decides whether a background sync should start. It requires all of these: auto sync
 * on, a non-bundle gateway, enough time since the last sync, an active user, no sync already
 * running, and Wi-Fi enabled with a signal above MIN_RSSI. Only then does it call
 * OssSyncWork.start. It returns success whether or not it started a sync.
 */
package it.galnolix.android.osscart.services;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import it.galnolix.android.lib.base.services.ServicesManager;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.configuration.OssConfigurationContext;

public class RecurrentSyncManager extends Worker{

	private static final int MIN_RSSI = -90;

	public RecurrentSyncManager(Context context, WorkerParameters params) {
		super(context, params);
	}

	@Override
	public Result doWork() {
		log("onHandleIntent");

		boolean isAutoSyncOn =  OssCartPreferences.getInstance().isAutoSyncActive();
		if (!OssConfigurationContext.gateway.isBundle() && isAutoSyncOn) {
			long lastSync =  OssCartPreferences.getInstance().getLastSync();
			// The resource is in minutes and is converted to milliseconds, for example 15 becomes
			// 15*60*1000 = 900000 ms. The 60L makes the product a long before it can overflow int.
			long millisToStartSyncInterval = getApplicationContext().getResources().getInteger(R.integer.sync_minutes_interval)*60L*1000;
			boolean lastSyncExceedMillisToStartSync = (System.currentTimeMillis()- lastSync) >= millisToStartSyncInterval;

			OssCartContext ossCartContext = OssCartContext.getInstance();
			if (lastSyncExceedMillisToStartSync && ossCartContext.getActiveUser() != null) {
				if (!ServicesManager.getInstance().isSyncInProgress()) {
					WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					WifiInfo info = wifiManager.getConnectionInfo();
					// getRssi is in dBm and the comparison is strict, so -89 passes and -90 does
					// not. A null connection info also skips the sync.
					if (wifiManager.isWifiEnabled() && info != null && info.getRssi() > MIN_RSSI)
						OssSyncWork.start(getApplicationContext(), false);
				}
			}
		}

		return Result.success();
	}

    private void log(String msg){
		LogManager.getInstance().logEvent("RecurrentSyncManager - "+msg,LogManager.LOG_LEVEL_INFO);
	}

	
}
