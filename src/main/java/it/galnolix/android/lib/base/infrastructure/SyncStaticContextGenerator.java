/*
 * Gathers device facts: the Android ID, build fields, CPU ABIs and default display metrics.
 * fillStaticContext writes them into a SyncStaticContext through its setters, and serialize puts
 * the same values into a flat JSONObject under fixed keys. Both read the values fresh on each call
 * through the held Context. getJsonName gives the key a caller can use to nest the serialized
 * object, since serialize does not wrap it.
 */
package it.galnolix.android.lib.base.infrastructure;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import it.galnolix.sync.SyncStaticContext;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncStaticContextGenerator {
	
	private static final String JSON_OBJECT_NAME = "syncStaticContext";
	
	private static final String JSON_PARAM_DEVICE_ID = "deviceID";
	private static final String JSON_PARAM_SERIAL = "serial";
	private static final String JSON_PARAM_MANUFACTER = "manufacter";
	private static final String JSON_PARAM_MODEL = "model";
	private static final String JSON_PARAM_BRAND = "brand";
	private static final String JSON_PARAM_BOARD = "board";
	private static final String JSON_PARAM_CPU_ABI = "cpuAbi";
	private static final String JSON_PARAM_CPU_ABI_2 = "cpuAbi2";
	private static final String JSON_PARAM_SCREEN_DENSITY = "screenDensity";
	private static final String JSON_PARAM_SCREEN_WIDTH = "screenWidth";
	private static final String JSON_PARAM_SCREEN_HEIGHT = "screenHeight";
	private static final String JSON_PARAM_SCREEN_SIZE = "screenSize";
	
	private Context mContext;

	public SyncStaticContextGenerator(final Context context) {
		mContext = context;
	}


	/**
	 * Pixels divided by dots per inch gives each side in inches, and Pythagoras gives the
	 * diagonal; e.g. 1080x1920 at 440 dpi: 2.45 and 4.36 inches, sqrt(6.03 + 19.04) ≈ 5.0 inches.
	 * A zero dpi would yield infinity or NaN.
	 */
	private static float getDiagonal(final DisplayMetrics metrics) {
		float xDpi = metrics.xdpi;
		float yDpi = metrics.ydpi;
		
		float widthDpi = metrics.widthPixels / xDpi;
		float heightDpi = metrics.heightPixels / yDpi;
		
		return (float) Math.sqrt(Math.pow(widthDpi, 2) + Math.pow(heightDpi, 2));
	}

	public void fillStaticContext(final SyncStaticContext staticContext) {
		staticContext.setDeviceID(getDeviceId());
		staticContext.setSerial(Build.SERIAL);
		staticContext.setManufacter(Build.MANUFACTURER);
		staticContext.setModel(Build.MODEL);
		staticContext.setBrand(Build.BRAND);
		staticContext.setBoard(Build.BOARD);
		// SUPPORTED_ABIS is only available from API 21; its first two entries stand in for CPU_ABI
		// and CPU_ABI2. With a single entry the second ABI is never set, so the context keeps its
		// old value.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			String[] supportedAbis = Build.SUPPORTED_ABIS;
			if (supportedAbis != null && supportedAbis.length >= 1) {
				staticContext.setCpuAbi(supportedAbis[0]);
			}
			if (supportedAbis != null && supportedAbis.length >= 2) {
				staticContext.setCpuAbi2(supportedAbis[1]);
			}
		}
		else {
			staticContext.setCpuAbi(Build.CPU_ABI);
			staticContext.setCpuAbi2(Build.CPU_ABI2);
		}
		DisplayMetrics displayMetrics = getDisplayMetrics();
		staticContext.setScreenDensity(displayMetrics.densityDpi);
		staticContext.setScreenWidth(displayMetrics.widthPixels);
		staticContext.setScreenHeight(displayMetrics.heightPixels);
		staticContext.setScreenSize(getDiagonal(displayMetrics));
	}

	@SuppressWarnings("deprecation")
	public JSONObject serialize() throws JSONException {
		JSONObject result = new JSONObject();
		
		result.put(JSON_PARAM_DEVICE_ID, getDeviceId());
		result.put(JSON_PARAM_SERIAL, Build.SERIAL);
		result.put(JSON_PARAM_MANUFACTER, Build.MANUFACTURER);
		result.put(JSON_PARAM_MODEL, Build.MODEL);
		result.put(JSON_PARAM_BRAND, Build.BRAND);
		result.put(JSON_PARAM_BOARD, Build.BOARD);
		// Same ABI choice as fillStaticContext; here a missing entry means the key is simply
		// absent from the JSON.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			String[] supportedAbis = Build.SUPPORTED_ABIS;
			if (supportedAbis != null && supportedAbis.length >= 1) {
				result.put(JSON_PARAM_CPU_ABI, supportedAbis[0]);
			}
			if (supportedAbis != null && supportedAbis.length >= 2) {
				result.put(JSON_PARAM_CPU_ABI_2, supportedAbis[1]);
			}
		}
		else {
			result.put(JSON_PARAM_CPU_ABI, Build.CPU_ABI);
			result.put(JSON_PARAM_CPU_ABI_2, Build.CPU_ABI2);
		}
		DisplayMetrics displayMetrics = getDisplayMetrics();
		// densityDpi is stored as an int, and the size is a float diagonal in inches.
		result.put(JSON_PARAM_SCREEN_DENSITY, displayMetrics.densityDpi);
		result.put(JSON_PARAM_SCREEN_WIDTH, displayMetrics.widthPixels);
		result.put(JSON_PARAM_SCREEN_HEIGHT, displayMetrics.heightPixels);
		result.put(JSON_PARAM_SCREEN_SIZE, getDiagonal(displayMetrics));
		
		return result;
	}

	private String getDeviceId() {
		// Read from secure settings on every call rather than cached.
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@SuppressWarnings("deprecation")
	private DisplayMetrics getDisplayMetrics() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		// Metrics come from the default display only, filled into a fresh object on each call.
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	public String getJsonName() {
		return JSON_OBJECT_NAME;
	}

}
