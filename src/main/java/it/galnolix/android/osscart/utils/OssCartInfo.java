/*
 * Singleton extending CartInfo that supplies application facts for display: a version string built
 * from the bundle and Senex configuration flags, the config key with the device id, the last sync
 * time, and the sync URLs for builds that are neither production nor bundle. The whole hours since
 * the last sync are compared with red and orange thresholds from integer resources to pick both a
 * text colour and an uncommitted-data icon. isResetSafe counts rows still marked as unsynchronized
 * in seven content provider tables and reports true only when each count is zero.
 */
package it.galnolix.android.osscart.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import it.galnolix.android.lib.auth.AuthenticatorContext;
import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.base.BaseContext;
import it.galnolix.android.lib.base.util.AppInfo;
import it.galnolix.android.lib.cart.utils.CartInfo;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.UrlContext;
import it.galnolix.android.osscart.configuration.OssConfigurationContext;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.sync.SyncItemState;

public final class OssCartInfo extends CartInfo {

    /**
     * Initializes the <b>BaseApplicationInfo</b> instance.
     *
     * @return CartInfo instance
     */
    public static OssCartInfo getInstance() {

        // Creation is lazy and unsynchronized and uses the inherited mInstance field. The cast
        // below holds only if that field was filled here or otherwise holds an OssCartInfo.
        if (mInstance == null) {
            mInstance = new OssCartInfo();
        }

        return (OssCartInfo) mInstance;
    }

    public CharSequence getApplicationVersion() {

        boolean senex = OssConfigurationContext.gateway.isSenex();
        return super.getApplicationVersion(isBundleVersion(), senex).toString();
    }

    /**
     * Retrieves the version from the application manifest
     *
     * @param context context to retrieve application version
     * @return application version or <b>-1</b> if not available
     */
    @SuppressWarnings("unused")
    @Deprecated
    public static int getApplicationVersionCode(Context context) {

        // Stays -1 when the package manager does not know this package name.
        int versionCode = -1;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return versionCode;
    }

    public CharSequence getConfigKeyAndDeviceId(Context context) {

        AuthenticatorPreferences authPreferences = AuthenticatorPreferences.getInstance(context);
        return TextUtils.concat(authPreferences.getConfigKey(), " - ", getFormattedDeviceId());
    }

    public static CharSequence getLastSync(Context context) {

        CharSequence lastSync;
        long millis = OssCartPreferences.getInstance().getLastSync();
        // A stored time of zero or less means no sync has been recorded, so the missing-sync text
        // is shown instead of a date and time.
        if (millis > 0) {
            OssFormatter formatter = OssFormatter.getInstance(context);
            lastSync = context.getString(R.string.info_last_sync, formatter.formatDate(millis), formatter.formatTime(millis));
        } else {
            lastSync = context.getText(R.string.base_last_sync_missing);
        }

        return lastSync;
    }

    public CharSequence getServers() {

        CharSequence servers;
        // Production and bundle builds get an empty string, so no server URLs are shown.
        if (isProductionVersion() || isBundleVersion()) {
            servers = "";
        } else {
            servers = getSyncUrls_OldOssVersion();
        }

        return servers;
    }

    public static CharSequence getSyncUrls_OldOssVersion() {

        OssApplication.getContext();

        // Builds four labelled lines, with a blank line separating the two authentication URLs
        // from the sync and base URLs.
        return "AUTH: " + AuthenticatorContext.urls.getAuth() + "\n" +
                "AUTH_SYNC: " + AuthenticatorContext.urls.getAuthSync() + "\n\n" +
                "SYNC: " + BaseContext.urls.getSync() + "\n" +
                "BASE_URL: " + UrlContext.urls.getBaseUrl();
    }


    public static int getLastSyncDescrColor(Context context) {

        // The red threshold is checked before orange, so red wins when both are reached. With no
        // recorded sync the hours are -1, which gives the default colour unless a threshold is -1
        // or lower.
        int hoursSinceLastSync = getHoursFromLastSync();
        Resources res = context.getResources();
        int color;
        if (hoursSinceLastSync >= res.getInteger(R.integer.sync_hours_alarm_red)) {
            color = context.getResources().getColor(R.color.red700);
        } else if (hoursSinceLastSync >= res.getInteger(R.integer.sync_hours_alarm_orange)) {
            color = context.getResources().getColor(R.color.orange700);
        } else {
            color = context.getResources().getColor(android.R.color.primary_text_light);
        }

        return color;
    }

