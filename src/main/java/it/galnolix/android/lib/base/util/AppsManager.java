package it.galnolix.android.lib.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.BaseApplication;

public class AppsManager {

    public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
    /**
     * Suffix of the stored update URL that marks a Play Store update.
     */
    public static final String GOOGLE_PLAY_UPDATE_AVAILBALE = "GP";

    private static AppsManager sInstance;

    private final Context mContext;

    private AppsManager(Context c) {
        mContext = c;
    }

    public static AppsManager getInstance(Context c) {
        if (sInstance == null) {
            // Only the first Context is stored; later calls return this instance whatever context
            // they pass.
            sInstance = new AppsManager(c);
        }
        return sInstance;
    }

    /**
     * Tells you whether the application is installed on the current device or not.
     * @param packageName The package name of the other application.
     * @return {@code true} if the required application is installed on the current device,
     * {@code false} otherwise.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            PackageManager pm = mContext.getPackageManager();
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // next line means the package is installed.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the {@link Intent} to start Google Play Store with the page of the given app,
     * identified by its packageId.
     * If Google Play Store is not installed, the intent points to the web page of the app
     * on Google Play.
     *
     * @param packageId the package identify of the application.
     *
     * @return the intent to start Google Play.
     */
    public Intent getGooglePlayAppPageIntent(String packageId) {

        String packageUrl;
        // Google Play Store is not installed
        if (!isAppInstalled(GOOGLE_PLAY_PACKAGE_NAME)) {
            packageUrl = "https://play.google.com/store/apps/details?id=" + packageId;
        // Google Play Store is installed
        } else {
            packageUrl = "market://details?id=" + packageId;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageUrl));
        // NEW_TASK is required to start an activity from a non-Activity context, such as an
        // application context held here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Deprecated
    public int getAppVersionCode() {
        return getThisAppVersionCode();
    }

    /**
     * Returns the version code of this application.
     *
     * NOTE: This requires the application context when created using
     * {@link AppsManager#getInstance(Context)}
     *
     * @return the version code of this application.
     */
    public int getThisAppVersionCode() {
        // mContext is the first context given to getInstance, so this reports the version of the
        // package that context belongs to.
        return getAppVersionCode(mContext.getPackageName());
    }

    /**
     * Returns the version name of this application.
     *
     * NOTE: This requires the application context when created using
     * {@link AppsManager#getInstance(Context)}
     *
     * @return the version name of this application.
     */
    public String getThisAppVersionName() {
        return getAppVersionName(mContext.getPackageName());
    }

    /**
     * Fetches the app of the package name given by arguments
     * and returns its version code if success.
     *
     * If such package was not found or the operation on the {@link PackageManager}
     * failed, {@code -1} is returned.
     *
     * @param packageName the name of package of the app
     *
     * @return the version code of the app, {@code -1} otherwise.
     */
    public int getAppVersionCode(String packageName) {
        int versionCode = -1;

        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName,0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Package not found: the default value is returned
        }

        return versionCode;
    }

    /**
     * Fetches the app of the package name given by arguments
     * and returns its version name if success.
     *
     * If such package was not found or the operation on the {@link PackageManager}
     * failed, an empty string is returned.
     *
     * @param packageName the name of package of the app
     *
     * @return the version name of the app, an empty string otherwise.
     */
    public String getAppVersionName(String packageName) {
        String versionName = "";

        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName,0);
            // A package may declare no version name, in which case null is returned rather than
            // the empty default.
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Package not found: the default value is returned
        }

        return versionName;
    }

    /**
     * Return the Id of the device using the {@code ANDROID_ID} that is a 64-bit number
     * (as a hex string) that is randomly generated when the user first sets up the device
     * and should remain constant for the lifetime of the user's device.
     * For more info, see <a href="https://developer.android.com/reference/android/provider/Settings.Secure.html#ANDROID_ID">
     * ANDROID_ID
     * </a>
     *
     * @return the Id of the device, or a localized "unknown" text if the {@code ANDROID_ID}
     * returned an empty or null value.
     */
    public String getDeviceId() throws RuntimeException {
        // ANDROID_ID may come back null or empty; in that case the localized "unknown" text is
        // returned instead.
        String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(android_id)) {
            android_id = mContext.getText(R.string.base_info_device_id_unknown).toString();
        }

        return android_id;
    }

    /**
     * Check if new app version is available.
     *
     * @return <code>true</code> if the app version code in {@link PreferencesManager#getNewAppVersionCode()}
     * is higher that current app version code, <code>false</code> otherwise.
     */
    public boolean isAppUpdateAvailable() {
        // This is the same object as this, since the constructor is private and getInstance
        // creates only one instance.
        int mVersionCode = AppsManager.getInstance(BaseApplication.getInstance()).getThisAppVersionCode();
        PreferencesManager mPreferencesManager = PreferencesManager.getInstance();
        int newVersionCode = mPreferencesManager.getNewAppVersionCode();

        // Strictly greater: stored 42 with installed 41 means an update, while stored 41 means
        // none.
        return newVersionCode > mVersionCode ? true : false;
    }

    /**
     * Check if the new app version will be retrieved using Google Play Store.
     * Obviously, if there's no new app version this method will return <code>false</code>
     *
     * @return  <code>true</code> if new app version update is available -
     *          according to {@link #isAppUpdateAvailable()} - and the string set into
     *          {@link PreferencesManager#getNewAppVersionUrl()} ends with {@link #GOOGLE_PLAY_UPDATE_AVAILBALE}
     *          <code>false</code> otherwise.
     */
    public boolean isAppUpdateAvailableViaGooglePlay() {
        PreferencesManager mPreferencesManager = PreferencesManager.getInstance();
        String url = mPreferencesManager.getNewAppVersionUrl();

        // The suffix of the stored URL picks the channel: ending with "GP" means the Play Store,
        // and an empty URL makes both channel checks false.
        return isAppUpdateAvailable()
                && !TextUtils.isEmpty(url) && url.endsWith(GOOGLE_PLAY_UPDATE_AVAILBALE);
    }

    /**
     * Check if the new app version will be retrieved by manually downloading the APK
     * file from the URL given by Web Service.
     * Obviously, if there's no new app version this method will return <code>false</code>,
     * as it does if the URL is empty or ends with {@link #GOOGLE_PLAY_UPDATE_AVAILBALE}.
     *
     * @return <code>true</code> if new app version update is available -
     *         according to {@link #isAppUpdateAvailable()} - and the string set into
     *         {@link PreferencesManager#getNewAppVersionUrl()} does not end with
     *         {@link #GOOGLE_PLAY_UPDATE_AVAILBALE}
     *         <code>false</code> otherwise.
     */
    public boolean isAppUpdateAvailableViaManualUpdate() {
        PreferencesManager mPreferencesManager = PreferencesManager.getInstance();
        String url = mPreferencesManager.getNewAppVersionUrl();

        // When an update exists and the URL is non-empty, exactly one of this and the Play Store
        // check is true.
        return isAppUpdateAvailable()
                && !TextUtils.isEmpty(url) && !url.endsWith(GOOGLE_PLAY_UPDATE_AVAILBALE);
    }
}
