/*
 * Tracks beacons seen at short distance and reports when each appears, is seen again and
 * disappears. didRangeBeaconsInRegion stores beacons closer than the threshold in a map keyed by
 * MAC address and calls onBeaconEntered or onBeaconUpdate. A checker thread, started with ranging,
 * removes entries not refreshed within the scan interval and calls onBeaconExited. The ranging
 * callbacks, the checker and getAllBeacons all share this map, so every access locks on it.
 * Subclasses supply the application context and the three callbacks, and can look up a stored
 * entity for a beacon by MAC address.
 */
package it.galnolix.android.lib.beacons.core;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.beacons.core.exceptions.BeaconEntryNotFoundException;
import it.galnolix.android.lib.beacons.infrastructure.greendao.BeaconsDaoSessionManager;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.BeaconEntityDao;
import it.galnolix.android.lib.beacons.infrastructure.greendao.entities.BeaconEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.service.ArmaRssiFilter;
import org.altbeacon.beacon.service.RunningAverageRssiFilter;

public abstract class MyBeaconManager implements BeaconConsumer, RangeNotifier{

    private static final String TAG_REGION = "it.galnolix.beacon.manager";
    /**
     * Used as the checker's sleep time, as the age after which an unrefreshed beacon counts as
     * gone, and as the RSSI sample expiry.
     */
    private final static int TIME_SCAN_INTERVAL = 5000;
    /**
     * Distance limit compared against the beacon library's distance estimate; only beacons closer
     * than this are tracked.
     */
    private final static double RANGE_THRESHOLD = 0.3;

    private BeaconManager mBeaconManager;
    private Region mRegion;
    private BeaconCheckerThread mBeaconCheckerThread;
    private boolean mIsRunning = false;

    private BeaconsDaoSessionManager mBeaconsDaoSessionManager;

    private HashMap<String, BeaconObject> mBeacons = new HashMap<>();

    protected MyBeaconManager(BeaconsDaoSessionManager beaconsDaoSessionManager) {

        mBeaconsDaoSessionManager = beaconsDaoSessionManager;

        // Null identifiers leave the region unrestricted, so every beacon in range is reported.
        mRegion = new Region(TAG_REGION, null, null, null);
        mBeaconManager = BeaconManager.getInstanceForApplication(this.getApplicationContext());
        // Binding is asynchronous; onBeaconServiceConnect runs once the service is connected.
        mBeaconManager.bind(this);
        BeaconManager.setRssiFilterImplClass(ArmaRssiFilter.class);
        RunningAverageRssiFilter.setSampleExpirationMilliseconds(TIME_SCAN_INTERVAL);
    }

    public void startBeaconRanging() {

        try {
            // The flag is set first, so a later onBeaconServiceConnect starts ranging again even
            // if this attempt did not get through.
            this.mIsRunning = true;
            mBeaconManager.startRangingBeaconsInRegion(mRegion);
            // An earlier checker is interrupted before a new one replaces it.
            if (mBeaconCheckerThread != null) mBeaconCheckerThread.interrupt();
            mBeaconCheckerThread = new BeaconCheckerThread();
            mBeaconCheckerThread.start();
        } catch (RemoteException e) {
        }
    }

    public void stopBeaconRanging() {
        try {
            this.mIsRunning = false;
            mBeaconManager.stopRangingBeaconsInRegion(mRegion);
            if (mBeaconCheckerThread != null) mBeaconCheckerThread.interrupt();
            // Tracked beacons are dropped without onBeaconExited being called for them.
            deleteAllBeacons();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void onBeaconServiceConnect() {
        mBeaconManager.addRangeNotifier(this);
        if (this.mIsRunning) this.startBeaconRanging();
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        for(Beacon beacon : beacons) {
            // A farther beacon is ignored here, so it stops being refreshed and the checker later
            // reports it as exited.
            if(beacon.getDistance() < RANGE_THRESHOLD) {
                refreshEnteredBeacon(beacon);
            }
        }
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        getApplicationContext().unbindService(connection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int mode) {
        return getApplicationContext().bindService(intent, connection, mode);
    }

    @Override
    public abstract Context getApplicationContext();
    public abstract void onBeaconEntered(BeaconObject beacon);
    public abstract void onBeaconExited(BeaconObject beacon);
    public abstract void onBeaconUpdate(BeaconObject beacon);

    public List<BeaconObject> getAllBeacons() {

        List<BeaconObject> list = new ArrayList<>();
        synchronized (mBeacons) {
            for(Map.Entry<String, BeaconObject> pair : mBeacons.entrySet()) {
                list.add(pair.getValue());
            }
        }
        return list;
    }

    private void deleteAllBeacons() {

        synchronized (mBeacons) {
            mBeacons.clear();
        }
    }

    private class BeaconCheckerThread extends Thread {
        @Override
        public void run() {
            while(!this.isInterrupted()){
                checkAllBeacons();
                try {
                    sleep(MyBeaconManager.TIME_SCAN_INTERVAL);
                } catch (InterruptedException e) {
                    // restore the flag cleared by sleep so the loop ends
                    interrupt();
                }
            }
            Thread.currentThread().interrupt();
        }
    }

    private void refreshEnteredBeacon(Beacon rawBeacon) {
        if(this.mIsRunning) {

            String rawBeaconMacAddress = rawBeacon.getBluetoothAddress();

            BeaconObject beacon;
            boolean entered = false;
            // Lookup, refresh and insert share one lock, so the checker never sees a half-updated
            // entry; the callbacks run after the lock is released.
            synchronized (mBeacons) {
                beacon = mBeacons.get(rawBeaconMacAddress);

                if (beacon == null) {
                    beacon = new BeaconObject();
                    entered = true;
                }

                beacon.setBeacon(rawBeacon);
                beacon.setTimestamp(TimestampManager.getCurrentTimeInMillis());
                mBeacons.put(rawBeaconMacAddress, beacon);
            }

            if(entered)
                this.onBeaconEntered(beacon);
            else
                this.onBeaconUpdate(beacon);
        }
    }

    private void checkAllBeacons() {
        if(this.mIsRunning) {
            synchronized (mBeacons) {
                Iterator<Map.Entry<String, BeaconObject>> iter = mBeacons.entrySet().iterator();

                while(iter.hasNext()) {
                    Map.Entry<String, BeaconObject> pair = iter.next();
                    BeaconObject beaconObject = pair.getValue();

                    // An entry counts as gone when its last refresh is more than the interval old.
                    // For example, refreshed at 1000 and checked at 7000 gives 1000 < 2000. Exit
                    // callbacks run on the checker thread while the lock is held.
                    if(beaconObject.getTimestamp() < (TimestampManager.getCurrentTimeInMillis() - TIME_SCAN_INTERVAL))
                    {
                        this.onBeaconExited(beaconObject);
                        // Removing through the iterator avoids a concurrent modification error
                        // while walking the map.
                        iter.remove();
                    }
                }
            }
        }
    }

    protected BeaconEntity getBeaconEntity(BeaconObject beaconObject) throws BeaconEntryNotFoundException {
        BeaconEntityDao beaconDao = mBeaconsDaoSessionManager.getSession().getBeaconEntityDao();

        // greenDAO's unique() gives null when no row matches, and that null becomes the exception
        // below.
        BeaconEntity beaconEntity = beaconDao.queryBuilder().where(BeaconEntityDao.Properties.MacAddress.eq(beaconObject.getMacAddress())).unique();

        if(beaconEntity == null)
            throw new BeaconEntryNotFoundException();

        return beaconEntity;
    }
}
