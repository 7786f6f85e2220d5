/*
 * Lazily created single instance that returns every diary group row through the greenDAO session
 * the manager provides.
 */
package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;

import java.util.List;

public class DiaryGroupDataBuilder {

    private static DiaryGroupDataBuilder sInstance;
    private DaoSession mDaoSession;

    private DiaryGroupDataBuilder() {
        mDaoSession = OssCartDaoSessionManager.getInstance().getSession();
    }

    public static DiaryGroupDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new DiaryGroupDataBuilder();
        }
        return sInstance;
    }

    public List<DiaryGroupEntity> getAll() {
        // No where clause is set, so every row of the diary group table comes back, in whatever
        // order the DAO returns them, and the result is the raw entities.
        return OssCartDaoSessionManager.getInstance().getSession().getDiaryGroupEntityDao()
                .queryBuilder()
                .list();
    }
}
