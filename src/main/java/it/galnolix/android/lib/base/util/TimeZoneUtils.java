/*
 * Checks the device clock settings and warns the user with toasts when automatic time is off or
 * the default zone's raw offset differs from the expected one, setting the zone itself when the
 * permission allows it.
 */
package it.galnolix.android.lib.base.util;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Toast;

import it.galnolix.android.lib.base.R;

import java.util.Arrays;
import java.util.TimeZone;

public class TimeZoneUtils {

    public static final String TIME_ZONE_ROME_ID = "Europe/Rome";
    /**
     * Raw offset in milliseconds, one hour (3600000 ms), with daylight saving not included.
     */
    public static final int TIME_ZONE_ROME_OFFSET = 3600000;

    public static void checkAutomaticTime(Context context){
        boolean autoTime;

        if (NetworkUtil.deviceHasTelephonyFeatures(context)){
            // Only devices with telephony are checked; a missing setting defaults to 1, which
            // reads as automatic time on.
            autoTime = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME , 1) == 1;
            if (!autoTime) {
                Toast.makeText(context, R.string.base_hour_alert, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                // NEW_TASK lets a non-Activity context start the settings screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static void checkTimeZone(Context context) {
        checkTimeZone(context, TIME_ZONE_ROME_ID, TIME_ZONE_ROME_OFFSET);
    }

    public static void checkTimeZone(Context context, String timeZoneId, int timeZoneOffset) {
        TimeZone curTimeZone = TimeZone.getDefault();
        if (Arrays.asList(TimeZone.getAvailableIDs()).contains(timeZoneId)) {
            // Compares only the raw offset, so any zone at UTC+1 passes, not just the given id.
            if (curTimeZone.getRawOffset() == timeZoneOffset)
                return;
            else {
                if (chekTimeZoneChangePermission(context)) {
                    AlarmManager am = (AlarmManager) context
                            .getSystemService(Context.ALARM_SERVICE);
                    if (am != null) {
                        am.setTimeZone(timeZoneId);
                        return;
                    }
                }
            }
        }

        // Reached when the id is unknown, the permission is missing or no AlarmManager is
        // available.
        Toast.makeText(context, R.string.base_timezone_alert, Toast.LENGTH_LONG).show();
    }

    //Check permission for changing timezone
    private static boolean chekTimeZoneChangePermission(Context context) {
        return (context.checkCallingOrSelfPermission("android.permission.SET_TIME_ZONE") == PackageManager.PERMISSION_GRANTED);
    }
}
