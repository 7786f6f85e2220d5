package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DietEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DietEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.data.DietData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton with no state; the session is fetched on each query.
 */
public class DietDataBuilder {

    private static DietDataBuilder sInstance;

    private DietDataBuilder() {
    }

    public static DietDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new DietDataBuilder();
        }
        return sInstance;
    }

    /**
     * Returns diet rows for ana in query order. An ana of zero or below returns an empty list
     * without a query.
     */
    public List<DietData> getGuestDiet(long ana) {
        List<DietData> dietData;

        if (ana <= 0) {
            return new ArrayList<>(0);
        }

        List<DietEntity> entities = OssCartDaoSessionManager.getInstance().getSession().getDietEntityDao()
                .queryBuilder()
                .where(DietEntityDao.Properties.Ana
                        .eq(ana))
                .list();

        dietData = new ArrayList<>(entities.size());
        for (DietEntity entity : entities) {
            dietData.add(fillData(entity));
        }

        return dietData;
    }

    /**
     * since and until are copied as stored. No date filtering happens here, so diets whose until
     * has passed are still returned.
     */
    private DietData fillData(DietEntity entity) {
        DietData dietData = new DietData();
        dietData.setAna(entity.getAna());
        dietData.setDescr(entity.getDescr());
        dietData.setNotes(entity.getNotes());
        dietData.setSince(entity.getSince());
        dietData.setUntil(entity.getUntil());
        return dietData;
    }

    /**
     * Drops the cached instance, so the next getInstance call builds a new one.
     */
    @Deprecated
    public static void tempDeleteSingleton() {
        sInstance = null;
    }
}
