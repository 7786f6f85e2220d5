/*
 * Keeps one lazily created session manager for the osscart.db database, bound to the application
 * context. createDaoMaster opens that database through MySQLiteOpenHelper, and clearDatabase uses
 * the resulting session to empty every DAO table. tempDeleteSingleton drops the cached instance so
 * the next getInstance builds a new one. closeContentProvider shuts down the local content
 * provider registered under a fixed authority.
 */
package it.galnolix.android.osscart.infrastructure.greendao;

import android.content.ContentProviderClient;
import android.content.Context;

import it.galnolix.android.lib.base.infrastructure.ClearDatabaseException;
import it.galnolix.android.lib.base.infrastructure.greendao.BaseDaoSessionManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoMaster;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession;
import it.galnolix.android.osscart.OssApplication;

import org.greenrobot.greendao.AbstractDao;

public class OssCartDaoSessionManager extends BaseDaoSessionManager<DaoMaster,DaoSession> {

    private static OssCartDaoSessionManager sInstance = null;

    private static final String DATABASE_NAME = "osscart.db";

    protected OssCartDaoSessionManager() {
        super(OssApplication.getContext());
    }

    public static OssCartDaoSessionManager getInstance() {
        if(sInstance == null) {
            sInstance = new OssCartDaoSessionManager();
        }
        return sInstance;
    }

    @Deprecated
    public static void tempDeleteSingleton() {
        // Objects that already hold the old instance keep using it; only later getInstance calls
        // receive a new manager.
        sInstance = null;
    }

    @Override
    protected DaoMaster createDaoMaster(Context context, boolean devel) {

        MySQLiteOpenHelper openHelper =
                new MySQLiteOpenHelper(context, DATABASE_NAME, null);

        return new DaoMaster(openHelper.getWritableDatabase());
    }

    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    /**
     * Deletes every row of every DAO table but keeps the schema. Uses this object's
     * session. Tables emptied before a failure stay empty, and any exception is
     * wrapped in ClearDatabaseException.
     */
    public void clearDatabase() throws ClearDatabaseException {
        try {
            DaoSession session = getSession();
            // Tables are emptied one at a time in the order getAllDaos returns them, with no
            // transaction around the loop.
            for (AbstractDao<?, ?> oneOfAllDaos : session.getAllDaos()) {
                oneOfAllDaos.deleteAll();
            }
        } catch (Exception e) {
            throw new ClearDatabaseException(e);
        }
    }

    public static void closeContentProvider(Context context) {
        // The provider for this authority must run in this process, because only a local provider
        // instance can be shut down below.
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(
                "it.galnolix.android.osscart.tab.provider");
        client.getLocalContentProvider().shutdown();
        // The client is released after shutdown so the acquired reference does not stay open.
        client.release();
    }
}
