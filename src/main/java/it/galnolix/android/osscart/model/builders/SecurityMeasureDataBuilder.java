/*
 * Turns the security measures stored for one guest in the cart database into SecurityMeasureData
 * objects, in the order the query returns them. The lazily created singleton holds no fields and
 * fetches the session from OssCartDaoSessionManager on every call.
 */
package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.SecurityMeasureEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.SecurityMeasureEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.data.SecurityMeasureData;

import java.util.ArrayList;
import java.util.List;

public class SecurityMeasureDataBuilder {

    private static SecurityMeasureDataBuilder sInstance;

    private SecurityMeasureDataBuilder() {

    }

    /**
     * Created on the first call; tempDeleteSingleton clears it so the next call creates a new
     * instance.
     */
    public static SecurityMeasureDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new SecurityMeasureDataBuilder();
        }
        return sInstance;
    }

    @Deprecated
    public static void tempDeleteSingleton() {
        sInstance = null;
    }

    public List<SecurityMeasureData> getMtpByAna(long ana) {
        // Ids of zero or below return an empty list without a query.
        if (ana <= 0) {
            return new ArrayList<>(0);
        }

        List<SecurityMeasureEntity> securityMeasureEntities = OssCartDaoSessionManager.getInstance().getSession()
                .getSecurityMeasureEntityDao().queryBuilder().where(SecurityMeasureEntityDao.Properties.Ana
                .eq(ana)).list();

        // Sized to the result count, since each entity yields exactly one data object.
        List<SecurityMeasureData> securityMeasureDataList = new ArrayList<>(securityMeasureEntities.size());

        for (SecurityMeasureEntity securityMeasureEntity : securityMeasureEntities) {
            securityMeasureDataList.add(fillData(securityMeasureEntity));
        }

        return securityMeasureDataList;
    }

    /**
     * Copies ana, since, descr and notes into a new data object for each entity.
     */
    private SecurityMeasureData fillData(SecurityMeasureEntity securityMeasureEntity) {
        SecurityMeasureData securityMeasureData = new SecurityMeasureData();
        securityMeasureData.setAna(securityMeasureEntity.getAna());
        securityMeasureData.setSince(securityMeasureEntity.getSince());
        securityMeasureData.setDescr(securityMeasureEntity.getDescr());
        securityMeasureData.setNotes(securityMeasureEntity.getNotes());

        return securityMeasureData;
    }
}
