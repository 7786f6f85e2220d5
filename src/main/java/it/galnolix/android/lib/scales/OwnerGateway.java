/*
 * Defines how the current owner is tracked, how owners are looked up by id, and how changes are
 * subscribed to.
 */
package it.galnolix.android.lib.scales;

import it.galnolix.android.lib.scales.data.OwnerEntity;

public interface OwnerGateway {

    void setCurrent(OwnerEntity owner);
    OwnerEntity getCurrent();
    OwnerEntity getById(String id);
    Listenable<OnCurrentOwnerChanged> onCurrentOwnerChangedEvent();

    /**
     * The callback carries no argument, so listeners read the new owner through getCurrent.
     */
    public static interface OnCurrentOwnerChanged {
        void currentOwnerChanged();
    }
}
