/*
 * Reads service types and the ats codes that the logged-in operators may handle, from the greenDAO
 * session supplied by ApplicationCartContract. getAllServiceTypesAtsForOperator takes the active
 * profiles from CartUtils, finds the ServiceExecutorEntity rows for them and collects their ats.
 * getAllServiceTypesForOperator uses that list to select ServiceTypeEntity rows, and
 * ServiceDataBuilder uses it to filter services. The list methods call clearDao on the session
 * before querying, and each entity found is converted by fillServiceTypeData.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.base.model.builders.BaseBuilder;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ServiceEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ServiceExecutorEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ServiceTypeEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceExecutorEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceTypeEntity;
import it.galnolix.android.lib.cart.model.data.ServiceTypeData;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;
import it.galnolix.android.lib.cart.utils.CartUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ServiceTypeDataBuilder extends BaseBuilder {

    protected static ServiceTypeDataBuilder sInstance;

    protected ServiceTypeDataBuilder() {
        mDaoSession = ApplicationCartContract.getInstance().getDaoSession();
    }

    public static ServiceTypeDataBuilder getInstance() {
        if (null == sInstance) {
            sInstance = new ServiceTypeDataBuilder();
        }
        return sInstance;
    }

    /**
     * Returns every service type, unfiltered and in database order.
     */
    public List<ServiceTypeData> getAll() {

        clearDao(mDaoSession);
        Class entityToQuery = getDaoEntity(ServiceTypeEntity.class);
        List<ServiceTypeEntity> entities = (List<ServiceTypeEntity>) mDaoSession
                            .getDao(entityToQuery)
                            .queryBuilder()
                            .list();

        return mapEntitiesToData(entities);
    }

    public List<ServiceTypeData> getAllServiceTypesForOperator() {

        // getAllServiceTypesAtsForOperator calls clearDao again, so this path clears the session
        // twice.
        clearDao(mDaoSession);

        List<Integer> ats = getAllServiceTypesAtsForOperator();

        Class entityToQuery = getDaoEntity(ServiceTypeEntity.class);
        // Only types whose ats the operators may handle are returned, sorted by description in
        // ascending order.
        List<ServiceTypeEntity> entities = (List<ServiceTypeEntity>) mDaoSession
                .getDao(entityToQuery)
                .queryBuilder()
                .where(
                        getProperty(entityToQuery, ServiceTypeEntityDao.Properties.Ats).in(ats)
                )
                .orderAsc(
                        getProperty(entityToQuery, ServiceEntityDao.Properties.Descr)
                )
                .list();

        return mapEntitiesToData(entities);
    }

    private List<ServiceTypeData> mapEntitiesToData(List<ServiceTypeEntity> entities) {
        List<ServiceTypeData> serviceTypes = new ArrayList<>(entities.size());

        for(ServiceTypeEntity entity: entities) {
            serviceTypes.add(fillServiceTypeData(entity));
        }
        return serviceTypes;
    }

    public List<Integer> getAllServiceTypesAtsForOperator() {

        clearDao(mDaoSession);

        List<Integer> ats = new ArrayList<>();

        Class entityToQuery = getDaoEntity(ServiceExecutorEntity.class);
        // Profiles of the active logged operators; only executors with one of these profiles
        // contribute an ats.
        Collection<Integer> activeLoggedOperatorProfiles = CartUtils.getInstance().getActiveLoggedOperatorProfiles();

        List<ServiceExecutorEntity> executors = (List<ServiceExecutorEntity>) mDaoSession
                .getDao(entityToQuery)
                .queryBuilder()
                .where(
                        getProperty(entityToQuery, ServiceExecutorEntityDao.Properties.Profile).in(activeLoggedOperatorProfiles)
                )
                .list();

        // Adds one entry per matching executor, so an ats shared by several executors appears more
        // than once; with no match the list is empty, not null.
        for (ServiceExecutorEntity executor : executors)
            ats.add(executor.getAtsService());

        return ats;
    }

    /**
     * Unlike the single-row lookups in the other builders, a missing ats yields an empty
     * ServiceTypeData rather than null, so callers need no null check; this lookup also skips
     * clearDao.
     */
    public ServiceTypeData getServiceTypeByAts(int Ats) {

        Class entityToQuery = getDaoEntity(ServiceTypeEntity.class);

        ServiceTypeEntity entity = (ServiceTypeEntity) mDaoSession.getDao(entityToQuery)
                .queryBuilder()
                .where(getProperty(entityToQuery, ServiceTypeEntityDao.Properties.Ats).eq(Ats))
                .unique();

        if (entity == null) {
            return new ServiceTypeData();
        }

        return fillServiceTypeData(entity);
    }

    private ServiceTypeData fillServiceTypeData(ServiceTypeEntity entity) {
        ServiceTypeData data = new ServiceTypeData();

        data.setId(entity.getId());
        data.setAts(entity.getAts());
        data.setDescr(entity.getDescr());
        data.setResultsNumb(entity.getResults_numb());
        data.setUsersNumb(entity.getUsers_numb());
        data.setColor(entity.getColor());
        data.setSupportAllDone(entity.getSupport_all_done_feature());

        return data;
    }
}
