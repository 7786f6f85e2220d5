/*
 * Reports whether beacons can be used, which depends only on the device supporting Bluetooth.
 */
package it.galnolix.android.lib.beacons.utils;

import it.galnolix.android.lib.base.util.BluetoothUtil;

public class BeaconsUtils {

    public static final int NOT_SET = -1;

    public static boolean areBeaconsSupported() {
        return BluetoothUtil.isBluetoothSupported();
    }

}
