/*
 * Posts the library's sync, reset and file-download notifications, each built from a fresh
 * Notification.Builder that first gets shared defaults. A static map registers three channel
 * definitions, and on Android O and later every post creates its channel from that map before
 * notify is called. All sync notifications share one id and reset notifications another, so each
 * new state replaces the previous one on screen; file notifications use an id the caller supplies.
 * Sync and reset texts come from string resources, while file notifications take plain strings.
 */
package it.galnolix.android.lib.base.androidnotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.util.LogManager;

import java.util.HashMap;
import java.util.Map;

/** This is an implementation and the strings come from the resources
 */
public class CommonNotifications {

    /**
     * Describes one notification channel: its id, plus string resource ids for the user-visible
     * name and description that createChannel resolves.
     */
    public static class ChannelDef {
        public String id;
        public int nameResId;
        public int descriptionResId;
    }

    public static ChannelDef makeChannel(String id, int nameResId, int descriptionResId) {
        ChannelDef channelDef = new ChannelDef();
        channelDef.id = id;
        channelDef.nameResId = nameResId;
        channelDef.descriptionResId = descriptionResId;
        return channelDef;
    }

    /**
     * Keys the definition by its id, so registering a duplicate id replaces the earlier
     * definition.
     */
    private static void registerChannel(ChannelDef channelDef) {
        channelDefs.put(channelDef.id, channelDef);
    }

    /**
     * Static initializers run in textual order, so this map must stay above the static block that
     * fills it; moved below, the block would see null and throw.
     */
    private static Map<String, ChannelDef> channelDefs = new HashMap<>();

    static {
        // resId must be strings
        registerChannel(makeChannel("sync-reset", R.string.common_notification_sync_reset_channel_name, R.string.common_notification_sync_reset_channel_description));
        registerChannel(makeChannel("sync", R.string.common_notification_sync_channel_name, R.string.common_notification_sync_channel_description));
        registerChannel(makeChannel("sync-file", R.string.common_notification_sync_file_channel_name, R.string.common_notification_sync_file_channel_description));
    }

    /**
     * Light timings are on and off durations in milliseconds, so success blinks slowly (500 on,
     * 1000 off) and errors blink fast (100 on, 200 off).
     */
    private static final int LIGHT_OK_ON = 500;
    private static final int LIGHT_OK_OFF = 1000;
    private static final int LIGHT_ERROR_ON = 100;
    private static final int LIGHT_ERROR_OFF = 200;
    /**
     * Vibration patterns start with a delay and then alternate on and off durations in
     * milliseconds: the error pattern waits 0, vibrates 300, pauses 100 and vibrates 600.
     */
    private static final long[] VIBRATION_OK = new long[]{0, 200};
    private static final long[] VIBRATION_ERROR = new long[]{0, 300, 100, 600};

    /**
     * Running, success and failure all post under SYNC_ID, so each replaces the previous sync
     * notification; reset results use their own id and stay separate from sync ones.
     */
    private static final int SYNC_RESET_ID = 67532;
    private static final int SYNC_ID = 498;

    private Context context;

    public CommonNotifications(Context context) {
        this.context = context;
    }

    private Notification.Builder createNotification() {
        Notification.Builder notification = new Notification.Builder(context);
        initializeWithDefaults(notification);
        return notification;
    }

    public void syncRunning() {
        Notification.Builder result = createNotification();
        // An indeterminate progress bar ignores the max and progress values; ongoing keeps the
        // notification from being swiped away while the sync runs.
        result.setProgress(10, 0, true);
        result.setOngoing(true);
        // Null sound and vibration plus zero defaults keep the running notification silent.
        result.setSound(null);
        result.setVibrate(null);
        result.setDefaults(0);
        notifyWithText(SYNC_ID, result, "sync", R.string.common_notification_sync_running_title, R.string.common_notification_sync_running_text);
    }

    public void syncSuccess() {
        Notification.Builder result = createNotification();
        // Only the default sound is taken from the system; lights and vibration are set explicitly
        // on the next lines.
        result.setDefaults(Notification.DEFAULT_SOUND);
        result.setLights(Color.GREEN, LIGHT_OK_ON, LIGHT_OK_OFF);
        result.setVibrate(VIBRATION_OK);
        result.setAutoCancel(true);
        // The success notification alerts even when it updates an already shown one
        result.setOnlyAlertOnce(false);
        notifyWithText(SYNC_ID, result, "sync", R.string.common_notification_sync_success_title, R.string.common_notification_sync_success_text);
    }

