/*
 * Base for classes that post one success or failure notification at a time. A subclass implements
 * the three abstract methods, gets a preset builder from initSuccessNotification or
 * initFailNotification (each first calls the subclass's clearNotif), adds its own content and
 * hands it to showNotification. Every post uses the same id, so the tag alone tells notifications
 * apart, and posting again with a tag replaces the earlier one.
 */
package it.galnolix.android.lib.base.infrastructure;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.content.ContextCompat;

import it.galnolix.android.lib.base.R;

@Deprecated
public abstract class BaseNotification {
	
	/**
	 * Used as both the notify id and the PendingIntent request code, so only the tag separates
	 * posts.
	 */
	protected static final int APP_NOTIFICATION_ID = 0;
	
	protected final NotificationManager mNotificationManager;
	protected final Context mContext;

	protected BaseNotification(Context context) {
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mContext = context;
	}
	
	public abstract void notifySuccess(String title, String text);
	public abstract void notifyFail(String title, String text);
	public abstract void clearNotif();

	private static final int LIGHT_OK_ON = 500; // milliseconds
	private static final int LIGHT_OK_OFF = 1000; // milliseconds
	private static final int LIGHT_ERROR_ON = 100; // milliseconds
	private static final int LIGHT_ERROR_OFF = 200; // milliseconds
	/**
	 * Each pattern starts with a delay and then alternates vibrate and pause times in
	 * milliseconds, e.g. error: wait 0, buzz 300, pause 100, buzz 600.
	 */
	private static final long[] VIBRATION_OK = new long[]{ 0, 200 };
	private static final long[] VIBRATION_ERROR = new long[]{ 0, 300, 100, 600 };

	protected void showNotification(Builder notif, String tag) {
		final int flag;
		// FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_ONE_SHOT alone.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
			flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT;
        else
			flag = PendingIntent.FLAG_ONE_SHOT;
		// A content intent is set even though the empty Intent names no target.
		notif.setContentIntent(PendingIntent.getActivity(mContext, APP_NOTIFICATION_ID, new Intent(), flag));
		mNotificationManager.notify(tag, APP_NOTIFICATION_ID, notif.build());
	}

	protected Builder initSuccessNotification() {
		final Builder notif = initNotification();
		notif.setLights(Color.GREEN, LIGHT_OK_ON, LIGHT_OK_OFF);
		notif.setVibrate(VIBRATION_OK);
		notif.setAutoCancel(true);
		return notif;
	}

	protected Builder initFailNotification() {
		final Builder notif = initNotification();
		notif.setColor(ContextCompat.getColor(mContext, R.color.base_error));
		notif.setLights(Color.RED, LIGHT_ERROR_ON, LIGHT_ERROR_OFF);
		notif.setVibrate(VIBRATION_ERROR);
		notif.setPriority(NotificationCompat.PRIORITY_HIGH);
		// Unlike a success notification, which closes on tap, a failure stays until cleared.
		notif.setAutoCancel(false);
		return notif;
	}

	private Builder initNotification() {
		// Clearing before building means the new notification replaces any shown one instead of
		// stacking beside it.
		clearNotif();
		final Builder notif = new NotificationCompat.Builder(mContext);
		notif.setWhen(System.currentTimeMillis());
		notif.setPriority(NotificationCompat.PRIORITY_DEFAULT);
		return notif;
	}


}
