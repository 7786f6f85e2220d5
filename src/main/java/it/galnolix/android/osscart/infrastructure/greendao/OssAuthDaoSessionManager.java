/*
 * Gives the base session manager the name, version and DaoMaster of the auth database, and keeps a
 * single lazily created instance. getInstance uses the Context from its first call only; later
 * calls return the cached instance and ignore their argument.
 */
package it.galnolix.android.osscart.infrastructure.greendao;

import android.content.Context;

import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoMaster;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.base.infrastructure.greendao.BaseDaoSessionManager;

public class OssAuthDaoSessionManager extends BaseDaoSessionManager<DaoMaster,DaoSession> {

    /**
     * Returned by getDatabaseVersion; createDaoMaster does not pass it to the open helper.
     */
    private static final int DATABASE_VERSION = 2;

    private static final String DATABASE_NAME = "auth.db";

    private static OssAuthDaoSessionManager sInstance = null;

    protected OssAuthDaoSessionManager(Context context) {
        super(context);
    }

    public static OssAuthDaoSessionManager getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new OssAuthDaoSessionManager(context);
        }
        return sInstance;
    }

    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    protected DaoMaster createDaoMaster(Context context, boolean devel) {

        DaoMaster.DevOpenHelper devOpenHelper =
                new DaoMaster.DevOpenHelper(context, DATABASE_NAME, null);

        return new DaoMaster(devOpenHelper.getWritableDatabase());
    }
}
