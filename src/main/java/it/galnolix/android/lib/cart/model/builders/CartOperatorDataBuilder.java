/*
 * Gives read access to operator records through a lazily created singleton that holds the
 * application DAO session. Queries filter on the cge column, compared with the maintenance profile
 * code read from resources, or look up one operator by key or by ria. Each match is turned into an
 * OperatorData by fillOperatorData. getMaintenanceUsers instead joins the maintenance operators
 * into a single recipient string.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.model.builders.BaseBuilder;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.OperatorEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.OperatorEntity;
import it.galnolix.android.lib.cart.model.data.OperatorData;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;
import it.galnolix.android.lib.cart.utils.comm_diary.CommunicationsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class CartOperatorDataBuilder extends BaseBuilder {

    /**
     * Built on the first getInstance call and kept afterwards; subclasses can reach it because it
     * is protected.
     */
    protected static CartOperatorDataBuilder sInstance = null;

    protected CartOperatorDataBuilder() {
        super();
        ApplicationCartContract dataInterface = ApplicationCartContract.getInstance();
        mDaoSession = dataInterface.getDaoSession();
    }

    public static CartOperatorDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new CartOperatorDataBuilder();
        }
        return sInstance;
    }


    /**
     * @return tutti gli operatori che hanno un cge diverso da MAN
     */
    public List<OperatorData> getAllOperators() {
        Class<?> entityClass = getDaoEntity(OperatorEntity.class);
        // The maintenance profile code comes from an integer resource, so the filter follows
        // whatever value that resource holds.
        int manProfileCge = BaseApplication.getInstance().getResources().getInteger(R.integer.base_cge_profile_man);
        AbstractDao<OperatorEntity, Long> operatorEntityDao = (AbstractDao<OperatorEntity, Long>) mDaoSession.getDao(entityClass);
        Property _cge_property = getProperty(entityClass, OperatorEntityDao.Properties.Cge);
        QueryBuilder<OperatorEntity> queryBuilder = operatorEntityDao.queryBuilder();
        // Keeps every operator whose cge differs from the maintenance code, that is, all
        // non-maintenance operators.
        queryBuilder.where(_cge_property.notEq(manProfileCge));
        List<OperatorEntity> operatorEntities = queryBuilder.list();

        List<OperatorData> operators = new ArrayList<>(operatorEntities.size());
        for (OperatorEntity operator : operatorEntities) {
            operators.add(fillOperatorData(operator));
        }
        return operators;
    }


    public String getMaintenanceUsers() {
        Class<?> entityClass = getDaoEntity(OperatorEntity.class);
        int manProfileCge = BaseApplication.getInstance().getResources().getInteger(R.integer.base_cge_profile_man);
        AbstractDao<OperatorEntity, Long> operatorEntityDao = (AbstractDao<OperatorEntity, Long>) mDaoSession.getDao(entityClass);
        Property _cge_property = getProperty(entityClass, OperatorEntityDao.Properties.Cge);
        QueryBuilder<OperatorEntity> queryBuilder = operatorEntityDao.queryBuilder();
        // The reverse of getAllOperators: only operators with the maintenance cge are selected.
        queryBuilder.where(_cge_property.eq(manProfileCge));
        List<OperatorEntity> operatorEntities = queryBuilder.list();
        // Builds the string step by step. Each operator's ria is formatted and handed to
        // addRecipient together with the string built so far; if no operator matches, the starting
        // value is returned unchanged.
        String maintenanceRecipients = "";
        for (OperatorEntity operator : operatorEntities) {
            Integer operatorRia = operator.getRia();
            String recipient = CommunicationsUtils.formatRecipient(operatorRia);
            maintenanceRecipients = CommunicationsUtils.addRecipient(recipient, maintenanceRecipients);
        }
        return maintenanceRecipients;
    }


    /**
     * Selezione dell'operatore con byKey
     */
    public OperatorData getOperatorByKey(String byKey) {
        Class<?> entityClass = getDaoEntity(OperatorEntity.class);
        AbstractDao<OperatorEntity, Long> operatorEntityDao = (AbstractDao<OperatorEntity, Long>) mDaoSession.getDao(entityClass);
        Property _key_property = getProperty(entityClass, OperatorEntityDao.Properties.Key);
        OperatorEntity operatorEntity = null;
        // unique() throws when more than one row has this key. That exception is caught and logged
        // as a warning, so duplicates give the same null result as no match.
        try {
            operatorEntity = operatorEntityDao.queryBuilder().where(_key_property.eq(byKey)).unique();
        } catch (RuntimeException e) {
            LogManager.getInstance().logEvent("Impossible find operator by key: " + byKey, LogManager.LOG_LEVEL_WARN);
        }
        if (operatorEntity != null) {
            return fillOperatorData(operatorEntity);
        }
        return null;
    }


    /**
     * Selezione dell'operatore con byRia
     */
    public OperatorData getOperatorByRia(long byRia) {
        Class<?> entityClass = getDaoEntity(OperatorEntity.class);
        AbstractDao<OperatorEntity, Long> operatorEntityDao = (AbstractDao<OperatorEntity, Long>) mDaoSession.getDao(entityClass);
        Property _ria_property = getProperty(entityClass, OperatorEntityDao.Properties.Ria);
        QueryBuilder<OperatorEntity> queryBuilder = operatorEntityDao.queryBuilder();
        queryBuilder.where(_ria_property.eq(byRia));
        // Unlike getOperatorByKey, an exception from unique() on duplicate ria values is not
        // caught here and reaches the caller.
        OperatorEntity operatorEntity = queryBuilder.unique();
        if (operatorEntity != null) {
            return fillOperatorData(operatorEntity);
        }
        return null;
    }


    /**
     * Metodo interno al builder di Operatori che permette di completare i dati di un Operatore
     *
     * @return il corrispettivo OperatorData completo
     */
    protected OperatorData fillOperatorData(OperatorEntity operatorEntity) {
        // Copies eight fields one to one. Recipient data built elsewhere does not go through this
        // method.
        OperatorData operatorData = new OperatorData();
        operatorData.setId(operatorEntity.getId());
        operatorData.setKey(operatorEntity.getKey());
        operatorData.setRia(operatorEntity.getRia());
        operatorData.setAna(operatorEntity.getAna());
        operatorData.setCge(operatorEntity.getCge());
        operatorData.setProfile(operatorEntity.getProfile());
        operatorData.setName(operatorEntity.getName());
        operatorData.setSurname(operatorEntity.getSurname());
        return operatorData;
    }


}
