/*
 * Wraps a ranged beacon together with the time it was last seen, and exposes its MAC address and
 * estimated distance. A beacon must be set before any of the reading methods are used.
 */
package it.galnolix.android.lib.beacons.core;

import android.text.TextUtils;

import java.text.DecimalFormat;

import org.altbeacon.beacon.Beacon;

public class BeaconObject {

    public final static String DISTANCE_DEFAULT_FORMAT = "#.##";
    public final static String UNIT_METERS = "metri";

    private Beacon beacon;
    private long timestamp;

    public Beacon getBeacon() {
        return beacon;
    }

    public void setBeacon(Beacon beacon) throws IllegalArgumentException {
        if(beacon == null)
            throw new IllegalArgumentException("The beacon object cannot be null");
        this.beacon = beacon;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMacAddress() {
        return beacon.getBluetoothAddress();
    }

    public double getDistance() {
        return this.beacon.getDistance();
    }

    /**
     * For distance 1.234, format "#.##" and unit "metri", the result is "1.23 metri". The decimal
     * separator follows the default locale, and an empty unit adds nothing.
     */
    public String getFormattedDistance(String format, String unit) throws IllegalArgumentException {
        if(TextUtils.isEmpty(format))
            throw new IllegalArgumentException("The format cannot be null or empty");

        double rawDistance =  this.beacon.getDistance();
        DecimalFormat df = new DecimalFormat(format);
        String distance = df.format(rawDistance);

        if(!TextUtils.isEmpty(unit)) distance += " " + unit;

        return distance;
    }
}
