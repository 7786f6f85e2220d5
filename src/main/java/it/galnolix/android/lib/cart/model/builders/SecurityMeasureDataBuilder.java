/*
 * Loads security measures for one guest from the session given to CartBaseBuilder. getMtpByAna
 * filters on the Ana column and maps each row to a SecurityMeasureData through fillData.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.SecurityMeasureEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.SecurityMeasureEntity;
import it.galnolix.android.lib.cart.model.data.SecurityMeasureData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;

public class SecurityMeasureDataBuilder extends CartBaseBuilder {


    public SecurityMeasureDataBuilder(AbstractDaoSession daoSession) {
        super(daoSession);
    }


    public List<SecurityMeasureData> getMtpByAna(long ana) {
        // Returns an empty list for ana 0 or below, such as -1, so no query reaches the database.
        if(ana <= 0) return new ArrayList<>(0);



        List<SecurityMeasureEntity> securityMeasureEntities =
                getEntityDao(SecurityMeasureEntity.class)
                        .queryBuilder()
                        .where(SecurityMeasureEntityDao.Properties.Ana.eq(ana))
                        .list();
        // Presized to the row count since the loop adds one data object per entity.
        List<SecurityMeasureData> securityMeasureData = new ArrayList<>(securityMeasureEntities.size());

        for(SecurityMeasureEntity entity : securityMeasureEntities){
            securityMeasureData.add(fillData(entity));
        }
        return securityMeasureData;
    }


    /**
     * Copies only ana, since and descr into the data object.
     */
    private SecurityMeasureData fillData(SecurityMeasureEntity securityMeasure){
        SecurityMeasureData securityMeasureData = new SecurityMeasureData();
        securityMeasureData.setAna(securityMeasure.getAna());
        securityMeasureData.setSince(securityMeasure.getSince());
        securityMeasureData.setDescr(securityMeasure.getDescr());

        return securityMeasureData;
    }




}
