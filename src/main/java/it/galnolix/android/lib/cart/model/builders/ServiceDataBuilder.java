/*
 * Reads and writes service rows through the greenDAO session that ApplicationCartContract
 * supplies, and turns each ServiceEntity into a ServicesData. A shared instance is created on
 * first use and resolves the entity class once in its constructor; every query passes that class
 * to getProperty to pick its columns. The list and count queries filter on ats, ana, status, sync
 * state and a half-open time window. getServicesByAna takes its allowed ats from
 * ServiceTypeDataBuilder's operator lookup, and every listed row goes through fillServiceData,
 * which also asks GuestDataBuilder for the guest's name.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.base.model.builders.BaseBuilder;
import it.galnolix.android.lib.base.util.BaseUtils;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ServiceEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceEntity;
import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.lib.cart.model.data.ServicesData;
import it.galnolix.android.lib.cart.model.data.Status;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;
import it.galnolix.sync.SyncItemState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ServiceDataBuilder extends BaseBuilder {

    /**
     * Single shared instance, created by the first getInstance call and returned unchanged
     * afterwards.
     */
    protected static ServiceDataBuilder sInstance;
    /**
     * Entity class that getDaoEntity returns for ServiceEntity; it picks the DAO and maps every
     * column in the queries below.
     */
    protected Class mEntity;

    // ctor
    protected ServiceDataBuilder() {
        // The session is read only here, so ApplicationCartContract must already provide it when
        // getInstance is first called.
        mDaoSession = ApplicationCartContract.getInstance().getDaoSession();
        mEntity = getDaoEntity(ServiceEntity.class);
    }

    public static ServiceDataBuilder getInstance() {
        if (null == sInstance) {
            sInstance = new ServiceDataBuilder();
        }
        return sInstance;
    }

    public ServiceEntity getServiceById(long id) {
        // unique() gives null when no row has this id, and getServicesById passes that null on;
        // greenDAO throws if more than one row matches.
        return (ServiceEntity)mDaoSession
                .getDao(mEntity)
                .queryBuilder()
                .where(getProperty(mEntity, ServiceEntityDao.Properties.Id).eq(id))
                .unique();
    }

    public ServicesData getServicesById(long id) {
        ServiceEntity entity = getServiceById(id);
        if (entity == null) {
            return null;
        }
        return fillServiceData(entity);
    }

    public void deleteServiceById(long id) {
        mDaoSession
                .getDao(mEntity)
                .deleteByKeyInTx(id);
    }

    /**
     * updateInTx writes by key, so the entity must carry the id of an existing row.
     */
    public void updateServiceById(ServiceEntity theServiceEntity) {
        mDaoSession
                .getDao(mEntity)
                .updateInTx(theServiceEntity);
    }

    /**
     * Passing -1 for either bound switches to the default one-day window; no status filter is
     * applied.
     */
    public List<ServicesData> getServicesByAna(int Ana, long time_from, long time_to)
    {
        return getServicesByAna(Ana, time_from, time_to, null);
    }

    private List<ServicesData> getServicesByAna(int Ana, long time_from, long time_to, Integer pStatus)
    {
        // A -1 in either bound replaces both, so the window runs from TimestampManager's
        // current-day value to one day ahead of it.
        if (time_from == -1 || time_to == -1) {
            time_from = TimestampManager.getCurrentDayInMillis();
            time_to = TimestampManager.getFutureDayFromNow(1/*one day*/);
        }

        // get ats of users of logged operators
        List<Integer> ats = ServiceTypeDataBuilder.getInstance()
                .getAllServiceTypesAtsForOperator();

        List<WhereCondition> whereConditions = new ArrayList<>();

        // Keeps only services whose ats belongs to the logged operators' service types; a null
        // list drops this filter.
        if (ats != null)
            whereConditions.add(getProperty(mEntity, ServiceEntityDao.Properties.Ats).in(ats));

        // Rows marked DELETED for sync stay in the table but are left out of the result.
        whereConditions.add(getProperty(mEntity, ServiceEntityDao.Properties.SyncStatus).notEq(SyncItemState.DELETED.getCode()));
        // time_done between a,b<-->[a,b)
        whereConditions.add(
                getProperty(mEntity, ServiceEntityDao.Properties.Time_done).between(time_from, time_to - 1));

        // A null status keeps every status.
        if (pStatus != null)
            whereConditions.add(getProperty(mEntity, ServiceEntityDao.Properties.Status).eq(pStatus));

        // The ana condition comes first and the collected list follows, and greenDAO joins them
        // with AND. BETWEEN includes both ends, hence time_to - 1: from 1000 and to 2000 keeps
        // values 1000 through 1999. The newest time_done comes first.
        List<ServiceEntity> entities = (List<ServiceEntity>) mDaoSession
                .getDao(mEntity)
                .queryBuilder()
                .where(
                        getProperty(mEntity, ServiceEntityDao.Properties.Ana).eq(Ana),
                        whereConditions.toArray(new WhereCondition[whereConditions.size()])
                )
                .orderDesc(
                        getProperty(mEntity, ServiceEntityDao.Properties.Time_done)
                )
                .list();

        List<ServicesData> service_data_list = new ArrayList<>(entities.size());
        for(ServiceEntity s: entities) {
            service_data_list.add(fillServiceData(s));
        }

        return service_data_list;
    }

    /**
     * Same shape as getServicesByAna, but the caller supplies the ats set, there is no ana filter
     * and there is no -1 default for the window.
     */
    public List<ServicesData> getServicesByAtsAndRangeTime(Set<Integer> ats, long time_from, long time_to)
    {
        List<ServiceEntity> entities = (List<ServiceEntity>) mDaoSession
                .getDao(mEntity)
                .queryBuilder()
                .where(
                        getProperty(mEntity, ServiceEntityDao.Properties.Ats).in(ats),
                        getProperty(mEntity, ServiceEntityDao.Properties.SyncStatus).notEq(SyncItemState.DELETED.getCode()),
                        // time_done between a,b<-->[a,b)
                        getProperty(mEntity, ServiceEntityDao.Properties.Time_done).between(time_from, time_to - 1)
                )
                .orderDesc(
                        getProperty(mEntity, ServiceEntityDao.Properties.Time_done)
                )
                .list();

        List<ServicesData> service_data_list = new ArrayList<>(entities.size());
        for(ServiceEntity s: entities) {
            service_data_list.add(fillServiceData(s));
        }

        return service_data_list;
    }

    public List<ServicesData> getServicesByAtsAndAnas(int Ats, Set<Long> anas_ids) {
        QueryBuilder builder = mDaoSession
                .getDao(mEntity)
                .queryBuilder()
                .where(
                        getProperty(mEntity, ServiceEntityDao.Properties.Ats).eq(Ats),
                        getProperty(mEntity, ServiceEntityDao.Properties.Status).eq(Status.TODO)
                );

        // A second where call adds its condition to the first ones with AND; a null set keeps all
        // anas.
        if (null != anas_ids)
            builder.where(getProperty(mEntity, ServiceEntityDao.Properties.Ana).in(anas_ids));

        List<ServiceEntity> entities = (List<ServiceEntity>) builder.list();

        List<ServicesData> service_data_list = new ArrayList<>(entities.size());

        for (ServiceEntity s : entities) {
            service_data_list.add(fillServiceData(s));
        }

        return service_data_list;
    }

    public long getTodoServicesByAna(int pAna, Set<Integer> ats, long timeFrom, long timeTo) {
        return mDaoSession
                .getDao(mEntity)
                .queryBuilder()
                .where(
                        getProperty(mEntity, ServiceEntityDao.Properties.Ats).in(ats),
                        getProperty(mEntity, ServiceEntityDao.Properties.Ana).eq(pAna),
                        getProperty(mEntity, ServiceEntityDao.Properties.Status).eq(Status.TODO),
                        getProperty(mEntity, ServiceEntityDao.Properties.SyncStatus).notEq(SyncItemState.DELETED.getCode()),
                        //Time_exp between a,b<-->[a,b)
                        getProperty(mEntity, ServiceEntityDao.Properties.Time_exp).between(timeFrom, timeTo - 1)
                )
                .count();
    }

    /**
     * Same count across all anas, but without the DELETED sync filter, so rows marked for deletion
     * are counted too.
     */
    public long getTodoServicesByAts(Set<Integer> ats, long time_from, long time_to) {
        return mDaoSession
                .getDao(mEntity)
                .queryBuilder()
                .where(
                        getProperty(mEntity, ServiceEntityDao.Properties.Ats).in(ats),
                        getProperty(mEntity, ServiceEntityDao.Properties.Status).eq(Status.TODO),
                        //Time_exp between a,b<-->[a,b)
                        getProperty(mEntity, ServiceEntityDao.Properties.Time_exp).between(time_from, time_to - 1)
                )
                .count();
    }

    public long getNumberOfServicesByAts(Set<Integer> ats, long time_from, long time_to) {
        // WARNING this query do not consider Status!
        return mDaoSession
                .getDao(mEntity)
                .queryBuilder()
                .where(
                        getProperty(mEntity, ServiceEntityDao.Properties.Ats).in(ats),
                        getProperty(mEntity, ServiceEntityDao.Properties.SyncStatus).notEq(SyncItemState.DELETED.getCode()),
                        //Time_exp between a,b<-->[a,b)
                        getProperty(mEntity, ServiceEntityDao.Properties.Time_exp).between(time_from, time_to - 1)
                )
                .count();
    }

    /**
     * Copies the entity into a new ServicesData field by field; a null Cat or Ric becomes -1, so
     * the data object always gets a number.
     */
    protected ServicesData fillServiceData(ServiceEntity entity) {

        ServicesData data = new ServicesData();
        data.set_id(entity.getId());
        data.setAtr(entity.getAtr());
        data.setAts(entity.getAts());
        data.setCat(entity.getCat() != null ? entity.getCat() : -1);
        data.setAna(entity.getAna());
        data.setRic(entity.getRic() != null ? entity.getRic() : -1);
        data.setRia(entity.getRia());
        data.setDescr(entity.getDescr());
        data.setStatus(entity.getStatus());
        data.setTimeDone(entity.getTime_done());
        data.setTimeExp(entity.getTime_exp());
        data.setResultsNumb(entity.getResults_numb());
        data.setResult1(entity.getResult_1());
        data.setResult2(entity.getResult_2());
        data.setCodifiedResult(entity.getCodified_result());
        data.setNotes(entity.getNotes());
        data.setUndoneNotes(entity.getUndone_notes());

        // fill guest name with FirstName and LastName from GuestEntity
        try {
            GuestData guest = GuestDataBuilder.getInstance().getGuestData(entity.getAna());
            // On large screens the full first name is used; otherwise only its initial and a dot,
            // so first name Ann and last name Lee give "A. Lee".
            String firstName = BaseUtils.isLargeScreen()
                    ? guest.getFirstName() : guest.getFirstName().charAt(0) + ".";
            data.setGuestCompleteName(firstName + " " + guest.getLastName());
        }
        catch(Exception e) {
            data.setGuestCompleteName("Non trovato");
        }

        return data;
    }

    /**
     * Rewrites the dates of every stored service, deleted ones included, and saves them all in one
     * transaction.
     */
    @Deprecated
    public void correctBundleServicesEntriesDates() {

        List<ServiceEntity> entities = (List<ServiceEntity>) mDaoSession
                .getDao(mEntity)
                .loadAll();

        Calendar now = Calendar.getInstance(Locale.getDefault());

        for (ServiceEntity e : entities) {

            // sd is built before the dates are overwritten, so isPlanned reads the entity as it
            // was loaded.
            ServicesData sd = fillServiceData(e);
            // Both dates come from getRandomDate with now as both bounds.
            e.setTime_exp(TimestampManager.getRandomDate(now, now));
            e.setTime_done(TimestampManager.getRandomDate(now, now));

            // For planned services the done time is set equal to the expiry time instead of the
            // separately drawn value.
            if (sd.isPlanned()) {
                e.setTime_done(e.getTime_exp());
            }
        }

        // save all modifications
        mDaoSession
                .getDao(mEntity)
                .updateInTx(entities);
    }
}
