/*
 * Posts success and failure notifications for a reset, with fixed string resources as titles and
 * no body text. Its tag equals SyncNotification's, so the two replace each other.
 */
package it.galnolix.android.lib.base.services.notifications;

import android.content.Context;

import it.galnolix.android.lib.base.R;

public class ResetNotification extends SimpleNotification {

    private static final String NOTIFICATION_SYNC_RESET_TAG = "NOTIFICATION_SYNC_RESET_TAG";

    public ResetNotification(Context context) {
        super(context, NOTIFICATION_SYNC_RESET_TAG);
    }

    public void notifySuccess() {
        notifySuccess(mContext.getString(R.string.base_reset_ok_title), null);
    }

    public void notifyFail() {
        notifyFail(mContext.getString(R.string.base_notif_reset_fail_text), null);
    }
}
