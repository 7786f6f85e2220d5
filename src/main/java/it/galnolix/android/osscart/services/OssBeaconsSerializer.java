/*
 * Converts beacons between local database rows and sync items, in both directions. getBeacons
 * selects rows whose sync status is in the codes given to setSyncCodes and turns them into items
 * for upload. setBeacons applies the server's items to the table by MAC address, according to each
 * item's sync state. fillBeaconEntity and fillBeaconItem copy the three beacon fields across.
 */
package it.galnolix.android.osscart.services;

import it.galnolix.android.lib.base.infrastructure.greendao.DaoUtils;
import it.galnolix.android.lib.base.services.utils.SerializerUtils;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.BeaconEntityDao;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.beacons.infrastructure.greendao.entities.BeaconEntity;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.oss.OssBeacon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.Property;

public class OssBeaconsSerializer {

	private DaoSession mBeaconsDaoSession;

	private SerializerUtils mSerializerUtils;

	/**
	 * Must be set before getBeacons, which filters rows by sync status against these codes.
	 */
	private Collection<Object> mSyncCodes;

	public OssBeaconsSerializer(DaoSession beaconsDaoSession) {
		mBeaconsDaoSession = beaconsDaoSession;

		mSerializerUtils = SerializerUtils.getInstance();
	}

	public void setSyncCodes(Collection<Object> values) {
		mSyncCodes = values;
	}

	public List<OssBeacon> getBeacons() throws Exception {

		List<BeaconEntity> entities = DaoUtils.getEntitiesWithPropertyValues(mBeaconsDaoSession.getBeaconEntityDao(), BeaconEntityDao.Properties.SyncStatus,
				mSyncCodes);

		List<OssBeacon> items = new ArrayList<>();

		for (BeaconEntity entity : entities) {
			// Each item is a fresh OssBeacon created by reflection from its own class name.
			OssBeacon item = (OssBeacon) Class.forName(OssBeacon.class.getName()).newInstance();
			SyncItemState syncState = SyncItemState.getStateFromCode(entity.getSyncStatus());

			mSerializerUtils.fillItemSyncValues(item, entity);

			// When the item key is NK, the local row id is sent as the client id. The UPDATED
			// branch in setBeacons can then find the row by id instead of by MAC.
			if ("NK".equals(item.getKey()))
				item.setClientId(entity.getId());

			// Synchronized rows carry only sync metadata; every other state also carries MAC
			// address and associated item.
			if (!SyncItemState.SYNCHRONIZED.equals(syncState)) {
				fillBeaconItem(entity, item);
			}

			items.add(item);
		}

		mSerializerUtils.logSerialization("Beacons", items.size());

		return items;
	}

	public void setBeacons(List<OssBeacon> items) {

		mSerializerUtils.logDeserialization("BeaconItem", items.size());

		if (!items.isEmpty()) {
			BeaconEntityDao beaconEntityDao = mBeaconsDaoSession.getBeaconEntityDao();

			// Each item is matched to local rows by MAC address, treated as unique. The exception
			// is the UPDATED branch, which first tries the client id.
			for (OssBeacon item : items) {
				SyncItemState syncState = item.getSyncState();
				Property property = BeaconEntityDao.Properties.MacAddress;

				switch (syncState) {
					// Any existing row with the same MAC is deleted before the insert, so a
					// repeated NEW item leaves a single row.
					case NEW: {
						// remove eventually valid entity
						DaoUtils.deleteEntityWithUniquePropertyValue(beaconEntityDao, property, item.getMacAddress());

						//insert new
						BeaconEntity entity = new BeaconEntity();

						fillBeaconEntity(entity, item);
						beaconEntityDao.insert(entity);

						break;
					}
					case UPDATED: {

						// A null client id means lookup by MAC; otherwise by local id. If neither
						// finds a row, the item is inserted, so an update never gets lost.
						BeaconEntity entity;

						// Try to get the local saved associated_item
						if (item.getClientId() == null)
							entity = DaoUtils.getEntityWithUniquePropertyValue(beaconEntityDao, property, item.getMacAddress());
						else
							entity = beaconEntityDao.queryBuilder().where(BeaconEntityDao.Properties.Id.eq(item.getClientId())).unique();

						if (entity != null) {

							fillBeaconEntity(entity, item);
							beaconEntityDao.update(entity);
						} else {
							//insert new
							entity = new BeaconEntity();

							fillBeaconEntity(entity, item);
							beaconEntityDao.insert(entity);
						}

						break;
					}
					// Deletes by MAC only. If no row has that MAC, nothing happens.
					case DELETED: {
						// remove eventually valid entity
						DaoUtils.deleteEntityWithUniquePropertyValue(beaconEntityDao, property, item.getMacAddress());

						break;
					}
					// Existing rows are left untouched; a row is inserted only when none has this
					// MAC.
					case SYNCHRONIZED: {

						BeaconEntity entity = DaoUtils.getEntityWithUniquePropertyValue(beaconEntityDao, property, item.getMacAddress());

						if (entity == null) {
							//insert new
							entity = new BeaconEntity();

							fillBeaconEntity(entity, item);
							beaconEntityDao.insert(entity);
						}

						break;
					}
					default:
						mSerializerUtils.logMissingUpdate(item);
						break;
				}
			}
		}
	}

	public void fillBeaconEntity(BeaconEntity outputEntity, OssBeacon inputItem) {

		// The entity is always written as synchronized, whatever state the incoming item had.
		mSerializerUtils.fillEntitySyncValuesAsSynchronized(outputEntity, inputItem);

		outputEntity.setMacAddress(inputItem.getMacAddress());
		outputEntity.setAssociatedItemType(inputItem.getAssociatedItemType());
		outputEntity.setAssociatedItemKey(inputItem.getAssociatedItemKey());
	}

	public void fillBeaconItem(BeaconEntity inputEntity, OssBeacon outputItem) {

		outputItem.setMacAddress(inputEntity.getMacAddress());
		outputItem.setAssociatedItemType(inputEntity.getAssociatedItemType());
		outputItem.setAssociatedItemKey(inputEntity.getAssociatedItemKey());
		// Lgr is always sent as -1 for outgoing beacons.
		outputItem.setLgr(-1);
	}
}
