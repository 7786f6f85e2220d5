/*
 * Holds one beacon as a sync item: its key and sync state plus a MAC address and the key and type
 * of an associated item. DefaultBeaconsSerializer creates these, or subclasses, by class name and
 * copies the beacon fields to and from BeaconEntity.
 */
package it.galnolix.android.lib.beacons.infrastructure;

import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;

/**
 * Subclasses passed to getBeacons need a public no-arg constructor, since they are created by
 * reflection.
 */
public class TempBeaconItem implements SyncItem {
    private String key;
    private SyncItemState syncState;

    /**
     * Required before storing: the table column is NOT NULL and UNIQUE.
     */
    private String macAddress;

    /**
     * Optional pair; both columns accept NULL.
     */
    private String associatedItemKey;
    private String associatedItemType;

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public SyncItemState getSyncState() {
        return syncState;
    }

    @Override
    public void setSyncState(SyncItemState syncState) {
        this.syncState = syncState;
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public Integer getLgr() {
        return null;
    }

    @Override
    public void setLgr(Integer lgr) {

    }

    @Override
    public SyncItem cloneForCache() {
        return null;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getAssociatedItemKey() {
        return associatedItemKey;
    }

    public void setAssociatedItemKey(String associatedItemKey) {
        this.associatedItemKey = associatedItemKey;
    }

    public String getAssociatedItemType() {
        return associatedItemType;
    }

    public void setAssociatedItemType(String associatedItemType) {
        this.associatedItemType = associatedItemType;
    }
}
