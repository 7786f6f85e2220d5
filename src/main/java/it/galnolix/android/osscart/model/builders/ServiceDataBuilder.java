package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ServiceEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceEntity;
import it.galnolix.android.lib.cart.model.data.ServicesData;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Binds the library ServiceDataBuilder to the OSS cart session. sInstance and mDaoSession are
 * inherited from the parent class.
 */
public class ServiceDataBuilder extends it.galnolix.android.lib.cart.model.builders.ServiceDataBuilder {

    private ServiceDataBuilder() {
        mDaoSession = OssCartDaoSessionManager.getInstance().getSession();
    }

    public static ServiceDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new ServiceDataBuilder();
        }
        // The cast holds only if this class created sInstance.
        return (ServiceDataBuilder) sInstance;
    }

    /**
     * Metodo temporaneo.
     * <p>
     * Azzera l'istanza singleton.
     */
    @Deprecated
    public static void tempDeleteSingleton() {
        sInstance = null;
    }

    /**
     * Recupera i servizi nel carrello che hanno la data di fine vuota.
     *
     * @return lista servizi bloccati.
     */
    @Deprecated
    public List<ServiceEntity> getBuggedServices() {
        // The entity class and the property are resolved through the parent's getDaoEntity and
        // getProperty mappings. A Time_done of 0 selects services with no end date.
        Class entityClass = getDaoEntity(ServiceEntity.class);

        return (List<ServiceEntity>) mDaoSession.getDao(entityClass)
                .queryBuilder().where(getProperty(entityClass, ServiceEntityDao.Properties.Time_done).eq(0))
                .list();
    }

    /**
     * Fill ServiceData metodo polimorfo di ServiceDataBuilder.
     *
     * @param serviceEntity entity da convertire.
     * @return i dati del servizio con ria1 e numero di risultati.
     */
    @Override
    public ServicesData fillServiceData(ServiceEntity serviceEntity) {
        // The parent fills the common fields, and this override adds ria1 and the number of
        // results.
        ServicesData serviceData = super.fillServiceData(serviceEntity);
        serviceData.setRia1(serviceEntity.getRia1());
        serviceData.setResultsNumb(serviceEntity.getResults_numb());

        return serviceData;
    }

    /**
     * Applica una data di scadenza casuale a tutti i servizi salvati.
     */
    public void correctBundleDiaryEntriesDates() {

        DaoSession session = OssCartDaoSessionManager.getInstance().getSession();

        List<ServiceEntity> services = session.getServiceEntityDao().loadAll();
        // The same Calendar is passed as both bounds of getRandomDate.
        Calendar today = Calendar.getInstance(Locale.getDefault());

        for (ServiceEntity service : services) {
            service.setTime_exp(TimestampManager.getRandomDate(today, today));
        }

        // updateInTx writes all loaded services in a single transaction.
        session.getServiceEntityDao().updateInTx(services);
    }
}
