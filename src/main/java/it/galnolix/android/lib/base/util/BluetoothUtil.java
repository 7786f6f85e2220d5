/*
 * Checks for the default Bluetooth adapter and turns it on; getDefaultAdapter gives null on
 * devices without Bluetooth.
 */
package it.galnolix.android.lib.base.util;

import android.bluetooth.BluetoothAdapter;

/**
 * The device's Bluetooth adapter, as NetworkUtil does for Wi-Fi.
 */
public class BluetoothUtil {

    public static boolean isBluetoothSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    @SuppressWarnings("MissingPermission")
    public static void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // enable is only asked for when an adapter exists and is off.
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }
}
