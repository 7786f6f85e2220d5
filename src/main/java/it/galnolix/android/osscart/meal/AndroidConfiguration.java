/*
 * Implements Configuration on Android: the feature switch depends only on the device API level
 * (Lollipop or newer), while the server and operator flags are booleans in a private
 * SharedPreferences file. Those flags read false until set, and each setter saves with apply(),
 * which writes to disk asynchronously.
 */
package it.galnolix.android.osscart.meal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class AndroidConfiguration implements Configuration {

    private final SharedPreferences prefs;

    public AndroidConfiguration(Context context) {
        // Using the application context keeps the preferences from holding on to an Activity
        // passed in as the context.
        prefs = context.getApplicationContext().getSharedPreferences("it.galnolix.android.osscart.meal", Context.MODE_PRIVATE);
    }


    @Override
    public boolean isFeatureEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public boolean isEnabledByServer() {
        return prefs.getBoolean("enabled", false);
    }

    @Override
    public boolean isOperatorMealEnabled() {
        return prefs.getBoolean("operator_enabled", false);
    }

    @Override
    public void setOperatorEnabled(boolean enabled) {
        prefs.edit().putBoolean("operator_enabled", enabled).apply();
    }

    @Override
    public void setEnabledByServer(boolean enabled) {
        prefs.edit().putBoolean("enabled", enabled).apply();
    }
}
