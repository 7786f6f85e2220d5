package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ZoneRelEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ZoneRelEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton with no state; the session is fetched on each query.
 */
public class ZoneRelDataBuilder {

    private static ZoneRelDataBuilder sInstance;

    private ZoneRelDataBuilder() {
    }

    public static ZoneRelDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new ZoneRelDataBuilder();
        }
        return sInstance;
    }

    /**
     * The zones of the zone group with this cst. A plain zone has no relations and gives an empty
     * list, which callers may add to.
     */
    public List<Integer> getZonesOf(int zoneGroup) {
        List<ZoneRelEntity> rels = OssCartDaoSessionManager.getInstance().getSession().getZoneRelEntityDao()
                .queryBuilder()
                .where(ZoneRelEntityDao.Properties.Zone_group.eq(zoneGroup))
                .list();

        List<Integer> zones = new ArrayList<>(rels.size());
        for (ZoneRelEntity rel : rels) {
            zones.add(rel.getZone());
        }
        return zones;
    }
}
