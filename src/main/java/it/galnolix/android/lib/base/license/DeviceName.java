/*
 * Saves a user-chosen device name in the app's default shared preferences under one fixed key,
 * reads it back with a caller-supplied fallback, and shows it in a TextView or hides that view.
 */
package it.galnolix.android.lib.base.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import it.galnolix.android.lib.base.R;

public class DeviceName {

    public static final String FEATURE_NAME = "DEVICE_NAME";

    public static void setDeviceName(Context context, TextView tv) {
        // Passing null as the fallback makes "no saved name" show up as null, which is what hides
        // the view.
        String name = getDeviceNameOrElse(context, null);
        if (name == null) {
            tv.setVisibility(View.GONE);
        }
        else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(context.getString(R.string.dialog_info_device_name, name));
        }
    }

    public static String getDeviceNameOrElse(Context context, String defValue) {
        return getPrefs(context).getString("user_friendly_device_name", defValue);
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setUserFriendlyDeviceName(Context context, String name) {
        // apply() writes to disk in the background, but a read right after it already sees the new
        // name; saving null removes the key.
        getPrefs(context).edit().putString("user_friendly_device_name", name).apply();
    }
}
