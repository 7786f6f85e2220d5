/*
 * Moves beacon records between sync items and the greenDAO beacons table. setBeacons applies each
 * incoming item's sync state to the table, and getBeacons reads back the rows whose sync status is
 * among the stored sync codes, creating items from a class name. All beacon field copying in both
 * directions goes through the callback given at construction, so this class's own fill methods run
 * only when that callback routes to them. getBeacons filters on whatever setSyncCodes last stored.
 */
package it.galnolix.android.lib.beacons.infrastructure;

import it.galnolix.android.lib.base.infrastructure.greendao.DaoUtils;
import it.galnolix.android.lib.base.services.utils.SerializerUtils;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.BeaconEntityDao;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.beacons.infrastructure.greendao.entities.BeaconEntity;
import it.galnolix.sync.SyncItemState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.Property;

public class DefaultBeaconsSerializer implements BeaconsSerializerInterface {

    private SerializerUtils mSerializerUtils;

    /**
     * Receives every field copy made by setBeacons and getBeacons.
     */
    private BeaconsSerializerInterface mCallback;
    private DaoSession mBeaconsDaoSession;
    /**
     * Sync status values that getBeacons selects rows by; unset until setSyncCodes is called.
     */
    private Collection<Object> mSyncCodes;

    public DefaultBeaconsSerializer(DaoSession beaconsDaoSession, BeaconsSerializerInterface callback) {
        mBeaconsDaoSession = beaconsDaoSession;
        mCallback = callback;

        mSerializerUtils = SerializerUtils.getInstance();
    }

    public void setSyncCodes(Collection<Object> syncCodes) {
        mSyncCodes = syncCodes;
    }

    public <T extends TempBeaconItem> void setBeacons(List<T> beacons) {
        // The count is logged even for an empty list.
        mSerializerUtils.logDeserialization("BeaconItem", beacons.size());
        // An empty list returns without fetching the DAO.
        if (!beacons.isEmpty()) {
            BeaconEntityDao beaconEntityDao = mBeaconsDaoSession.getBeaconEntityDao();
            Property key = BeaconEntityDao.Properties.Key;
            BeaconEntity beaconEntity;
            for (T beacon : beacons) {
                SyncItemState syncState = beacon.getSyncState();
                // Switching on a null sync state throws NullPointerException before any case runs.
                switch (syncState) {
                    // Any row with the same key is deleted before the insert, so re-sending a NEW
                    // item replaces it instead of adding a second row; the UNIQUE MAC_ADDRESS
                    // column still rejects an insert whose MAC is held by a row with another key.
                    case NEW:
                        DaoUtils.deleteEntityByKey(beaconEntityDao, key, beacon.getKey());
                        beaconEntity = new BeaconEntity();
                        mCallback.fillBeaconEntity(beaconEntity, beacon);
                        beaconEntityDao.insert(beaconEntity);
                        break;
                    // Acts as an upsert: the row with this key is updated in place, or a new row
                    // is inserted when none exists.
                    case UPDATED:
                        beaconEntity = DaoUtils.getEntityWithUniquePropertyValue(beaconEntityDao, key, beacon.getKey());
                        if (beaconEntity != null) {
                            mCallback.fillBeaconEntity(beaconEntity, beacon);
                            beaconEntityDao.update(beaconEntity);
                        } else {
                            beaconEntity = new BeaconEntity();
                            mCallback.fillBeaconEntity(beaconEntity, beacon);
                            beaconEntityDao.insert(beaconEntity);
                        }
                        break;
                    // Removes the row by key; no entity is built or filled.
                    case DELETED:
                        DaoUtils.deleteEntityByKey(beaconEntityDao, key, beacon.getKey());
                        break;
                    // Inserts only when the key is missing; an existing row is left as it is,
                    // keeping its local values.
                    case SYNCHRONIZED:
                        beaconEntity = DaoUtils.getEntityWithUniquePropertyValue(beaconEntityDao, key, beacon.getKey());
                        if (beaconEntity == null) {
                            beaconEntity = new BeaconEntity();
                            mCallback.fillBeaconEntity(beaconEntity, beacon);
                            beaconEntityDao.insert(beaconEntity);
                        }
                        break;
                    // Any other state writes nothing and is only logged.
                    default:
                        mSerializerUtils.logMissingUpdate(beacon);
                        break;
                }
            }
        }
    }


    @Override
    public void fillBeaconEntity(BeaconEntity entity, TempBeaconItem beaconItem) {
        // Sync fields are filled through SerializerUtils first, then the three beacon fields are
        // copied.
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(entity, beaconItem);

        // The MAC address must be non-null, since its column is NOT NULL and bindValues binds it
        // without a null check.
        entity.setMacAddress(beaconItem.getMacAddress());
        entity.setAssociatedItemType(beaconItem.getAssociatedItemType());
        entity.setAssociatedItemKey(beaconItem.getAssociatedItemKey());
    }

    /**
     * For each matching row, creates an instance of the named class, fills its sync values, and
     * copies beacon fields only when the row is not synchronized. Because T erases to
     * TempBeaconItem, a class name of another type fails with ClassCastException.
     */
    public <T extends TempBeaconItem> List<T> getBeacons(String clazz) throws Exception {
        BeaconEntityDao beaconEntityDao = mBeaconsDaoSession.getBeaconEntityDao();
        List<BeaconEntity> beacons = DaoUtils.getEntitiesWithPropertyValues(beaconEntityDao, BeaconEntityDao.Properties.SyncStatus, mSyncCodes);

        List<T> items = new ArrayList<>();
        for (BeaconEntity beacon : beacons) {
            // The named class needs an accessible no-arg constructor; reflection failures
            // propagate through the throws Exception clause.
            T item = (T) Class.forName(clazz).newInstance();

            SyncItemState syncState = SyncItemState.getStateFromCode(beacon.getSyncStatus());
            mSerializerUtils.fillItemSyncValues(item, beacon);

            // A SYNCHRONIZED row comes back carrying only what fillItemSyncValues sets, with MAC
            // and associated fields left null.
            if (!SyncItemState.SYNCHRONIZED.equals(syncState)) {
                mCallback.fillBeaconItem(item, beacon);
            }
            items.add(item);
        }

        mSerializerUtils.logSerialization("Beacons", items.size());
        return items;
    }

    @Override
    public void fillBeaconItem(TempBeaconItem item, BeaconEntity entity) {
        // Copies only the beacon fields; key and sync state come from fillItemSyncValues in
        // getBeacons.
        item.setMacAddress(entity.getMacAddress());
        item.setAssociatedItemType(entity.getAssociatedItemType());
        item.setAssociatedItemKey(entity.getAssociatedItemKey());
    }
}
