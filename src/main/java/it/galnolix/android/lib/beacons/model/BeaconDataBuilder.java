/*
 * Looks up stored beacon rows through a greenDAO session taken once from the session manager. A
 * row can be found by the MAC address of a BeaconObject or by the key and type of an associated
 * item. Each lookup returns the single matching entity, or throws BeaconEntryNotFoundException
 * when nothing matches.
 */
package it.galnolix.android.lib.beacons.model;

import it.galnolix.android.lib.beacons.configuration.beans.BeaconAssociatedItem;
import it.galnolix.android.lib.beacons.core.BeaconObject;
import it.galnolix.android.lib.beacons.core.exceptions.BeaconEntryNotFoundException;
import it.galnolix.android.lib.beacons.infrastructure.greendao.BeaconsDaoSessionManager;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.BeaconEntityDao;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.beacons.infrastructure.greendao.entities.BeaconEntity;

public class BeaconDataBuilder {

    private final DaoSession mDaoSession;
    private static BeaconDataBuilder sInstance;

    // PRIVATE METHODS
    private BeaconDataBuilder(BeaconsDaoSessionManager beaconsDaoSessionManager) {
        mDaoSession = beaconsDaoSessionManager.getSession();
    }

    // PUBLIC METHODS
    public static BeaconDataBuilder getInstance(BeaconsDaoSessionManager beaconsDaoSessionManager) {
        // Lazy singleton: the manager passed on the first call fixes the session for good, and the
        // arguments of later calls are ignored.
        if (sInstance == null) {
            sInstance = new BeaconDataBuilder(beaconsDaoSessionManager);
        }
        return sInstance;
    }

    public BeaconEntity getBeaconEntity(BeaconObject beaconObject) throws BeaconEntryNotFoundException {
        // Clearing the session's identity scope makes the query read current rows from the
        // database instead of returning entities cached in memory from earlier loads.
        mDaoSession.clear();
        BeaconEntity beaconEntity = mDaoSession.getBeaconEntityDao().queryBuilder()
                .where(BeaconEntityDao.Properties.MacAddress.eq(beaconObject.getMacAddress()))
                .unique();

        // unique() returns null when no row matches, and that case becomes the checked not-found
        // exception.
        if (beaconEntity == null) {
            throw new BeaconEntryNotFoundException();
        }

        return beaconEntity;
    }

    public BeaconEntity getBeaconEntityByAssociatedItem(BeaconAssociatedItem beaconAssociatedItem) throws BeaconEntryNotFoundException {
        mDaoSession.clear();
        // Both the item key and the item type must match, so equal keys of different types are
        // told apart.
        BeaconEntity beaconEntity = mDaoSession.getBeaconEntityDao().queryBuilder()
                .where(BeaconEntityDao.Properties.AssociatedItemKey.eq(beaconAssociatedItem.getKey()),
                        BeaconEntityDao.Properties.AssociatedItemType.eq(beaconAssociatedItem.getType()))
                .unique();

        if (beaconEntity == null) {
            throw new BeaconEntryNotFoundException();
        }

        return beaconEntity;
    }

}
