/*
 * Base for builders that are handed their DAO session by the caller and need typed DAO lookup by
 * entity class.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.base.model.builders.BaseBuilder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

public class CartBaseBuilder extends BaseBuilder {

    public CartBaseBuilder(AbstractDaoSession daoSession) {
        super();
        mDaoSession = daoSession;
    }

    /**
     * The cast is unchecked, so a DAO of the wrong type only fails with ClassCastException where
     * the caller assigns the result.
     */
    protected final <TEntity extends BaseEntity, TEntityDao extends AbstractDao<TEntity, Long>>
    TEntityDao getEntityDao(Class<TEntity> entityClass) {
        Class<?> ormClass = getDaoEntity(entityClass);
        return  (TEntityDao) mDaoSession.getDao(ormClass);
    }

}
