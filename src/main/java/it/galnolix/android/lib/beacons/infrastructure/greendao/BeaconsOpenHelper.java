/*
 * Opens a named database through greenDAO's DaoMaster.OpenHelper and adds nothing of its own;
 * BeaconsDaoSessionManager passes beacons.db and no cursor factory.
 */
package it.galnolix.android.lib.beacons.infrastructure.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.DaoMaster;

public class BeaconsOpenHelper extends DaoMaster.OpenHelper {

    public BeaconsOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

}
