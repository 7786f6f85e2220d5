/*
 * Background loader that turns every beacon known to OssBeaconManager into a BeaconItem for
 * display. The primary label is the owning user's name, or a fixed fallback label when the name
 * cannot be resolved, followed by a newline and the MAC address. The secondary label is the
 * formatted distance, and the image is the shared beacon icon.
 */
package it.galnolix.android.osscart.beacon.loaders;

import android.content.Context;

import it.galnolix.android.lib.beacons.configuration.beans.BeaconItem;
import it.galnolix.android.lib.base.application.loaders.BaseLoader;
import it.galnolix.android.lib.beacons.core.BeaconObject;
import it.galnolix.android.lib.beacons.core.exceptions.BeaconEntryNotFoundException;
import it.galnolix.android.osscart.beacon.OssBeaconManager;

import java.util.ArrayList;
import java.util.List;

public class OssBeaconsLoader extends BaseLoader {

    public OssBeaconsLoader(Context context) {
        super(context);
    }

    @Override
    public List<Object> loadInBackground() {
        OssBeaconManager beaconManager = OssBeaconManager.getInstance();
        List<BeaconObject> beaconsList = beaconManager.getAllBeacons();
        List<Object> beaconItemsList = new ArrayList<>();
        for (BeaconObject beaconObject : beaconsList) {
            BeaconItem beaconItem = new BeaconItem();
            // Fallback label, kept when the username lookup throws.
            String username = "Sconosciuto";
            try {
                username = beaconManager.getUsernameFromBeacon(beaconObject);
            } catch (BeaconEntryNotFoundException e) {
                // nothing to do
            }
            // Example: username u1 with MAC AA:BB:CC:DD:EE:FF gives two lines, u1 first and then
            // the MAC.
            String label = username + "\n" + beaconObject.getMacAddress();
            beaconItem.setBeaconObject(beaconObject);
            beaconItem.setPrimaryLabel(label);
            // Passes the "#.##" pattern and a unit label to the beacon's own distance formatter.
            beaconItem.setSecondaryLabel(beaconObject.getFormattedDistance("#.##", "metri"));
            beaconItem.setBeaconImage(beaconManager.getBeaconImage(beaconObject));
            beaconItemsList.add(beaconItem);
        }
        return beaconItemsList;
    }
}
