/*
 * Reads service result rows from the greenDAO session supplied by ApplicationCartContract and maps
 * each ServiceResultEntity to a ServiceResultsData. The shared instance is created on first use.
 * Both queries resolve the entity class through getDaoEntity on every call, then convert rows
 * through fillData, which copies ats, cge, code and description.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.base.model.builders.BaseBuilder;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ServiceResultEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceResultEntity;
import it.galnolix.android.lib.cart.model.data.ServiceResultsData;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;

import java.util.ArrayList;
import java.util.List;

public class ServiceResultsDataBuilder extends BaseBuilder {

    protected static ServiceResultsDataBuilder sInstance;

    protected ServiceResultsDataBuilder() {
        mDaoSession = ApplicationCartContract.getInstance().getDaoSession();
    }

    public static ServiceResultsDataBuilder getInstance() {
        if (null == sInstance) {
            sInstance = new ServiceResultsDataBuilder();
        }
        return sInstance;
    }

    /**
     * Returns all result rows for one ats in database order, or an empty list when none match.
     */
    public List<ServiceResultsData> getServiceResultsByAts(int Ats) {

        Class entityToQuery = getDaoEntity(ServiceResultEntity.class);

        List<ServiceResultEntity> entities = (List<ServiceResultEntity>) mDaoSession
                .getDao(entityToQuery)
                .queryBuilder()
                .where(
                        getProperty(entityToQuery, ServiceResultEntityDao.Properties.Ats).eq(Ats)
                )
                .list();

        List<ServiceResultsData> serviceResults = new ArrayList<>(entities.size());

        for (ServiceResultEntity t : entities)
            serviceResults.add(fillData(t));

        return serviceResults;
    }

    /**
     * Expects at most one row per cge. It returns null when none matches, and greenDAO's unique()
     * throws if several do.
     */
    public ServiceResultsData getServiceResultsByCge(Integer cge) {

        Class entityToQuery = getDaoEntity(ServiceResultEntity.class);

        ServiceResultEntity entity = (ServiceResultEntity)mDaoSession
                .getDao(entityToQuery)
                .queryBuilder()
                .where(
                        getProperty(entityToQuery, ServiceResultEntityDao.Properties.Cge).eq(cge)
                )
                .unique();

        if (entity == null)
            return null;

        return fillData(entity);
    }

    private ServiceResultsData fillData(ServiceResultEntity entity) {

        ServiceResultsData data = new ServiceResultsData();

        data.setAts(entity.getAts());
        data.setCge (entity.getCge());
        data.setCode (entity.getCode());
        data.setDescr(entity.getDescr());

        return data;
    }
}
