/*
 * Reads and updates alerts for the operator who is logged in, limited to the alerts their active
 * profiles may see. getBaseQueryBuilder builds the shared filter: it drops rows marked DELETED and
 * keeps only alerts whose visibility field contains one of the formatted profile codes. Both read
 * methods add their own conditions to that builder. The two write methods load one alert by id,
 * change a flag, stamp the updater and time, and mark the row UPDATED. All methods use the DAO
 * session that the lazily created singleton captured when it was built.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.base.model.builders.BaseBuilder;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.AlertEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.AlertEntity;
import it.galnolix.android.lib.cart.model.data.AlertData;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;
import it.galnolix.android.lib.cart.utils.CartUtils;
import it.galnolix.android.lib.cart.utils.comm_diary.CommunicationsUtils;
import it.galnolix.sync.SyncItemState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * builder che mi restituisce la relazione con l'entity manager per l'operazione che voglio andare a fare
 */

public class AlertsDataBuilder extends BaseBuilder {

    /**
     * Created on the first getInstance call and reused afterwards, so the session read in the
     * constructor stays fixed for the life of the instance.
     */
    protected static AlertsDataBuilder sInstance = null;
    protected AlertsDataBuilder() {
        super();
        ApplicationCartContract dataInterface = ApplicationCartContract.getInstance();
        mDaoSession = dataInterface.getDaoSession();
    }

