/*
 * Open helper for the communications database whose upgrade hook only logs the version change and
 * migrates no tables.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.DaoMaster;

public class CommunicationsOpenHelper extends DaoMaster.OpenHelper {

    public CommunicationsOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogManager.getInstance().logEvent("UPGRADE DB COMUNICAZIONI, da versione " + oldVersion + " a " + newVersion,
                LogManager.LOG_LEVEL_INFO);
    }
}
