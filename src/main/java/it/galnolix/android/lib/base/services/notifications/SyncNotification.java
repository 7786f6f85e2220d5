/*
 * Sync notifications with fixed string resources as titles and no body. Success and failure are
 * posted, while the start notification is only built and returned to the caller.
 */
package it.galnolix.android.lib.base.services.notifications;

import android.app.Notification;
import android.content.Context;

import it.galnolix.android.lib.base.R;

public class SyncNotification extends SimpleNotification {

    /**
     * This is the same tag as ResetNotification's, so sync and reset notifications replace each
     * other.
     */
    private static final String NOTIFICATION_SYNC_RESET_TAG = "NOTIFICATION_SYNC_RESET_TAG";

    public SyncNotification(Context context) {
        super(context, NOTIFICATION_SYNC_RESET_TAG);
    }

    public void notifySuccess() {
        notifySuccess(mContext.getString(R.string.base_notif_sync_succ_title), null);
    }

    public void notifyFail() {
        notifyFail(mContext.getString(R.string.base_notif_sync_fail_text), null);
    }

    public Notification notifyStart() {
        return notifyStart(mContext.getString(R.string.base_notif_sync_start_text), null);
    }

}
