/*
 * Loads the aid records stored for one guest, selected by the ana value, from the greenDAO session
 * and copies each one into an AidsData object. A single instance is created on first request and
 * then returned to every caller.
 */
package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.AidEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.AidEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.data.AidsData;

import java.util.ArrayList;
import java.util.List;

public class AidsDataBuilder {

    private static AidsDataBuilder sInstance;

    private AidsDataBuilder() {
    }

    public static AidsDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new AidsDataBuilder();
        }
        return sInstance;
    }

    public List<AidsData> getGuestAids(long ana) {
        List<AidsData> aidsData;

        // A zero or negative ana returns an empty list without querying the database, so
        // getGuestAids(0) gives size 0.
        if (ana <= 0) {
            return new ArrayList<>(0);
        }

        // The session is requested from the manager on each call, so the query always runs on the
        // session the manager currently returns.
        List<AidEntity> entities = OssCartDaoSessionManager.getInstance().getSession().getAidEntityDao()
                .queryBuilder()
                .where(AidEntityDao.Properties.Ana
                        .eq(ana))
                .list();

        aidsData = new ArrayList<>(entities.size());
        for (AidEntity entity : entities) {
            aidsData.add(fillData(entity));
        }

        return aidsData;
    }

    /**
     * Copies seven fields one by one; the entity's inventory_number becomes the camel-case
     * inventoryNumber.
     */
    private AidsData fillData(AidEntity entity) {
        AidsData aidsData = new AidsData();
        aidsData.setAtr(entity.getAtr());
        aidsData.setAna(entity.getAna());
        aidsData.setSince(entity.getSince());
        aidsData.setCode(entity.getCode());
        aidsData.setInventoryNumber(entity.getInventory_number());
        aidsData.setDescr(entity.getDescr());
        aidsData.setNotes(entity.getNotes());
        return aidsData;
    }

    /**
     * Clearing the instance makes the next getInstance call build a new one;
     * GreenDaoContentProviderFix calls this.
     */
    @Deprecated
    public static void tempDeleteSingleton() {
        sInstance = null;
    }
}
