/*
 * Loads the phone contacts of one guest from the session passed to CartBaseBuilder. It matches
 * rows on the Ana_guest column and maps each one to a PhoneReferencesData through fillData.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.PhoneReferencesEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.PhoneReferencesEntity;
import it.galnolix.android.lib.cart.model.data.PhoneReferencesData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;

public class PhoneReferencesDataBuilder extends CartBaseBuilder {

    public PhoneReferencesDataBuilder(AbstractDaoSession daoSession) {
        super(daoSession);
    }

    /**
     * The query runs for any ana value, including zero or negative; when nothing matches it
     * returns an empty list.
     */
    public List<PhoneReferencesData> getPhoneReferencesByGuestAna(long ana){
        List<PhoneReferencesEntity> phoneReferencesEntities =
                getEntityDao(PhoneReferencesEntity.class)
                        .queryBuilder()
                        .where(PhoneReferencesEntityDao.Properties.Ana_guest.eq(ana))
                        .list();
        // Presized because each entity produces exactly one data object, in query order.
        List<PhoneReferencesData> phoneReferencesData = new ArrayList<>(phoneReferencesEntities.size());
        for(PhoneReferencesEntity entity : phoneReferencesEntities){
            phoneReferencesData.add(fillData(entity));
        }
        return phoneReferencesData;
    }

    /**
     * Copies the guest ana, names, relation, phone number and notes field by field.
     */
    private PhoneReferencesData fillData(PhoneReferencesEntity referenceEntry){
        PhoneReferencesData phoneReferencesData = new PhoneReferencesData();
        phoneReferencesData.setAnaGuest(referenceEntry.getAna_guest());
        phoneReferencesData.setFirstname(referenceEntry.getFirstname());
        phoneReferencesData.setLastname(referenceEntry.getLastname());
        phoneReferencesData.setRelation(referenceEntry.getRelation());
        phoneReferencesData.setPhoneNumber(referenceEntry.getPhone_number());
        phoneReferencesData.setNotes(referenceEntry.getNotes());
        return phoneReferencesData;
    }
}
