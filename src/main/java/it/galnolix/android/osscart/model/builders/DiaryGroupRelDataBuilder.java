/*
 * Lazily created single instance that returns every diary group relation row through the greenDAO
 * session the manager provides.
 */
package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupRelEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;

import java.util.List;

public class DiaryGroupRelDataBuilder {

    private static DiaryGroupRelDataBuilder sInstance;
    private DaoSession mDaoSession;

    private DiaryGroupRelDataBuilder() {
        mDaoSession = OssCartDaoSessionManager.getInstance().getSession();
    }

    public static DiaryGroupRelDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new DiaryGroupRelDataBuilder();
        }
        return sInstance;
    }

    public List<DiaryGroupRelEntity> getAll() {
        // The query has no filter, so the whole relation table is returned as raw entities, taken
        // from the session the manager holds at call time.
        return OssCartDaoSessionManager.getInstance().getSession().getDiaryGroupRelEntityDao()
                .queryBuilder()
                .list();
    }
}