    public static int getUncommittedDataRes(Context context) {

        // Uses the same thresholds and order as getLastSyncDescrColor, but the result is a
        // drawable resource id, not a colour.
        int hoursSinceLastSync = getHoursFromLastSync();
        Resources res = context.getResources();
        int color;
        if (hoursSinceLastSync >= res.getInteger(R.integer.sync_hours_alarm_red)) {
            color = R.drawable.ic_ui_uncommitted_data_red;
        } else if (hoursSinceLastSync >= res.getInteger(R.integer.sync_hours_alarm_orange)) {
            color = R.drawable.ic_ui_uncommitted_data_orange;
        } else {
            color = R.drawable.ic_ui_uncommitted_data;
        }

        return color;
    }

    public static boolean isResetSafe(Context context) {

        // The && chain below short-circuits, so querying stops at the first table that has pending
        // rows or whose count cannot be read.
        boolean isResetSafe;

        StringBuilder selectionStatus = new StringBuilder();
        // Builds sync_status IN ('<UPDATED>','<NEW>','<DELETED>','<PARTIAL>') from the state
        // codes. The codes are written into the text as literals, not passed as selection
        // arguments.
        selectionStatus.append("sync_status").append(" IN ('")
                .append(SyncItemState.UPDATED.getCode()).append("','")
                .append(SyncItemState.NEW.getCode()).append("','")
                .append(SyncItemState.DELETED.getCode()).append("','")
                .append(SyncItemState.PARTIAL.getCode()).append("')");

        /* Reset is safe only if no table contains uncommitted data */
        isResetSafe =
                isResetSafeForTable(context, OssDatabase.Services.CONTENT_URI, selectionStatus) &&
                        isResetSafeForTable(context, OssDatabase.ScaleObservations.CONTENT_URI, selectionStatus) &&
                        isResetSafeForTable(context, OssDatabase.Scales.CONTENT_URI, selectionStatus) &&
                        isResetSafeForTable(context, OssDatabase.DiaryEntries.CONTENT_URI, selectionStatus) &&
                        isResetSafeForTable(context, OssDatabase.News.CONTENT_URI, selectionStatus) &&
                        isResetSafeForTable(context, OssDatabase.Maintenances.CONTENT_URI, selectionStatus) &&
                        isResetSafeForTable(context, OssDatabase.Guests.CONTENT_URI, selectionStatus);

        return isResetSafe;
    }

    private static boolean isResetSafeForTable(Context context, Uri contentUri, CharSequence selection) {

        boolean isEmpty = false;
        // The projection asks only for COUNT(*), so a readable cursor has one row whose first
        // column is the number of matching rows.
        Cursor cursor = context.getContentResolver().query(contentUri, new String[]{"COUNT(*)"}, selection.toString(), null, null);
        // A null cursor, or one with no first row, leaves the result false, so that table counts
        // as not safe to reset.
        if (cursor != null) {

            if (cursor.moveToFirst() && cursor.getInt(0) == 0) {
                isEmpty = true;
            }

            cursor.close();
        }

        return isEmpty;
    }

    private static int getHoursFromLastSync() {

        long timeLastSync = OssCartPreferences.getInstance().getLastSync();

        // -1 marks that no sync time is stored.
        int sinceLastSync = -1;
        if (timeLastSync > 0) {
            // Integer division truncates to whole hours. For example, 90 minutes is 5 400 000 ms,
            // and dividing by 3 600 000 gives 1.
            sinceLastSync = (int) ((System.currentTimeMillis() - timeLastSync) / (1000 * 60 * 60));
        }

        return sinceLastSync;
    }

    public boolean isBundleVersion() {
        return OssConfigurationContext.gateway.isBundle();
    }

    @Override
    public boolean isProductionVersion() {
        Context context = OssApplication.getContext();
        // Production status comes from a boolean resource, so it is fixed for each build rather
        // than read from the runtime configuration.
        return context.getResources().getBoolean(R.bool.is_production_version);
    }

    @Override
    public AppInfo getAppInfo() {
        Context context = OssApplication.getContext();
        AppInfo appInfo = super.getAppInfo();
        // Replaces the parent's version with one built from the bundle and Senex flags, then sets
        // the launcher icon and privacy policy URL on the same object.
        appInfo.setVersion(getApplicationVersion(isBundleVersion(), OssConfigurationContext.gateway.isSenex()));
        appInfo.setLogoApp(R.mipmap.ic_launcher);
        appInfo.setPrivacyPolicyUrl(context.getString(R.string.galnolix_privacy_policy_url));
        return appInfo;
    }
}
