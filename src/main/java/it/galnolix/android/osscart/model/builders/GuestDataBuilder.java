/*
 * Turns guest rows into GuestData objects, either one guest by primary key or all guests in a zone
 * or zone group. A zone code is first tried as a zone group; a group is expanded to its member
 * zones through the zone relation table, and guests are then filtered by those zones. Codes 0 and
 * -1 stand for no zone and return every guest. Only a few fields are copied into each GuestData.
 */
package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.GuestEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ZoneGroupEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ZoneRelEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.GuestEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ZoneGroupEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ZoneRelEntity;
import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class GuestDataBuilder {

    private static GuestDataBuilder sInstance;

    /**
     * The session is fixed at construction, so a new instance made after tempDeleteSingleton
     * captures the session the manager provides at that time.
     */
    private final DaoSession mDaoSession;

    private GuestDataBuilder() {
        mDaoSession = OssCartDaoSessionManager.getInstance().getSession();
    }

    public static GuestDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new GuestDataBuilder();
        }
        return sInstance;
    }

    /**
     * Looks the guest up by primary key, not by ana; a missing guest is logged and an empty
     * GuestData is returned instead of null.
     */
    public GuestData getGuestById(long id) {
        GuestEntity entity = mDaoSession.getGuestEntityDao().load(id);
        if (entity == null) {
            LogManager.getInstance().logEvent("Guest con ID (non ana):" + id + " non trovato!", LogManager.LOG_LEVEL_WARN);
            return new GuestData();
        }
        return fillData(entity);
    }

    public List<GuestData> getGuestByZoneOrZoneGroup(int code) {
        // A code of 0 or -1 skips all zone filtering, and every guest is returned.
        if (noZoneSelected(code)) {
            return getAllGuests();
        }

        // unique() throws if more than one group has this cst. For example, if code 7 is a group
        // whose relation rows list zones 3 and 4, the guests in zones 3 or 4 are returned; if 7 is
        // not a group, the guests in zone 7 are returned.
        ZoneGroupEntity zoneGroup = mDaoSession.getZoneGroupEntityDao().queryBuilder()
                .where(ZoneGroupEntityDao.Properties.Cst.eq(code))
                .unique();

        List<Integer> zoneList = new ArrayList<>();

        if (zoneGroup == null) {
            zoneList.add(code);
        } else {
            zoneList.addAll(getZonesForGroup(zoneGroup));
        }

        return getGuestByZones(zoneList);
    }

    /**
     * Collects the zone of each relation row for the group's cst; a group with no relation rows
     * gives an empty zone list.
     */
    private List<Integer> getZonesForGroup(ZoneGroupEntity zoneGroup) {
        return mDaoSession.getZoneRelEntityDao().queryBuilder()
                .where(ZoneRelEntityDao.Properties.Zone_group.eq(zoneGroup.getCst()))
                .list()
                .stream()
                .map(ZoneRelEntity::getZone)
                .collect(Collectors.toList());
    }

    private List<GuestData> getGuestByZones(List<Integer> zoneList) {
        return mDaoSession.getGuestEntityDao().queryBuilder()
                .where(GuestEntityDao.Properties.Zone.in(zoneList))
                .list()
                .stream()
                .map(this::fillData).collect(Collectors.toList());
    }

    private List<GuestData> getAllGuests() {
        return mDaoSession.getGuestEntityDao().loadAll().stream()
                .map(this::fillData)
                .collect(Collectors.toList());
    }

    /**
     * Only id, key, ana, ric, first name and last name are copied; every other field keeps its
     * default.
     */
    private GuestData fillData(GuestEntity entity) {
        GuestData guestData = new GuestData();
        guestData.setId(entity.getId());
        guestData.setKey(entity.getKey());
        guestData.setAna(entity.getAna());
        // A null ric is stored as -1.
        guestData.setRic(entity.getRic() != null ? entity.getRic() : -1);
        guestData.setFirstName(entity.getName());
        guestData.setLastName(entity.getSurname());
        return guestData;
    }

    /**
     * Treats both 0 and -1 as no zone selected.
     */
    private boolean noZoneSelected(int mZone) {
        return (mZone == 0 || mZone == -1);
    }

    /**
     * Clears the shared instance so that a later getInstance call creates a new builder.
     */
    @Deprecated
    public static void tempDeleteSingleton() {
        sInstance = null;
    }
}
