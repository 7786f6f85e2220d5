package it.galnolix.android.lib.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

public class BaseInfo {

    public String getFormattedDeviceId() {
        String info;

        Context c = BaseApplication.getInstance();
        // Any RuntimeException from the device id lookup falls back to the "missing" text.
        try {
            AppsManager mAppsManager = AppsManager.getInstance(BaseApplication.getInstance());
            String deviceId = mAppsManager.getDeviceId();

            info = c.getString(R.string.base_info_device_id, deviceId);
        } catch (RuntimeException e) {
            info = c.getString(R.string.base_info_missing);
        }

        return info;
    }


    /**
     * Returns a string summarizing the information to be displayed to the user
     * for the last performed synchronization with the server.
     *
     * @param lastSync the timestamp in ms (UTC) of the last synchronization
     *
     * @return The info about the last synchronization to be displayed to the user
     */
    public String getLastSyncMessage(long lastSync) {
        Context context = BaseApplication.getInstance();
        // A zero or negative timestamp counts as never synced.
        String lastSyncMessage = lastSync > 0 ?
                context.getString(R.string.base_last_sync,
                        TimestampManager.decodeTimestamp(lastSync, "dd/MM/yyyy HH:mm")) :
                context.getString(R.string.base_last_sync_missing);

        return lastSyncMessage;
    }

    /**
     * Returns a drawable object to be shown on the right of the last sync message.
     *
     * <p>
     *     The last synchronization milliseconds are taken and computed compared to the
     *     warning and error values to decide which icon and color take.
     *     <ul>
     *         <li>If not in warning or error status then the return value is <code>null</code></li>
     *         <li>If in error status then the return value will be an error-colored error icon</li>
     *         <li>If in warning status then the return value will be a warning-colored error icon</li>
     *     </ul>
     * </p>
     *
     * @param lastSync the timestamp in ms (UTC) of the last synchronization
     * @param warningTime how much time - expressed in hours - has to pass without a
     *                    successful synchronization in order to put the status as warning
     * @param errorTime how much time - expressed in hours - has to pass without a
     *                    successful synchronization in order to put the status as error
     *
     * @return the icon to describe the synchronization status.
     */
    public Drawable getLastSyncIcon(long lastSync, int warningTime, int errorTime) {
        Context context = BaseApplication.getInstance();

        // Hours elapsed since the last sync (3600000 ms per hour), -1 if never synced
        int lastSyncHourDiff = lastSync > 0 ?
                (int) ((System.currentTimeMillis() - lastSync) / TimestampManager.ONE_HOUR_IN_MILLIS) :
                -1;
        // True in both the warning and the error state, not only in error.
        boolean isError = isLastSyncInWarningOrErrorStatus(lastSync, warningTime, errorTime);

        // Set imageView to nothing if all went well
        Drawable lastSyncStatus = null;

        // Otherwise define the style of the imageView depending on the time since the last sync
        if (isError) {
            int color;

            // The error threshold is tested first, so a gap past both thresholds gets the error
            // colour. With 24/36: 30 hours gives warning, 40 hours gives error.
            if (lastSyncHourDiff >= errorTime) {
                color = R.color.base_error;
            } else if (lastSyncHourDiff >= warningTime) {
                color = R.color.base_warning;
            } else {
                color = -1;
            }

            // Set image dynamically as error icon
            PhotoUtils pUtils = PhotoUtils.getInstance(context);
            lastSyncStatus =
                    pUtils.colorizeResImage(R.drawable.base_ic_error, true, color);
        }

        return lastSyncStatus;
    }

    /**
     * Computes if the last synchronization time entered is in warning or error status
     * compared to the warning and error values to decide which icon and color take.
     * If none, then return value is <code>false</code>
     *
     * @param lastSync the timestamp in ms (UTC) of the last synchronization
     * @param warningTime how much time - expressed in hours - has to pass without a
     *                    successful synchronization in order to put the status as warning
     * @param errorTime how much time - expressed in hours - has to pass without a
     *                    successful synchronization in order to put the status as error
     *
     * @return <code>true</code> if last sync is in status of warning or error, <code>false</code> otherwise
     */
    public boolean isLastSyncInWarningOrErrorStatus(long lastSync, int warningTime, int errorTime) {
        // Integer division truncates, so 35 h 59 min counts as 35 hours. Never synced gives -1,
        // which is below any non-negative threshold, so no status is raised.
        int lastSyncHourDiff = lastSync > 0 ?
                (int) ((System.currentTimeMillis() - lastSync) / TimestampManager.ONE_HOUR_IN_MILLIS) :
                -1;

        // True as soon as the gap reaches the smaller of the two thresholds.
        return lastSyncHourDiff >= errorTime ||
                lastSyncHourDiff >= warningTime;
    }

    /**
     * A null icon from getLastSyncIcon clears any drawable previously set on the end side of the
     * TextView.
     */
    public void setLastSyncStatusToTextView(TextView lastSyncTextView, long lastSync) {
        String lastSyncMessage = getLastSyncMessage(lastSync);

        lastSyncTextView.setText(lastSyncMessage);
        // Warning after 24 hours, error after 36 hours without a sync
        lastSyncTextView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getLastSyncIcon(lastSync,
                        24,
                        36),
                null);
    }

    /**
     * Returns -1 if the context's own package cannot be found.
     */
    public static int getApplicationVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

}
