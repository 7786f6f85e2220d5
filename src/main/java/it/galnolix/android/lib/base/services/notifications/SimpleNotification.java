/*
 * Concrete notifier that posts success or failure notifications with a title and text under the
 * given tag.
 */
package it.galnolix.android.lib.base.services.notifications;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public class SimpleNotification extends BaseNotification {

    public SimpleNotification(Context context, String notificationTag) {
        super(context, notificationTag);
    }

    @Override
    public void notifySuccess(String title, String text) {
        NotificationCompat.Builder builder = initSuccessNotification(title, text);
        showNotification(builder);
    }

    @Override
    public void notifyFail(String title, String text) {
        NotificationCompat.Builder builder = initFailNotification(title, text);
        showNotification(builder);
    }

    /**
     * Builds a success-styled notification and returns it without posting it. Building it still
     * cancels the notification currently shown for this tag.
     */
    public Notification notifyStart(String title, String text) {
        NotificationCompat.Builder builder = initSuccessNotification(title, text);
        return builder.getNotification();
    }

}
