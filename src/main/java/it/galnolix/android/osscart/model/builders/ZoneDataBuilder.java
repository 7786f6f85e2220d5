package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ZoneEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ZoneEntity;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.data.ZoneData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton with no state; the session is fetched on each query.
 */
public class ZoneDataBuilder {

    private static ZoneDataBuilder sInstance;

    private ZoneDataBuilder() {
    }

    public static ZoneDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new ZoneDataBuilder();
        }
        return sInstance;
    }

    /**
     * Same rows as the t_zones view: first "all zones" (cst 0, type "A"), then the zones ("N")
     * and the zone groups ("G"), each ordered by descr.
     */
    public List<ZoneData> getAllZones() {
        List<ZoneData> zoneData = new ArrayList<>();

        ZoneData all = new ZoneData();
        all.setId(0L);
        all.setCst(0);
        all.setType("A");
        all.setCode(OssApplication.getContext().getString(R.string.compact_zones_code_all));
        all.setDescr(OssApplication.getContext().getString(R.string.compact_zones_descr_all));
        all.setColor(null);
        zoneData.add(all);

        List<ZoneEntity> entities = OssCartDaoSessionManager.getInstance().getSession().getZoneEntityDao()
                .queryBuilder()
                .orderAsc(ZoneEntityDao.Properties.Descr)
                .list();
        for (ZoneEntity entity : entities) {
            ZoneData data = new ZoneData();
            data.setId(entity.getId());
            data.setCst(entity.getCst().intValue());
            data.setCode(entity.getCode());
            data.setDescr(entity.getDescr());
            data.setColor(entity.getColor());
            data.setType("N");
            zoneData.add(data);
        }

        zoneData.addAll(ZoneGroupDataBuilder.getInstance().getAllZoneGroups());
        return zoneData;
    }

    @Deprecated
    public static void tempDeleteSingleton() {
        sInstance = null;
    }
}
