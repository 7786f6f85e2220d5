/*
 * Checks that the device's default time zone has the expected raw offset for a known zone id. If
 * the offset differs, it sets the zone through AlarmManager when the app holds SET_TIME_ZONE.
 * Otherwise it shows a dialog whose button sends the user to the system date settings.
 * TimeZoneRome supplies an id and offset pair to pass in.
 */
package it.galnolix.android.osscart.utils;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Toast;

import it.galnolix.android.osscart.R;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * Classe di utilità per controllare che il sistema operativo abbia il timezone corretto.
 */

public class TimeZoneUtils {

    /**
     * Returns true if the id is a known zone and the raw offset already matches, or if the zone
     * was set; in every other case it shows the dialog and returns false. An unknown id goes
     * straight to the dialog, even when the offset matches.
     */
    public static boolean isRightTimeZone(final Context context, String id, int offset) {

        TimeZone actualTimeZone = TimeZone.getDefault();

        List<String> validIds = Arrays.asList(TimeZone.getAvailableIDs());
        if (validIds.contains(id)) {
            // Compares only the raw offset, which excludes daylight saving, so any zone with the
            // same standard offset passes. For example, a zone at 3600000 ms matches Rome's pair.
            if(actualTimeZone.getRawOffset() == offset) {
                return true;
            } else {
                if(chekTimeZoneChangePermission(context)){
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.setTimeZone(id);

                    return true;
                }
            }
        }
        //timezone non corretto e non modificabile: mostro l'avviso all'utente
        showTimeZoneDialog(context);

        return false;
    }

    private static boolean chekTimeZoneChangePermission(final Context context) {
        // checkCallingOrSelfPermission grants if either this app or the current IPC caller holds
        // the permission.
        if (context.checkCallingOrSelfPermission("android.permission.SET_TIME_ZONE") == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    public static void showTimeZoneDialog(final Context context){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.base_timezone_warning))
                .setMessage(context.getResources().getString(R.string.base_timezone_message))
                .setPositiveButton(R.string.base_timezone_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(context, R.string.base_timezone_alert, Toast.LENGTH_LONG).show();
                        // The toast explains what to change, then the system date and time
                        // settings screen is opened for the user.
                        context.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                    }
                });
        builder.show();

    }

    public static class TimeZoneRome {
        public static String Id = "Europe/Rome";
        /**
         * 3600000 ms is one hour, Rome's standard offset without daylight saving.
         */
        public static int Offset = 3600000;
    }

}
