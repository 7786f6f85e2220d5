/*
 * Builds and posts Android status-bar notifications in two styles, success and failure, for
 * subclasses that choose the text and when to show them. Each instance is bound to one tag, and
 * every notification it posts uses that tag with id 0, so a new one replaces the last and
 * clearPreviousNotif removes it. The init methods return a preconfigured NotificationCompat
 * builder. A subclass may attach an intent with addIntentToNotification, then passes the builder
 * to showNotification. Starting any builder first cancels the notification currently shown for the
 * tag.
 */
package it.galnolix.android.lib.base.services.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.util.AppsManager;

public abstract class BaseNotification {

    /**
     * One fixed id is shared by every instance, so only the tag tells apart the notifications of
     * different subclasses.
     */
    protected static final int APP_NOTIFICATION_ID = 0;

    protected final NotificationManager mNotificationManager;
    protected final Context             mContext;

    private final String mNotificationTag;

    /**
     * LED timings in milliseconds: success blinks 500 on and 1000 off, while error blinks faster
     * at 100 on and 200 off.
     */
    private static final int LIGHT_OK_ON    = 500;
    private static final int LIGHT_OK_OFF   = 1000;
    private static final int LIGHT_ERROR_ON = 100;
    private static final int LIGHT_ERROR_OFF= 200;
    /**
     * Vibration patterns alternate wait and vibrate times in milliseconds. Success waits 0 and
     * then vibrates 200. Error vibrates 300, pauses 100, then vibrates 600.
     */
    private static final long[] VIBRATION_OK    = new long[]{0, 200};
    private static final long[] VIBRATION_ERROR = new long[]{0, 300, 100, 600};

    protected BaseNotification(Context context, String notificationTag){
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mContext = context;
        mNotificationTag = notificationTag;
    }

    public void clearPreviousNotif(){
        mNotificationManager.cancel(mNotificationTag, APP_NOTIFICATION_ID);
    }

    protected NotificationCompat.Builder initSuccessNotification(String title, String text) {
        NotificationCompat.Builder builder = initSuccessNotification();
        builder.setContentTitle(title);
        builder.setContentText(text);
        return builder;
    }

    protected NotificationCompat.Builder initSuccessNotification() {
        NotificationCompat.Builder builder = initNotification();
        // Only the sound comes from the system defaults, so the custom lights and vibration set
        // below are not overridden by default values.
        builder.setDefaults(Notification.DEFAULT_SOUND);
        // Customize lights
        builder.setLights(Color.GREEN, LIGHT_OK_ON, LIGHT_OK_OFF);
        builder.setVibrate(VIBRATION_OK);
        // Set small icon
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // High priority
        builder.setPriority(Notification.PRIORITY_HIGH);
        // Auto cancel
        builder.setAutoCancel(true);
        // Override color
        builder.setColor(ContextCompat.getColor(mContext, R.color.base_success));
        return builder;
    }

    protected NotificationCompat.Builder initFailNotification(String title, String text) {
        NotificationCompat.Builder builder = initFailNotification();
        builder.setContentTitle(title);
        builder.setContentText(text);
        return builder;
    }

    /**
     * Same setup as the success builder but with fast red blinking, a longer vibration and the
     * error colour. Auto-cancel is off, so tapping does not dismiss it: it stays until
     * clearPreviousNotif runs or a new notification with this tag replaces it.
     */
    protected NotificationCompat.Builder initFailNotification(){
        NotificationCompat.Builder builder = initNotification();
        builder.setDefaults( Notification.DEFAULT_SOUND );
        // Lampeggia la luce del led in rosso
        builder.setLights(Color.RED, LIGHT_ERROR_ON, LIGHT_ERROR_OFF);
        builder.setVibrate(VIBRATION_ERROR);
        // Set small icon
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // High priority
        builder.setPriority(Notification.PRIORITY_HIGH);
        // Auto cancel
        builder.setAutoCancel(false);
        // Override color
        builder.setColor(ContextCompat.getColor(mContext, R.color.base_error));
        return builder;
    }

    // Pulisce eventuali notifiche precedenti, e inizializza una Nuova notifica
    private NotificationCompat.Builder initNotification() {
        // Because this cancels first, even a builder that is never posted, such as the one behind
        // notifyStart, removes the notification currently shown under this tag.
        clearPreviousNotif();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setWhen(System.currentTimeMillis());
        // Both the success and failure builders later replace this with high priority. Priority
        // only matters before Android 8, where channels don't control importance.
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        // On Android 8 and later every notification, success or failure, goes to the single
        // channel notif_fail_channel at high importance. Its user-visible name is the device id
        // followed by " channel". Creating a channel that already exists does not change its
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel = AppsManager.getInstance(mContext).getDeviceId() + " channel";
            builder.setChannelId("notif_fail_channel");
            NotificationChannel notificationChannel = new NotificationChannel("notif_fail_channel", channel, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        return builder;
    }

    // Visualizza una notifica
    protected void showNotification(NotificationCompat.Builder builder) {
        Notification notif = builder.build();

        // Posting again with the same tag and id replaces any notification still shown for this
        // tag.
        mNotificationManager.notify(mNotificationTag, APP_NOTIFICATION_ID, notif);
    }

    // Aggiunge alla notifica un intent
    protected void addIntentToNotification(NotificationCompat.Builder builder, Intent intent) {
        // setFlags replaces any flags already on the intent. NEW_TASK lets an activity start from
        // a non-activity context, and CLEAR_TASK removes the task's existing activities.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int intentFlags = 0;
        // FLAG_IMMUTABLE is only added from Android 6 on. ONE_SHOT lets the pending intent be sent
        // only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlags = PendingIntent.FLAG_ONE_SHOT
                    | PendingIntent.FLAG_IMMUTABLE;
        } else {
            intentFlags = PendingIntent.FLAG_ONE_SHOT;
        }

        // The request code is 0 on every call.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(mContext, 0, intent, intentFlags);

        builder.setContentIntent(pendingIntent);
    }

    public abstract void notifySuccess(String title, String text);

    public abstract void notifyFail(String title, String text);

}