    public void syncFailure(int titleResId, int textResId) {
        Notification.Builder result = createNotification();
        result.setDefaults(Notification.DEFAULT_SOUND);
        result.setLights(Color.RED, LIGHT_ERROR_ON, LIGHT_ERROR_OFF);
        result.setVibrate(VIBRATION_ERROR);
        // Failures stay in the shade after being tapped, unlike successes, which auto-cancel.
        result.setAutoCancel(false);
        notifyWithText(SYNC_ID, result, "sync", titleResId, textResId);
    }

    public void resetFailure(int titleResId, int textResId) {
        Notification.Builder result = createNotification();
        result.setDefaults(Notification.DEFAULT_SOUND);
        result.setLights(Color.RED, LIGHT_ERROR_ON, LIGHT_ERROR_OFF);
        result.setVibrate(VIBRATION_ERROR);
        result.setAutoCancel(false);
        notifyWithText(SYNC_RESET_ID, result, "sync-reset", titleResId, textResId);
    }

    public void resetSuccess() {
        Notification.Builder result = createNotification();
        result.setDefaults(Notification.DEFAULT_SOUND);
        result.setLights(Color.GREEN, LIGHT_OK_ON, LIGHT_OK_OFF);
        result.setVibrate(VIBRATION_OK);
        result.setAutoCancel(true);
        notifyWithText(SYNC_RESET_ID, result, "sync-reset", R.string.common_notification_reset_success_title, R.string.common_notification_reset_success_text);
    }

    public void fileDownloadSuccess(int notificationId, String url) {
        Notification.Builder result = createNotification();
        // The URL becomes the title; because the builder is fresh and not ongoing, posting under
        // the same id as a progress notification replaces it and removes the progress bar.
        notifyWithText(notificationId, result, "sync-file", url, context.getString(R.string.common_notification_file_download_success_text));
    }

    public void fileDownloadProgress(int notificationId, int progress, int max, String shortTitle, String text) {
        Notification.Builder result = createNotification();
        result.setOngoing(true);
        // The bar is determinate, so for example max 200 and progress 50 show a quarter filled.
        result.setProgress(max, progress, false);
        notifyWithText(notificationId, result, "sync-file", shortTitle, text);
    }

    private void initializeWithDefaults(Notification.Builder result) {
        // Devices up to API 20 (KITKAT_WATCH) get a separate small icon; later versions use the
        // other drawable.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            result.setSmallIcon(R.drawable.ic_galnolix_notification_old_device);
        } else {
            result.setSmallIcon(R.drawable.ic_galnolix_notification);
        }
        // Updates to an already shown notification don't alert again
        result.setOnlyAlertOnce(true);
    }

    /**
     * Resolves both resource ids to strings with the stored context, then delegates to the string
     * overload.
     */
    private void notifyWithText(int id, Notification.Builder result, String channel, int titleResId, int textResId) {
        notifyWithText(id, result, channel, context.getString(titleResId), context.getString(textResId));
    }

    /**
     * Logs the title and text, fills the builder, sets the channel, then notifies; reusing an id
     * updates the notification already shown under that id.
     */
    private void notifyWithText(int id, Notification.Builder result, String channel, String title, String text) {
        LogManager.getInstance().logEvent("NOTIFICATIONS - Sending notification: " + title + " --- " + text, LogManager.LOG_LEVEL_INFO);
        result.setContentTitle(title);
        result.setContentText(text);
        setChannel(result, channel);
        NotificationManager notificationManager = getNotificationManager();
        notificationManager.notify(id, result.build());
    }

    /**
     * Channels exist only from Android O, so older versions skip both creating the channel and
     * setting its id.
     */
    private void setChannel(Notification.Builder notification, String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        createChannel(channelId);
        notification.setChannelId(channelId);
    }

    /**
     * Runs for every post; Android accepts createNotificationChannel for an existing id and only
     * updates its name and description.
     */
    private void createChannel(String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        // The channel id must be one of the registered ids; an unknown id gives null here and a
        // NullPointerException when nameResId is read.
        ChannelDef channelDef = channelDefs.get(channelId);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(channelId, context.getString(channelDef.nameResId), importance);
        channel.setDescription(context.getString(channelDef.descriptionResId));
        NotificationManager notificationManager = getNotificationManager();
        notificationManager.createNotificationChannel(channel);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
