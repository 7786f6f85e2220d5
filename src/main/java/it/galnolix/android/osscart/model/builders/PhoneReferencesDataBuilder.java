/*
 * Loads a guest's phone contacts from the cart database and copies each one into
 * PhoneReferencesData, keeping the query order. Unlike the meal builders, this singleton takes the
 * DAO session once in its constructor and reuses it for every later query.
 */
package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.PhoneReferencesEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.PhoneReferencesEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.data.PhoneReferencesData;

import java.util.ArrayList;
import java.util.List;

public class PhoneReferencesDataBuilder {

    /**
     * Captured at construction, so a different session from OssCartDaoSessionManager is only
     * picked up after tempDeleteSingleton clears the instance and getInstance builds a new one.
     */
    private final DaoSession mDaoSession;
    private static PhoneReferencesDataBuilder sInstance;

    private PhoneReferencesDataBuilder() {
        mDaoSession = OssCartDaoSessionManager.getInstance().getSession();
    }

    public static PhoneReferencesDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new PhoneReferencesDataBuilder();
        }
        return sInstance;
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
     * Any ana value is queried as given; an id with no matching rows yields an empty list.
     */
    public List<PhoneReferencesData> getPhoneReferencesByGuestAna(long ana) {
        List<PhoneReferencesEntity> entities = mDaoSession.getPhoneReferencesEntityDao().queryBuilder().
                        where(PhoneReferencesEntityDao.Properties.Ana_guest.eq(ana)).list();

        List<PhoneReferencesData> phoneReferencesList = new ArrayList<>(entities.size());

        for (PhoneReferencesEntity phoneReference : entities) {
            phoneReferencesList.add(fillData(phoneReference));
        }

        return phoneReferencesList;
    }

    /**
     * Copies six fields one to one, mapping the underscored entity getters to the camel-case
     * setters of the data object.
     */
    private PhoneReferencesData fillData(PhoneReferencesEntity phoneReferencesEntity) {
        PhoneReferencesData phoneData = new PhoneReferencesData();
        phoneData.setAnaGuest(phoneReferencesEntity.getAna_guest());
        phoneData.setFirstname(phoneReferencesEntity.getFirstname());
        phoneData.setLastname(phoneReferencesEntity.getLastname());
        phoneData.setRelation(phoneReferencesEntity.getRelation());
        phoneData.setPhoneNumber(phoneReferencesEntity.getPhone_number());
        phoneData.setNotes(phoneReferencesEntity.getNotes());

        return phoneData;
    }
}