    public static AlertsDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new AlertsDataBuilder();
        }
        return sInstance;
    }

    /**
     * With monitoring_active true this gives the monitored alerts visible to the operator, with
     * false the rest. It returns an empty list when the operator has no active profile.
     */
    public List<AlertData> getAllAlertsForProfile(boolean monitoring_active) {
        QueryBuilder<AlertEntity> queryBuilder = getBaseQueryBuilder();
        if (queryBuilder == null)
            return new ArrayList<>(0);
        Property _is_monitoring_active_property = getProperty(getDaoEntity(AlertEntity.class), AlertEntityDao.Properties.Is_monitoring_active);
        queryBuilder.where(_is_monitoring_active_property.eq(monitoring_active));
        List<AlertEntity> alertsEntityList = queryBuilder.list();
        List<AlertData> fullAlertsDataList = new ArrayList<>(alertsEntityList.size());

        for (AlertEntity alertItem : alertsEntityList) {
            fullAlertsDataList.add(fillData(alertItem));
        }
        return fullAlertsDataList;
    }


    /**
     * Counts the visible alerts that are still being monitored and are not marked as temporarily
     * done, by listing them and taking the size; it returns 0 when there is no active profile.
     */
    public int getAlertsNotif() {
        QueryBuilder<AlertEntity> queryBuilder = getBaseQueryBuilder();
        if (queryBuilder == null)
            return 0;
        Class<?> entityClass = getDaoEntity(AlertEntity.class);
        Property _is_temp_done_property = getProperty(entityClass, AlertEntityDao.Properties.Is_temp_done);
        Property _is_monitoring_active_property = getProperty(entityClass, AlertEntityDao.Properties.Is_monitoring_active);
        queryBuilder.where(_is_temp_done_property.eq(false), _is_monitoring_active_property.eq(true));
        return queryBuilder.list().size();
    }


    /**
     * Returns null when the operator has no active profile, and both callers treat null as
     * "nothing visible". Each where call is combined with AND, so the result is: not DELETED AND
     * (profile match).
     */
    private QueryBuilder<AlertEntity> getBaseQueryBuilder() {
        CartUtils cartUtils = CartUtils.getInstance();
        Collection<Integer> allProfiles = cartUtils.getActiveLoggedOperatorProfiles();
        if (allProfiles.isEmpty())
            return null;

        Class<?> entityClass = getDaoEntity(AlertEntity.class);
        Property _visibility_profiles_property = getProperty(entityClass, AlertEntityDao.Properties.Visibility_profiles_cge);
        QueryBuilder<AlertEntity> queryBuilder = getEntityDao().queryBuilder();

        Property _entityStatus_property = getProperty(entityClass, AlertEntityDao.Properties.SyncStatus);
        queryBuilder.where(_entityStatus_property.notEq(SyncItemState.DELETED.getCode()));

        // A single profile gets a plain LIKE condition. Two or more go into whereOr, which takes
        // two conditions plus a varargs array. For three profiles that means cond0, cond1 and the
        // array [cond2]; for two profiles the array is empty.
        if (allProfiles.size() == 1) {
            Integer profile = allProfiles.iterator().next();
            String cgeFormatted = CommunicationsUtils.formatRecipient(profile);
            queryBuilder.where(_visibility_profiles_property.like("%" + cgeFormatted + "%"));
        } else {
            List<WhereCondition> profilesCondition = new ArrayList<>();
            for (Integer profile : allProfiles) {
                String cgeFormatted = CommunicationsUtils.formatRecipient(profile);
                profilesCondition.add(_visibility_profiles_property.like("%" + cgeFormatted + "%"));
            }
            WhereCondition firstCond = profilesCondition.get(0);
            WhereCondition secondCond = profilesCondition.get(1);
            WhereCondition[] array = new WhereCondition[profilesCondition.size()];
            array = profilesCondition.toArray(array);
            queryBuilder.whereOr(firstCond, secondCond, Arrays.copyOfRange(array, 2, array.length));
        }
        return queryBuilder;
    }


    /**
     * Expects alertId to name a stored alert. The update timestamp is always set, but upd_usr is
     * written only when a logged operator id above zero exists.
     */
    public void setAlertAsTempDone(long alertId) {
        AlertEntityDao alertEntityDao = getEntityDao();
        AlertEntity alert = alertEntityDao.load(alertId);
        alert.setSyncStatus(SyncItemState.UPDATED.getCode());
        alert.setIs_temp_done(true);
        CartUtils cartUtils = CartUtils.getInstance();
        int upd_usr = cartUtils.getLoggedOperatorUsr();
        alert.setUpd_ts(TimestampManager.getCurrentTimeInMillis());
        if (upd_usr > 0) {
            alert.setUpd_usr(upd_usr);
        }
        mDaoSession.update(alert);
    }


    /**
     * Flips the monitoring flag from its stored value, so calling it twice restores the original
     * state, and each call marks the row UPDATED.
     */
    public void changeMonitoringStatus(long alertId) {
        AlertEntityDao alertEntityDao = getEntityDao();
        AlertEntity alert = alertEntityDao.load(alertId);
        boolean oldStatus = alert.getIs_monitoring_active();
        alert.setSyncStatus(SyncItemState.UPDATED.getCode());
        alert.setIs_monitoring_active(!oldStatus);
        CartUtils cartUtils = CartUtils.getInstance();
        int upd_usr = cartUtils.getLoggedOperatorUsr();
        if (upd_usr > 0) {
            alert.setUpd_usr(upd_usr);
        }
        alert.setUpd_ts(TimestampManager.getCurrentTimeInMillis());
        mDaoSession.update(alert);
    }


    /**
     * Resolves the concrete DAO through getDaoEntity and casts it, so every query and load in this
     * class goes through the same mapping.
     */
    private AlertEntityDao getEntityDao() {
        Class<?> entityClass = getDaoEntity(AlertEntity.class);
        return (AlertEntityDao) mDaoSession.getDao(entityClass);
    }


    private AlertData fillData(AlertEntity alertEntity) {
        AlertData alertData = new AlertData();
        alertData.set_id(alertEntity.getId());
        alertData.setAna(alertEntity.getAna());
        alertData.setAts(alertEntity.getAts());
        alertData.setUpdUsr(alertEntity.getUpd_usr());
        alertData.setUpdTs(alertEntity.getUpd_ts());
        alertData.setSince(alertEntity.getSince());
        alertData.setExpiredDate(alertEntity.getExpired_date());
        alertData.setText(alertEntity.getText());
        // A null flag in the entity is read as not monitored, so the data object always gets a
        // definite boolean.
        alertData.setMonitoringActive(alertEntity.getIs_monitoring_active() != null && alertEntity.getIs_monitoring_active());
        alertData.setVisibilityProfilesCge(alertEntity.getVisibility_profiles_cge());
        alertData.setType(alertEntity.getAlert_type());
        alertData.setFrequency(alertEntity.getFrequency());
        alertData.setTempDone(alertEntity.getIs_temp_done());
        return alertData;
    }
}
