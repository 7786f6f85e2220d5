/*
 * Schedules or cancels a repeating alarm for each service intent a subclass supplies through
 * getServicesIntent. Each intent is wrapped in a PendingIntent, then setRecurrentSync either
 * registers it with AlarmManager to fire one period from now and every period after, or cancels
 * it.
 */
package it.galnolix.android.lib.base.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.util.ServiceHelper;
import it.galnolix.android.lib.base.util.TimestampManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecurrentSyncManager {

    public abstract List<Intent> getServicesIntent();

    public void setRecurrentSync(boolean isEnabled) {
        Context context = BaseApplication.getInstance();

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        List<Intent> intentServices = getServicesIntent();
        List<PendingIntent> services = new ArrayList<>();
        for (Intent intentService: intentServices) {
            // Enabling and disabling build each PendingIntent the same way, with request code 0
            // and the same intent, so cancel matches the alarm that was set earlier.
            PendingIntent pendingIntent = ServiceHelper.getPendingIntent(context, 0, intentService, PendingIntent.FLAG_IMMUTABLE);
            services.add(pendingIntent);
        }

        if (isEnabled) {
            long currentTs = TimestampManager.getCurrentTimeInMillis();

            // 15 * 60 * 1000 = 900000 ms, fifteen minutes; the first trigger is also one full
            // period away.
            long periodMs = 15 * 60 * 1000L;// TODO: inserire come parametro del SyncDetails
            long triggerTs = currentTs + periodMs;
            for (PendingIntent pendingIntent : services) {
                alarmManager.setRepeating(AlarmManager.RTC, triggerTs, periodMs, pendingIntent);
            }
        }else {
            for (PendingIntent pendingIntent : services) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

}
