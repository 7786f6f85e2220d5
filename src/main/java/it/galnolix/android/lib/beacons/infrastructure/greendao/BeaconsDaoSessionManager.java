/*
 * Abstract session manager that binds the base greenDAO manager to the beacons schema: every
 * DaoMaster it creates opens the database file beacons.db through BeaconsOpenHelper.
 */
package it.galnolix.android.lib.beacons.infrastructure.greendao;

import android.content.Context;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseDaoSessionManager;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.DaoMaster;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.DaoSession;

public abstract class BeaconsDaoSessionManager extends BaseDaoSessionManager<DaoMaster, DaoSession> {

    public static final String DATABASE_NAME = "beacons.db";

    protected BeaconsDaoSessionManager(Context context) {
        super(context );
    }


    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    @Override
    protected DaoMaster createDaoMaster(Context context, boolean editMode) {
        // editMode does not affect the result; the database is opened writable with the default
        // cursor factory.
        BeaconsOpenHelper beaconsOpenHelper = new BeaconsOpenHelper(context, DATABASE_NAME, null);
        return new DaoMaster(beaconsOpenHelper.getWritableDatabase());
    }

}
