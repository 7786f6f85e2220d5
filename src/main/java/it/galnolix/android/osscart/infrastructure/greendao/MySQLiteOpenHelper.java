package it.galnolix.android.osscart.infrastructure.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens osscart.db for greenDAO. The file belongs to the provider's DatabaseHelper, which creates
 * and upgrades its tables (same version as DaoMaster.SCHEMA_VERSION), so this helper creates,
 * drops and migrates nothing: the provider must have opened the database first.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        // Tables are created by DatabaseHelper.
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Tables are migrated by DatabaseHelper.
    }
}
