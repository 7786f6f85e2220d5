/*
 * Beacon configuration screen that pairs a chosen beacon with a user through the beacon
 * registrator and lets the latest pairing be undone. Three loaders feed the base fragment: id 0
 * lists beacons, id 1 the filters, and id 2 the items that can be associated. filterChanged and
 * beaconsUpdated reload loaders 2 and 0, so those loaders must have been created first.
 * confirmSelection saves the affected rows in mUndoEntities and any newly created row in
 * mDeleteEntities, and onUndo replays both lists. Both lists are cleared at the start of each
 * confirmation, so only the latest one can be undone.
 */
package it.galnolix.android.osscart.application.fragments;

import android.os.Bundle;

import androidx.loader.content.Loader;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.beacons.configuration.BaseBeaconsConfigFragment;
import it.galnolix.android.lib.beacons.configuration.beans.BeaconAssociatedItem;
import it.galnolix.android.lib.beacons.configuration.beans.BeaconFilterObject;
import it.galnolix.android.lib.beacons.configuration.beans.BeaconItem;
import it.galnolix.android.lib.beacons.core.exceptions.BeaconEntryNotFoundException;
import it.galnolix.android.lib.beacons.infrastructure.greendao.entities.BeaconEntity;
import it.galnolix.android.lib.beacons.model.BeaconDataBuilder;
import it.galnolix.android.lib.beacons.model.BeaconRegistrator;
import it.galnolix.android.osscart.beacon.loaders.OssAssociatedItemLoader;
import it.galnolix.android.osscart.beacon.loaders.OssBeaconsLoader;
import it.galnolix.android.osscart.beacon.loaders.OssFilterLoader;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartBeaconsDaoSessionManager;

import java.util.ArrayList;
import java.util.List;

public class OssConfBeaconFragment extends BaseBeaconsConfigFragment  {

    /**
     * Set only when loader id 2 is created; filterChanged switches its data type.
     */
    private OssAssociatedItemLoader mObjectLoader;
    private OssBeaconsLoader mBeaconsLoader;

    /**
     * Rows read before the latest confirmation; onUndo passes each one back to updateEntity.
     */
    private List<BaseEntity> mUndoEntities = new ArrayList<>();
    /**
     * Rows created by the latest confirmation; onUndo deletes them.
     */
    private List<BaseEntity> mDeleteEntities = new ArrayList<>();

    BeaconDataBuilder mBeaconDataBuilder = BeaconDataBuilder.getInstance(OssCartBeaconsDaoSessionManager.getInstance());
    BeaconRegistrator mBeaconRegistrator = BeaconRegistrator.getInstance(OssCartBeaconsDaoSessionManager.getInstance());


    public static  OssConfBeaconFragment newInstance() {
        return new OssConfBeaconFragment();
    }

    @Override
    public Loader<List<Object>> onCreateLoader(int id, Bundle bundle) {
        // Any id other than 0, 1 or 2 yields null.
        switch (id) {
            case 0:
                return mBeaconsLoader = new OssBeaconsLoader(getContext());

            case 1:
                return new OssFilterLoader(getContext());

            case 2:
                return mObjectLoader = new OssAssociatedItemLoader(getContext(), "USER");
        }
        return null;
    }

    @Override
    public void filterChanged(BeaconFilterObject filter) {
        // Any filter key other than USER selects ROOM data; getKey() must not be null, or equals
        // throws.
        if (filter.getKey().equals("USER"))
            mObjectLoader.setDataType("USER");
        else
            mObjectLoader.setDataType("ROOM");

        // onContentChanged reloads at once if the loader is started, or marks the change for its
        // next start.
        mObjectLoader.onContentChanged();
    }

    @Override
    public void beaconsUpdated() {
        mBeaconsLoader.onContentChanged();
    }

    @Override
    public void confirmSelection(BeaconItem beacon, BeaconAssociatedItem item) {
        clearSelection();
        mUndoEntities.clear();
        mDeleteEntities.clear();
        // Only USER items touch the database; ROOM items fall through and leave both undo lists
        // empty.
        if (item.getType().equals("USER")) {
            // The backup has to run before the delete and update below, or the rows saved for undo
            // would already hold the new pairing.
            backupEntities(beacon, item);

            // beacon agganciato ad altro utente: aggiorno DB e cancello assegnazione
            try {
                // The row of the beacon already tied to this user is removed, so the user ends up
                // with one beacon; a missing row is ignored.
                BeaconEntity e = mBeaconDataBuilder.getBeaconEntityByAssociatedItem(item);
                mBeaconRegistrator.deleteEntity(e);
            } catch (BeaconEntryNotFoundException e) {}

            // This tries to repoint the beacon's existing row at the user. If the beacon has no
            // row yet, a new one is created and queued for deletion on undo.
            try {
                mBeaconRegistrator.updateAssociation(beacon, item);
            } catch (BeaconEntryNotFoundException e) {
                // Crea nuova entry associando al beacon il nuovo utente
                BeaconEntity entity = mBeaconRegistrator.createAssociation(beacon, item);
                mDeleteEntities.add(entity);
            }
        } else if (item.getType().equals("ROOM")) {
        }
    }

    /**
     * Collects up to two rows to restore on undo: the beacon's current row, and the row of the
     * beacon already tied to this item. Either lookup may find nothing and is then skipped.
     */
    private void backupEntities(BeaconItem beacon, BeaconAssociatedItem item) {
        // Il beacon è già agganciato ad un utente?
        try {
            BeaconEntity b = mBeaconDataBuilder.getBeaconEntity(beacon.getBeaconObject());
            mUndoEntities.add(b);
        } catch (BeaconEntryNotFoundException e) { }

        // Esiste già un beacon associato all'utente?
        try {
            BeaconEntity b = mBeaconDataBuilder.getBeaconEntityByAssociatedItem(item);
            mUndoEntities.add(b);
        } catch (BeaconEntryNotFoundException e) { }
    }

    @Override
    public void onUndo() {
        // Saved rows are written back first, and then the row created by the confirmation is
        // deleted.
        for (BaseEntity be : mUndoEntities)
            mBeaconRegistrator.updateEntity(be);
        for (BaseEntity be : mDeleteEntities)
            mBeaconRegistrator.deleteEntity(be);
        hideUndoWindow();
    }

    @Override
    public void onUndoTimeExpire() {
        hideUndoWindow();
    }
}
