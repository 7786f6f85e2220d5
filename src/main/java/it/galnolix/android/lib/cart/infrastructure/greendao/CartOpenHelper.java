/*
 * Open helper for the cart database that plugs into greendao's generated DaoMaster. Its upgrade
 * hook only logs the old and new schema versions. The other public methods each run
 * DbUpgradeHelper.migrate on a fixed set of DAO tables and are not called from onUpgrade, so a
 * caller holding an open database must invoke them explicitly.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import it.galnolix.android.lib.base.infrastructure.DbUpgradeHelper;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.AidEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.AlertEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoMaster;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.GuestEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.IncontinenceDevicesEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.PhoneReferencesEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.SecurityMeasureEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ServiceTypeEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ZoneEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ZoneGroupEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ZoneRelEntityDao;

public class CartOpenHelper extends DaoMaster.OpenHelper {

    public CartOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        LogManager.getInstance().logEvent("UPGRADE DB CART da versione " + oldVersion + " a " + newVersion,
                LogManager.LOG_LEVEL_INFO);
    }

    /**
     * Migrates the alert table only.
     */
    public void applyFix1(SQLiteDatabase db) {
        DbUpgradeHelper.migrate(db, AlertEntityDao.class);
    }

    /**
     * Migrates eight tables in a fixed order, from aids through zones to guests.
     */
    public void applyFix2(SQLiteDatabase db) {
        DbUpgradeHelper.migrate(db, AidEntityDao.class);
        DbUpgradeHelper.migrate(db, SecurityMeasureEntityDao.class);
        DbUpgradeHelper.migrate(db, PhoneReferencesEntityDao.class);
        DbUpgradeHelper.migrate(db, IncontinenceDevicesEntityDao.class);
        DbUpgradeHelper.migrate(db, ZoneRelEntityDao.class);
        DbUpgradeHelper.migrate(db, ZoneGroupEntityDao.class);
        DbUpgradeHelper.migrate(db, ZoneEntityDao.class);
        DbUpgradeHelper.migrate(db, GuestEntityDao.class);
    }

    /**
     * Migrates the guest table again on its own.
     */
    public void applyFix3(SQLiteDatabase db) {
        DbUpgradeHelper.migrate(db, GuestEntityDao.class);
    }

    /**
     * Migrates the service type table, which by the method name gains a column.
     */
    public void addSupportAllDoneFeatureColumn(SQLiteDatabase db) {
        DbUpgradeHelper.migrate(db, ServiceTypeEntityDao.class);
    }

    /**
     * Migrates the aid table, which by the method name gains a notes column.
     */
    public void addAidNotesColumn(SQLiteDatabase db) {
        DbUpgradeHelper.migrate(db, AidEntityDao.class);
    }

}
