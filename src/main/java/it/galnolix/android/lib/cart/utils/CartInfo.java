/*
 * Supplies the values for the app info dialog: version string, sync endpoint list, device key and
 * last sync text, plus the current time of day in milliseconds. getAppInfo gathers the others into
 * one AppInfo. getSyncUrls asks isProductionVersion whether to hide the endpoints.
 */
package it.galnolix.android.lib.cart.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import it.galnolix.android.lib.auth.AuthenticatorContext;
import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.base.BaseContext;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.util.AppInfo;
import it.galnolix.android.lib.base.util.BaseInfo;
import it.galnolix.android.lib.base.util.PreferencesManager;
import it.galnolix.android.lib.cart.R;

import java.util.Calendar;
import java.util.Locale;

public class CartInfo extends BaseInfo {

    protected static CartInfo mInstance;

    public static CartInfo getInstance() {
        if (mInstance == null)
            mInstance = new CartInfo();
        return mInstance;
    }

    /**
     * Appends "X" when experimental, or "S" otherwise, to versionName, e.g. "2.1" -> "2.1X". The
     * result goes into the bundle or standard version string resource. If the package lookup
     * fails, version stays "" and only the marker shows.
     */
    public CharSequence getApplicationVersion(final boolean isBundle, final boolean isExperimental) {

        final Context context = BaseApplication.getInstance();
        final String experimentMarker = isExperimental ? "X" : "S";
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //Senza versione viene mostrato solo il marcatore
        }

        return isBundle ?
                context.getString(R.string.base_dialog_info_appl_version_bundle, version + experimentMarker) :
                context.getString(R.string.base_dialog_info_appl_version, version + experimentMarker);
    }

    /**
     * Production builds get an empty string. Other builds get the auth and sync endpoint URLs one
     * per line, with a blank line between the two groups.
     */
    public CharSequence getSyncUrls() {

        //Se la versione è di produzione torno una stringa vuota
        if(isProductionVersion()){
            return "";
        } else {
            BaseApplication.getInstance();

            return "AUTH: " + AuthenticatorContext.urls
                    .getAuth() + "\n" +
                    "AUTH_SYNC: " + AuthenticatorContext.urls.getAuthSync() + "\n\n" +
                    "SYNC: " + BaseContext.urls.getSync() + "\n" +
                    "SYNC_FILES: " + BaseContext.urls.getSyncFile();
        }
    }

    public AppInfo getAppInfo() {

        final AuthenticatorPreferences preferences = AuthenticatorPreferences.getInstance();
        final long lastSync = PreferencesManager.getInstance().getLastSync();

        // The device id reads "KEY: ", then the config key, then " - ", then the inherited
        // formatted device id.
        final AppInfo appConfigData = new AppInfo()
                .setLastSync(getLastSyncMessage(lastSync))
                .setLogoApp(R.mipmap.ic_launcher)
                .setDeviceId("KEY: " + preferences.getConfigKey() + " - " + getFormattedDeviceId())
                .setSyncUrls(getSyncUrls())
                .setIconDialogColor(R.color.colorAccent);

        return appConfigData;
    }

    /**
     * Decided by the packaged boolean resource, not by anything at runtime.
     */
    public boolean isProductionVersion(){
        return BaseApplication.getInstance().getResources().getBoolean(R.bool.is_production_version);
    }

    /**
     * Wall-clock milliseconds since local midnight in the default time zone, e.g. 01:02:03.004 ->
     * 3600000 + 120000 + 3000 + 4 = 3723004.
     */
    public static long getActualOffsetTime() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        int milliseconds = calendar.get(Calendar.MILLISECOND);

        return hours * 3600000L + minutes * 60000L + seconds * 1000L + milliseconds;
    }

}
