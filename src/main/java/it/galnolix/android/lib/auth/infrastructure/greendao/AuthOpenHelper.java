/*
 * Opens the auth database through the greenDAO DaoMaster helper and handles schema upgrades:
 * onUpgrade logs the old and new versions, then runs each migration step whose threshold the old
 * version is below.
 */
package it.galnolix.android.lib.auth.infrastructure.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import it.galnolix.android.lib.auth.infrastructure.greendao.dao.CredentialsEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoMaster;
import it.galnolix.android.lib.base.infrastructure.DbUpgradeHelper;
import it.galnolix.android.lib.base.util.LogManager;

public class AuthOpenHelper extends DaoMaster.OpenHelper {

    public AuthOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogManager.getInstance().logEvent("UPGRADE DB Auth, da versione " + oldVersion + " a " + newVersion, LogManager.LOG_LEVEL_INFO);

        // Databases still at version 1 get the credentials table migrated through DbUpgradeHelper;
        // version 2 or later skips this step.
        if (oldVersion < 2) {
            applyFix1(db);
        }
    }

    public void applyFix1(SQLiteDatabase db) {
        DbUpgradeHelper.migrate(db, CredentialsEntityDao.class);
    }
}
