/*
 * Gives shared read access to the stored OperatorEntity rows, using the greenDAO session obtained
 * from BaseAuthDaoSessionManager. getInstance creates one instance on first use and then keeps
 * returning it. Each query builds a fresh greenDAO query on the operator DAO.
 */
package it.galnolix.android.lib.auth.model.builders;

import it.galnolix.android.lib.auth.infrastructure.greendao.BaseAuthDaoSessionManager;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.OperatorEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;
import it.galnolix.android.lib.base.application.BaseApplication;

import java.util.List;

public class OperatorDataBuilder {

    protected static OperatorDataBuilder sInstance;
    private DaoSession mDaoSession;

    public OperatorDataBuilder() {
        // The session is fetched once, when the object is built, and is reused by every query that
        // follows.
        this.mDaoSession = BaseAuthDaoSessionManager.getInstance(BaseApplication.getInstance()).getSession();
    }

    public static OperatorDataBuilder getInstance() {
        if (sInstance == null) sInstance = new OperatorDataBuilder();
        return sInstance;
    }

    public List<OperatorEntity> getAllOperators() {
        return mDaoSession.getOperatorEntityDao().queryBuilder().list();
    }

    public OperatorEntity getOperatorByRia(int ria) {
        // greenDAO's unique() returns null when no row has this RIA.
        return mDaoSession.getOperatorEntityDao().queryBuilder()
                .where(OperatorEntityDao.Properties.Ria.eq(ria)).unique();
    }

    /**
     * Requires that an operator with this RIA exists, because the CGE value is read from the row
     * that getOperatorByRia returns.
     */
    public int getCgeFor(int ria) {
        return this.getOperatorByRia(ria).getCge();
    }
}
