/*
 * Provides one shared session manager for the communications database file. getInstance creates it
 * on first call using the application instance as context, and createDaoMaster opens the database
 * through CommunicationsOpenHelper and wraps it in the generated DaoMaster.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.infrastructure.greendao.BaseDaoSessionManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.DaoMaster;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.DaoSession;

public class CommunicationsDaoSessionManager extends BaseDaoSessionManager<DaoMaster, DaoSession> {

    private static CommunicationsDaoSessionManager sInstance;
    public static final String DATABASE_NAME = "communications.db";

    protected CommunicationsDaoSessionManager() {
        super(BaseApplication.getInstance());
    }

    /**
     * Lazily creates the single instance on the first call and returns the same object afterwards.
     */
    public static CommunicationsDaoSessionManager getInstance() {
        if (sInstance == null)
            sInstance = new CommunicationsDaoSessionManager();
        return sInstance;
    }

    @Override
    protected DaoMaster createDaoMaster(Context context, boolean writeable) {
        DaoMaster.OpenHelper helper = new CommunicationsOpenHelper(context, DATABASE_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        return new DaoMaster(db);
    }

    public String getDatabaseName() {
        return DATABASE_NAME;
    }
}
