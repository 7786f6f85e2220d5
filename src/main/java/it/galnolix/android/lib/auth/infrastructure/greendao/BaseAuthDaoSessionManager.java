/*
 * Supplies one process-wide session manager for the auth.db database. getInstance builds it on the
 * first call. createDaoMaster, overridden from the base manager, opens the file through
 * AuthOpenHelper, so pending upgrades run there. It then wraps the database in a DaoMaster.
 * getDatabaseName and getDatabaseVersion expose the file name and schema level to callers.
 */
package it.galnolix.android.lib.auth.infrastructure.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoMaster;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.base.infrastructure.greendao.BaseDaoSessionManager;

public class BaseAuthDaoSessionManager extends BaseDaoSessionManager<DaoMaster, DaoSession> {

    private static final String DATABASE_NAME = "auth.db";
    /**
     * Schema level reported by getDatabaseVersion; AuthOpenHelper migrates databases whose old
     * version is below 2.
     */
    protected static final int DATABASE_VERSION = 2;

    private static BaseAuthDaoSessionManager sInstance;

    /**
     * Get the singleton instance of this class.
     *
     * @param context Application context.
     * @return the singleton instance of this class.
     */
    public static BaseAuthDaoSessionManager getInstance(Context context) {
        // Later calls return the first instance and ignore their context argument.
        if (sInstance == null) {
            sInstance = new BaseAuthDaoSessionManager(context);
        }
        return sInstance;
    }

    /**
     * Create a new instance of this class.
     *
     * @param context Application context
     */
    protected BaseAuthDaoSessionManager(Context context) {
        super(context);
    }

    @Override
    protected DaoMaster createDaoMaster(Context context, boolean debug) {
        final DaoMaster.OpenHelper helper = new AuthOpenHelper(context, DATABASE_NAME,
                null);
        // getWritableDatabase opens or creates the file, running onUpgrade when needed, before
        // write-ahead logging is turned off on it.
        SQLiteDatabase db = helper.getWritableDatabase();
        disableWriteAheadLogging(db);

        return new DaoMaster(db);
    }

    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }
}
