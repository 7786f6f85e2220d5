/*
 * Turns the stored aid records of one guest into AidsData objects. getGuestAids selects the
 * AidEntity rows whose Ana column equals the guest id, and fillData copies each row into a new
 * data object. The DAO comes from the session passed to the constructor, through CartBaseBuilder.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.AidEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.AidEntity;
import it.galnolix.android.lib.cart.model.data.AidsData;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

public class AidsDataBuilder extends CartBaseBuilder {

    public AidsDataBuilder(AbstractDaoSession daoSession) {
        super(daoSession);
    }


    public List<AidsData> getGuestAids(long guestId) {
        // A zero or negative id is rejected up front and yields an empty list, so no query is run
        // for it.
        if (guestId <= 0)
            return new ArrayList<>(0);

        ApplicationCartContract dataInterface = ApplicationCartContract.getInstance();
        dataInterface.getDaoSession();
        AidEntityDao aidEntityDao = getEntityDao(AidEntity.class);

        QueryBuilder<AidEntity> queryBuilder = aidEntityDao.queryBuilder();
        // Only rows whose Ana equals guestId are returned, and the result keeps the order the
        // query gives.
        List<AidEntity> aidEntityList = queryBuilder.where(AidEntityDao.Properties.Ana.eq(guestId)).list();
        List<AidsData> aidsDataList = new ArrayList<>(aidEntityList.size());
        for (AidEntity aidItem : aidEntityList) {
            aidsDataList.add(fillData(aidItem));
        }
        return aidsDataList;
    }


    /**
     * Copies seven columns one to one; the entity's inventory_number column becomes
     * InventoryNumber.
     */
    private AidsData fillData(AidEntity aidEntity) {
        AidsData aidsData = new AidsData();

        aidsData.setAtr(aidEntity.getAtr());
        aidsData.setAna(aidEntity.getAna());
        aidsData.setSince(aidEntity.getSince());
        aidsData.setCode(aidEntity.getCode());
        aidsData.setInventoryNumber(aidEntity.getInventory_number());
        aidsData.setDescr(aidEntity.getDescr());
        aidsData.setNotes(aidEntity.getNotes());

        return aidsData;
    }

}
