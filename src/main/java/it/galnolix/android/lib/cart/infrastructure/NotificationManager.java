/*
 * Builds success and failure notifications from BaseNotification builders, adds an icon, text and
 * high priority, and posts them under NOTIFICATION_LOGIN_TAG.
 */
package it.galnolix.android.lib.cart.infrastructure;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import it.galnolix.android.lib.base.infrastructure.BaseNotification;
import it.galnolix.android.lib.cart.R;

/**
 * Shows success and failure notifications.
 */
@Deprecated
public class NotificationManager extends BaseNotification {
    /**
     * The same tag is used to post and, in clearNotif, to cancel with id 0.
     */
    private static final String NOTIFICATION_LOGIN_TAG = "it.galnolix.android.novae.NOTIFICATION_LOGIN";

    public NotificationManager(Context context) {
        super(context);
    }

    @Override
    public void notifySuccess(String title, String message) {
        NotificationCompat.Builder builder = initSuccessNotification();
        builder.setSmallIcon(R.drawable.base_ic_done);
        commonConfigureNotification(builder, title, message);
    }

    @Override
    public void notifyFail(String title, String errorMessage) {
        NotificationCompat.Builder builder = initFailNotification();
        // Only failures add the default sound; successes are silent apart from the builder's own
        // defaults.
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        builder.setSmallIcon(R.drawable.cart_ic_report_problem);
        commonConfigureNotification(builder, title, errorMessage);
    }

    @Override
    public void clearNotif(){
        mNotificationManager.cancel(NOTIFICATION_LOGIN_TAG, 0);
    }

    private void commonConfigureNotification(NotificationCompat.Builder builder, String title, String message) {
        // A null or empty title leaves the content title and ticker unset, while the message is
        // always applied.
        if (title != null && !TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
            builder.setTicker(title);
        }
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentText(message);
        // Posting happens here, so both notify methods depend on this call being last after all
        // builder settings.
        showNotification(builder, NOTIFICATION_LOGIN_TAG);
    }
}
