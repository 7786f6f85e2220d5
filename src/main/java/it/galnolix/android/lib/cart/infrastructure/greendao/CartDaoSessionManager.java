/*
 * Base session manager for the cart database file; it opens the database through CartOpenHelper so
 * that the helper's upgrade hook runs on open, and wraps it in a greenDAO DaoMaster. Subclasses
 * provide the instance, as the constructor is protected.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseDaoSessionManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoMaster;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession;

import org.greenrobot.greendao.AbstractDaoMaster;

public abstract class CartDaoSessionManager extends BaseDaoSessionManager<AbstractDaoMaster, DaoSession> {

    protected static CartDaoSessionManager sInstance;

    /**
     * Fixed file name returned by getDatabaseName and passed to the open helper.
     */
    protected static final String DATABASE_NAME = "cart.db";

    protected CartDaoSessionManager(Context context) {
        super(context);
    }

    @Override
    protected AbstractDaoMaster createDaoMaster(Context context, boolean writeable) {
        DaoMaster.OpenHelper helper = new CartOpenHelper(context, getDatabaseName(), null);
        SQLiteDatabase db = helper.getWritableDatabase();
        return new DaoMaster(db);
    }

    public String getDatabaseName() {
        return DATABASE_NAME;
    }
}
