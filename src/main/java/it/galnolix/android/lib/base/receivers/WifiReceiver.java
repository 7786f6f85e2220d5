/*
 * Listens for connectivity broadcasts and, when the network info in a broadcast shows a connected
 * state, posts a device-connected event through the event bus manager. One static receiver
 * instance is registered and unregistered through static methods, so an unregister call should use
 * a context on which registerReceiver was called.
 */
package it.galnolix.android.lib.base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import it.galnolix.android.lib.base.application.events.EventBusManager;

public class WifiReceiver extends BroadcastReceiver {

    // Attributi -------------------------------------------------------------------------------------------------------------------------------------------------
    private static WifiReceiver sReceiver = new WifiReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();

        // This string is the same action as ConnectivityManager.CONNECTIVITY_ACTION, which the
        // filter in registerReceiver uses.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {

            final NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            // Broadcasts that report a disconnect or carry no network info post nothing.
            if (networkInfo != null)
                if (networkInfo.isConnected()) {
                    EventBusManager.sendOnDeviceConnected();
                }
        }
    }

    /**
     * Metodo che registra il receiver nel contesto
     *
     * @param context context
     */
    public static void registerReceiver(Context context) {
        // Each call registers the same shared instance; for a receiver registered this way,
        // onReceive runs on the main thread.
        context.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Metodo che elimina il receiver dal contesto
     *
     * @param context context
     */
    public static void unregisterReceiver(Context context) {
        if (sReceiver != null) {
            context.unregisterReceiver(sReceiver);
        }
    }
}
