/*
 * Static helpers that register notification channels and assign them to framework
 * Notification.Builder instances. They do nothing below Android 8, where channels don't exist. The
 * sync pair fixes both the channel id sync_notif_channel and its name resource, so creating the
 * channel and tagging a builder always use matching ids.
 */
package it.galnolix.android.lib.base.services.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import it.galnolix.android.lib.base.R;

public class NotificationHelper {

    /* Notification management code */
    public static void createNotificationChannel(Context context, String channelId, int name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // name is a string resource id, resolved here into the user-visible channel name.
            CharSequence channelName = context.getString(name); //user visible
            // This uses default importance, unlike the high-importance channel created by
            // BaseNotification.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel syncChannel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(syncChannel);
        }
    }

    public static void setNotificationChannel(Notification.Builder notificationBuilder, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(channelId);
        }
    }

    public static void createSyncNotificationChannel(Context context) {
        createNotificationChannel(context, "sync_notif_channel", R.string.sync_notification_channel);
    }

    public static void setSyncNotificationChannel(Notification.Builder notificationBuilder) {
        setNotificationChannel(notificationBuilder, "sync_notif_channel");
    }

}
