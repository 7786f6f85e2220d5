/*
 * Holds one stored beacon record for greenDAO: a row id, plus the key and sync status that
 * BaseEntity requires, the beacon's MAC address, and the key and type of the item the beacon is
 * associated with. BeaconRegistrator fills and writes these objects, and BeaconDataBuilder reads
 * them back either by MAC address or by associated item.
 */
package it.galnolix.android.lib.beacons.infrastructure.greendao.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class BeaconEntity implements BaseEntity {

    private Long id;
    private String key;

    /**
     * Holds a SyncItemState code. BeaconRegistrator compares it with the NEW code to decide
     * whether an edit marks the row UPDATED and whether a delete removes the row.
     */
    private String syncStatus;

    /**
     * BeaconDataBuilder matches this by exact equality, so it must be stored in the same form that
     * BeaconObject.getMacAddress returns.
     */
    private String macAddress;

    /**
     * Used together with associatedItemType to find a beacon from its item, and both values must
     * match.
     */
    private String associatedItemKey;

    private String associatedItemType;

    public BeaconEntity() {
    }

    public BeaconEntity(Long id) {
        this.id = id;
    }

    public BeaconEntity(Long id, String key, String syncStatus, String macAddress, String associatedItemKey, String associatedItemType) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.macAddress = macAddress;
        this.associatedItemKey = associatedItemKey;
        this.associatedItemType = associatedItemType;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getSyncStatus() {
        return syncStatus;
    }

    @Override
    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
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
