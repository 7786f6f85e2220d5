/*
 * Reads and changes the device's network state through the system ConnectivityManager and
 * WifiManager services. Most operations come in pairs: a deprecated form that takes a Context, and
 * a form that uses BaseApplication's instance. The connectivity check needs an active network in
 * the connected state and then calls pingTestOk, which returns true unconditionally. So the answer
 * rests only on the system's network info. getNetworkStatus builds a multi-line text summary,
 * which logNetworkStatus hands to the given LogManager.
 */
package it.galnolix.android.lib.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import it.galnolix.android.lib.base.application.BaseApplication;

/**
 * Utilità generica per la rete
 */
public class NetworkUtil {

    /**
     * Costruttore
     */
    private NetworkUtil() {

    }

    /**
     * Only asks whether the device declares the telephony feature. It says nothing about a SIM or
     * a current mobile connection.
     */
    public static boolean deviceHasTelephonyFeatures(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Verifica se l'app è connessa alla rete
     *
     * @return "true" se è connessa con Rete Dati oppure ad una rete Wifi.
     */
    @Deprecated
    public static boolean isDeviceConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        boolean online = false;
        // A missing service, no active network, or a network that is not connected all leave
        // online false.
        if (connectivityManager != null) {
            info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (pingTestOk()) {
                    online = true;
                }
            }
        }
        return online;
    }

    /**
     * Verifica se l'app è connessa alla rete
     *
     * @return "true" se è connessa con Rete Dati oppure ad una rete Wifi.
     */
    public static boolean isDeviceConnected() {
        // Takes the context from BaseApplication instead of the caller. Otherwise it is identical
        // to the deprecated overload.
        Context context = BaseApplication.getInstance();
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        boolean online = false;
        if (connectivityManager != null) {
            info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (pingTestOk()) {
                    online = true;
                }
            }
        }
        return online;
    }

    @Deprecated
    public static void enableWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // setWifiEnabled is called only when Wi-Fi is off, so a radio that is already on is left
        // untouched.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public static void enableWifi() {
        // Goes through the application context of BaseApplication's instance, so no caller context
        // is needed.
        WifiManager wifiManager = (WifiManager) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    @Deprecated
    public static void disableWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Mirror of enableWifi: the radio is switched off only if it is currently on.
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    public static void disableWifi() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * Logga il tipo/stato attuali della connessione
     *
     * @param context L'app context
     * @param manager Il LogManager
     */
    @Deprecated
    public static void logNetworkStatus(Context context, LogManager manager) {
        // Logged at warning level, so the status text is also written to the log file whenever
        // LogManager's file logging is active.
        manager.logEvent(getNetworkStatus(context), LogManager.LOG_LEVEL_WARN);
    }

    /**
     * Recupera il tipo/stato attuale della connessione
     *
     * @param context Il context
     * @return una stringa con lo stato attuale della connessione
     */
    public static String getNetworkStatus(Context context) {
        // For an LTE mobile link the text is "Tipo di connessione: MOBILE\n LTE\nStato della
        // connessione: CONNECTED\n", with optional lines after it.
        StringBuilder networkStatus = new StringBuilder();
        // Recupera il connectivityManager
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Recupera il networkInfo
            NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();
            if (nInfo != null) {
                networkStatus.append("Tipo di connessione: ");
                networkStatus.append(nInfo.getTypeName());
                networkStatus.append("\n");
                // The subtype is appended after the newline, so it sits on its own line behind a
                // leading space. An empty or null subtype adds nothing.
                networkStatus.append(!TextUtils.isEmpty(nInfo.getSubtypeName()) ? " " + nInfo.getSubtypeName() : "");
                networkStatus.append("\nStato della connessione: ");
                networkStatus.append(nInfo.getDetailedState() != null ? nInfo.getDetailedState().name() : "sconosciuto");
                networkStatus.append("\n");

                // Extra info, failover and roaming each add a line only when present, so a plain
                // connection yields just the type, subtype and state lines.
                if (!TextUtils.isEmpty(nInfo.getExtraInfo())) {
                    networkStatus.append("Informazioni aggiuntive: ");
                    networkStatus.append(nInfo.getExtraInfo());
                    networkStatus.append("\n");
                }

                if (nInfo.isFailover()) {
                    networkStatus.append("In failover da un'altra connessione\n");
                }

                if (nInfo.isRoaming()) {
                    networkStatus.append("In roaming!\n");
                }
            } else {
                // Each fallback writes a single line, which tells "no active network" apart from
                // "no connectivity service".
                networkStatus.append("Nessuna informazione di rete disponibile\n");
            }
        } else {
            networkStatus.append("Nessun servizio di rete\n");
        }

        return networkStatus.toString();
    }

    /**
     * Test di raggiungibilità della rete: attualmente sempre superato
     *
     * @return sempre "true"
     */
    public static boolean pingTestOk() {
        return true;
    }
}
