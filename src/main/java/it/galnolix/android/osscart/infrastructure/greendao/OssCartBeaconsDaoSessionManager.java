/*
 * Keeps one lazily created beacons session manager bound to the application context. It builds the
 * beacons DaoMaster over a BeaconsOpenHelper, using the database name supplied by the superclass
 * rather than one defined here.
 */
package it.galnolix.android.osscart.infrastructure.greendao;

import android.content.Context;

import it.galnolix.android.lib.beacons.infrastructure.greendao.BeaconsDaoSessionManager;
import it.galnolix.android.lib.beacons.infrastructure.greendao.BeaconsOpenHelper;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.DaoMaster;
import it.galnolix.android.osscart.OssApplication;

public class OssCartBeaconsDaoSessionManager extends BeaconsDaoSessionManager {

    private static OssCartBeaconsDaoSessionManager sInstance = null;

    protected OssCartBeaconsDaoSessionManager() {
        // The application context is used instead of a caller context, so the instance does not
        // hold a reference to any shorter-lived context.
        super(OssApplication.getContext());
    }

    public static OssCartBeaconsDaoSessionManager getInstance() {
        if(sInstance == null) {
            sInstance = new OssCartBeaconsDaoSessionManager();
        }
        return sInstance;
    }

    @Override
    protected DaoMaster createDaoMaster(Context context, boolean devel) {
        BeaconsOpenHelper ossCartBeaconsOpenHelper = new BeaconsOpenHelper(
                context, getDatabaseName(), null);
        return new DaoMaster(ossCartBeaconsOpenHelper.getWritableDatabase());
    }
}
