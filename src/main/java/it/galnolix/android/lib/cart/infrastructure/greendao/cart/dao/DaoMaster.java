/*
 * Ties the whole schema together: it creates or drops every table, registers each DAO class so the
 * base class can build that table's config, and hands the database plus those configs to new
 * sessions. A typical path is an OpenHelper opening the database, a DaoMaster built on it, then
 * newSession producing the DaoSession through which DAOs such as AllergyEntityDao are reached. The
 * same 36 DAOs appear in createAllTables, dropAllTables and the constructor, so adding a table
 * means adding it to all three lists. Existing databases only reach onUpgrade when SCHEMA_VERSION
 * rises.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 23): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper. When a stored database reports a lower version, Android's open
     * helper calls onUpgrade; for example, a database at 22 opened by this code goes through
     * onUpgrade(db, 22, 23).
     */
    public static final int SCHEMA_VERSION = 23;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues its own CREATE TABLE. With ifNotExists false, the first table that
        // already exists throws, and the tables after it in this list are not created.
        AlertEntityDao.createTable(db, ifNotExists);
        DiaryEntryEntityDao.createTable(db, ifNotExists);
        DiaryGroupRelEntityDao.createTable(db, ifNotExists);
        DiaryGroupEntityDao.createTable(db, ifNotExists);
        DiaryProfileRelEntityDao.createTable(db, ifNotExists);
        DiaryProfileEntityDao.createTable(db, ifNotExists);
        GuestEntityDao.createTable(db, ifNotExists);
        OperatorEntityDao.createTable(db, ifNotExists);
        ServiceEntityDao.createTable(db, ifNotExists);
        ServiceExecutorEntityDao.createTable(db, ifNotExists);
        ServiceResultEntityDao.createTable(db, ifNotExists);
        ServiceTypeEntityDao.createTable(db, ifNotExists);
        AidEntityDao.createTable(db, ifNotExists);
        PhoneReferencesEntityDao.createTable(db, ifNotExists);
        IncontinenceDevicesEntityDao.createTable(db, ifNotExists);
        SecurityMeasureEntityDao.createTable(db, ifNotExists);
        ZoneEntityDao.createTable(db, ifNotExists);
        ZoneGroupEntityDao.createTable(db, ifNotExists);
        ZoneRelEntityDao.createTable(db, ifNotExists);
        AllergyEntityDao.createTable(db, ifNotExists);
        DietEntityDao.createTable(db, ifNotExists);
        DocumentEntityDao.createTable(db, ifNotExists);
        MaintenanceEntityDao.createTable(db, ifNotExists);
        MealTypeEntityDao.createTable(db, ifNotExists);
        MealEntityDao.createTable(db, ifNotExists);
        MealHowEatEntityDao.createTable(db, ifNotExists);
        MealWhereEatEntityDao.createTable(db, ifNotExists);
        NewsEntityDao.createTable(db, ifNotExists);
        ScalesEntityDao.createTable(db, ifNotExists);
        ScaleQuestionEntityDao.createTable(db, ifNotExists);
        ScaleAnswerEntityDao.createTable(db, ifNotExists);
        ScaleObservationEntityDao.createTable(db, ifNotExists);
        ScaleTypeEntityDao.createTable(db, ifNotExists);
        TurnEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
        ServiceTypesProfilesRelEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, as DevOpenHelper passes, missing tables are skipped instead of
        // stopping the remaining drops. With false, a single missing table throws and leaves later
        // tables in place.
        AlertEntityDao.dropTable(db, ifExists);
        DiaryEntryEntityDao.dropTable(db, ifExists);
        DiaryGroupRelEntityDao.dropTable(db, ifExists);
        DiaryGroupEntityDao.dropTable(db, ifExists);
        DiaryProfileRelEntityDao.dropTable(db, ifExists);
        DiaryProfileEntityDao.dropTable(db, ifExists);
        GuestEntityDao.dropTable(db, ifExists);
        OperatorEntityDao.dropTable(db, ifExists);
        ServiceEntityDao.dropTable(db, ifExists);
        ServiceExecutorEntityDao.dropTable(db, ifExists);
        ServiceResultEntityDao.dropTable(db, ifExists);
        ServiceTypeEntityDao.dropTable(db, ifExists);
        AidEntityDao.dropTable(db, ifExists);
        PhoneReferencesEntityDao.dropTable(db, ifExists);
        IncontinenceDevicesEntityDao.dropTable(db, ifExists);
        SecurityMeasureEntityDao.dropTable(db, ifExists);
        ZoneEntityDao.dropTable(db, ifExists);
        ZoneGroupEntityDao.dropTable(db, ifExists);
        ZoneRelEntityDao.dropTable(db, ifExists);
        AllergyEntityDao.dropTable(db, ifExists);
        DietEntityDao.dropTable(db, ifExists);
        DocumentEntityDao.dropTable(db, ifExists);
        MaintenanceEntityDao.dropTable(db, ifExists);
        MealTypeEntityDao.dropTable(db, ifExists);
        MealEntityDao.dropTable(db, ifExists);
        MealHowEatEntityDao.dropTable(db, ifExists);
        MealWhereEatEntityDao.dropTable(db, ifExists);
        NewsEntityDao.dropTable(db, ifExists);
        ScalesEntityDao.dropTable(db, ifExists);
        ScaleQuestionEntityDao.dropTable(db, ifExists);
        ScaleAnswerEntityDao.dropTable(db, ifExists);
        ScaleObservationEntityDao.dropTable(db, ifExists);
        ScaleTypeEntityDao.dropTable(db, ifExists);
        TurnEntityDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
        ServiceTypesProfilesRelEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * Pins the database version to SCHEMA_VERSION, so the platform helper runs onCreate for a new
     * file and onUpgrade for an older one. Upgrade behaviour is left to subclasses such as
     * DevOpenHelper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a database file with no schema yet, which is why ifNotExists is false
            // here: an already existing table makes creation fail instead of being silently kept.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every upgrade, whatever the old and new versions, drops all tables with their rows
            // and then rebuilds the empty schema through onCreate, so stored data does not survive
            // a SCHEMA_VERSION change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps the raw Android database in greenDAO's StandardDatabase and delegates to the Database
     * constructor, so both entry points register the same DAOs.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that class in daoConfigMap. A DAO left out here
        // has no config for sessions to use, even if its table was created above.
        registerDaoClass(AlertEntityDao.class);
        registerDaoClass(DiaryEntryEntityDao.class);
        registerDaoClass(DiaryGroupRelEntityDao.class);
        registerDaoClass(DiaryGroupEntityDao.class);
        registerDaoClass(DiaryProfileRelEntityDao.class);
        registerDaoClass(DiaryProfileEntityDao.class);
        registerDaoClass(GuestEntityDao.class);
        registerDaoClass(OperatorEntityDao.class);
        registerDaoClass(ServiceEntityDao.class);
        registerDaoClass(ServiceExecutorEntityDao.class);
        registerDaoClass(ServiceResultEntityDao.class);
        registerDaoClass(ServiceTypeEntityDao.class);
        registerDaoClass(AidEntityDao.class);
        registerDaoClass(PhoneReferencesEntityDao.class);
        registerDaoClass(IncontinenceDevicesEntityDao.class);
        registerDaoClass(SecurityMeasureEntityDao.class);
        registerDaoClass(ZoneEntityDao.class);
        registerDaoClass(ZoneGroupEntityDao.class);
        registerDaoClass(ZoneRelEntityDao.class);
        registerDaoClass(AllergyEntityDao.class);
        registerDaoClass(DietEntityDao.class);
        registerDaoClass(DocumentEntityDao.class);
        registerDaoClass(MaintenanceEntityDao.class);
        registerDaoClass(MealTypeEntityDao.class);
        registerDaoClass(MealEntityDao.class);
        registerDaoClass(MealHowEatEntityDao.class);
        registerDaoClass(MealWhereEatEntityDao.class);
        registerDaoClass(NewsEntityDao.class);
        registerDaoClass(ScalesEntityDao.class);
        registerDaoClass(ScaleQuestionEntityDao.class);
        registerDaoClass(ScaleAnswerEntityDao.class);
        registerDaoClass(ScaleObservationEntityDao.class);
        registerDaoClass(ScaleTypeEntityDao.class);
        registerDaoClass(TurnEntityDao.class);
        registerDaoClass(UserEntityDao.class);
        registerDaoClass(ServiceTypesProfilesRelEntityDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key twice within
        // one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope; for example, IdentityScopeType.None returns
        // fresh objects on each load instead of cached ones.
        return new DaoSession(db, type, daoConfigMap);
    }
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new DevOpenHelper and opens the database for writing. Opening runs
        // onCreate or the drop-all onUpgrade as needed before the DaoMaster and its session are
        // created.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
