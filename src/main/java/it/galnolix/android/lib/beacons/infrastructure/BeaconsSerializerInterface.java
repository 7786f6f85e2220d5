/*
 * Two copy hooks between the in-memory TempBeaconItem and the stored BeaconEntity, one per
 * direction; DefaultBeaconsSerializer both implements and calls them.
 */
package it.galnolix.android.lib.beacons.infrastructure;

import it.galnolix.android.lib.beacons.infrastructure.greendao.entities.BeaconEntity;

public interface BeaconsSerializerInterface {

    void fillBeaconEntity(BeaconEntity beaconEntity, TempBeaconItem tempBeaconItem);

    void fillBeaconItem(TempBeaconItem tempBeaconItem, BeaconEntity beaconEntity);
}
