package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ZoneGroupEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ZoneGroupEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.data.ZoneData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton with no state; the session is fetched on each query.
 */
public class ZoneGroupDataBuilder {

    private static ZoneGroupDataBuilder sInstance;

    private ZoneGroupDataBuilder() {
    }

    public static ZoneGroupDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new ZoneGroupDataBuilder();
        }
        return sInstance;
    }

    /**
     * Every zone group ordered by descr, typed "G".
     */
    public List<ZoneData> getAllZoneGroups() {
        List<ZoneGroupEntity> entities = OssCartDaoSessionManager.getInstance().getSession().getZoneGroupEntityDao()
                .queryBuilder()
                .orderAsc(ZoneGroupEntityDao.Properties.Descr)
                .list();

        List<ZoneData> zoneData = new ArrayList<>(entities.size());
        for (ZoneGroupEntity entity : entities) {
            ZoneData data = new ZoneData();
            data.setId(entity.getId());
            data.setCst(entity.getCst().intValue());
            data.setCode(entity.getCode());
            data.setDescr(entity.getDescr());
            data.setColor(entity.getColor());
            data.setType("G");
            zoneData.add(data);
        }
        return zoneData;
    }

    @Deprecated
    public static void tempDeleteSingleton() {
        sInstance = null;
    }
}
