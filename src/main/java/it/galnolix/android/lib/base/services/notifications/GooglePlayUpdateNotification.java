/*
 * Shows a success-style notification that opens this app's Google Play page when tapped. It uses
 * either the default update title and text or ones the caller supplies.
 */
package it.galnolix.android.lib.base.services.notifications;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.util.AppsManager;

public class GooglePlayUpdateNotification extends SimpleNotification {

    private static final String NOTIFICATION_NEW_VERSION_TAG = "NOTIFICATION_NEW_VERSION_TAG";

    public GooglePlayUpdateNotification(Context context) {
        super(context, NOTIFICATION_NEW_VERSION_TAG);
    }

    public void notifySuccess() {
        notifySuccess(
                mContext.getString(R.string.base_update_available_title),
                mContext.getString(R.string.base_notif_download_update_gp));
    }

    @Override
    public void notifySuccess(String title, String text) {
        NotificationCompat.Builder builder = initSuccessNotification(title, text);
        // AppsManager builds the intent from this app's package name. addIntentToNotification adds
        // the launch flags before the notification is posted.
        Intent savedIntent = AppsManager.getInstance(mContext).getGooglePlayAppPageIntent(mContext.getPackageName());
        addIntentToNotification(builder, savedIntent);
        showNotification(builder);
    }
}
