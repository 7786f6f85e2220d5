/*
 * Writes beacon-to-item associations into the greenDAO store and keeps each row's sync status in
 * step with local changes. createAssociation builds a NEW entity, and updateAssociation finds the
 * existing one by MAC address through BeaconDataBuilder. Both fill the same three fields with
 * fillEntity before saving through insertOrReplace. deleteEntity either removes a row outright or
 * marks it DELETED, depending on whether its status is still NEW.
 */
package it.galnolix.android.lib.beacons.model;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.beacons.configuration.beans.BeaconAssociatedItem;
import it.galnolix.android.lib.beacons.configuration.beans.BeaconItem;
import it.galnolix.android.lib.beacons.core.exceptions.BeaconEntryNotFoundException;
import it.galnolix.android.lib.beacons.infrastructure.greendao.BeaconsDaoSessionManager;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.beacons.infrastructure.greendao.entities.BeaconEntity;
import it.galnolix.sync.SyncItemState;

public class BeaconRegistrator {

    private final BeaconsDaoSessionManager mDaoSessionManager;
    private final DaoSession mDaoSession;
    private static BeaconRegistrator sInstance;

    // PRIVATE METHODS
    private BeaconRegistrator(BeaconsDaoSessionManager beaconsDaoSessionManager) {
        mDaoSessionManager = beaconsDaoSessionManager;
        mDaoSession = beaconsDaoSessionManager.getSession();
    }

    // PUBLIC METHODS
    public static BeaconRegistrator getInstance(BeaconsDaoSessionManager beaconsDaoSessionManager) {
        // Same lazy singleton rule as BeaconDataBuilder: only the first manager passed is kept.
        if (sInstance == null) {
            sInstance = new BeaconRegistrator(beaconsDaoSessionManager);
        }
        return sInstance;
    }

    public BeaconEntity createAssociation(BeaconItem beaconItem, BeaconAssociatedItem beaconAssociatedItem) {
        BeaconEntity beaconEntity = new BeaconEntity();
        // A fixed literal key and the NEW status mark the row as created locally. Its id stays
        // null, so insertOrReplace adds a new row.
        beaconEntity.setKey("NK");
        beaconEntity.setSyncStatus(SyncItemState.NEW.getCode());
        fillEntity(beaconEntity, beaconItem, beaconAssociatedItem);
        updateEntity(beaconEntity);
        return beaconEntity;
    }

    public void updateAssociation(BeaconItem beaconItem, BeaconAssociatedItem beaconAssociatedItem) throws BeaconEntryNotFoundException {
        // Throws BeaconEntryNotFoundException when no row has this beacon's MAC address, and
        // nothing is written in that case.
        BeaconEntity beaconEntity = BeaconDataBuilder.getInstance(mDaoSessionManager).getBeaconEntity(beaconItem.getBeaconObject());
        // A row still NEW stays NEW, so a later deleteEntity removes it outright. Any other status
        // becomes UPDATED, including a row already marked DELETED.
        if (!beaconEntity.getSyncStatus().equals(SyncItemState.NEW.getCode())) {
            beaconEntity.setSyncStatus(SyncItemState.UPDATED.getCode());
        }
        fillEntity(beaconEntity, beaconItem, beaconAssociatedItem);
        updateEntity(beaconEntity);
    }

    public void updateEntity(BaseEntity entity) {
        // insertOrReplace writes by primary key, replacing the stored row with the entity's
        // current field values.
        mDaoSession.insertOrReplace(entity);
    }

    public void deleteEntity(BaseEntity entity) {
        // Se l'elemento risulta creato localmente eseguiamo una vera cancellazione
        if (entity.getSyncStatus().equals(SyncItemState.NEW.getCode())) {
            mDaoSession.delete(entity);
        }
        // altrimenti lo indichiamo come cancellato
        else {
            entity.setSyncStatus(SyncItemState.DELETED.getCode());
            updateEntity(entity);
        }
    }

    // PRIVATE METHODS
    private BeaconEntity fillEntity(BeaconEntity beaconEntity, BeaconItem beaconItem, BeaconAssociatedItem beaconAssociatedItem) {
        beaconEntity.setMacAddress(beaconItem.getBeaconObject().getMacAddress());
        beaconEntity.setAssociatedItemType(beaconAssociatedItem.getType());
        beaconEntity.setAssociatedItemKey(beaconAssociatedItem.getKey());
        return beaconEntity;
    }
}
