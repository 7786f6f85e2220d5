/*
 * Owner gateway for setups without owners: setCurrent is ignored and both lookups return null.
 */
package it.galnolix.android.lib.scales;

import it.galnolix.android.lib.scales.data.OwnerEntity;

public class NoOwnerGateway implements OwnerGateway {
    /**
     * Listeners can register here but are never raised, since the current owner never changes.
     */
    private ListenerHandler<OnCurrentOwnerChanged> listeners = new ListenerHandler<>();

    @Override
    public void setCurrent(OwnerEntity owner) {
        //Does nothing
    }

    @Override
    public OwnerEntity getCurrent() {
        return null;
    }

    @Override
    public Listenable<OnCurrentOwnerChanged> onCurrentOwnerChangedEvent() {
        return listeners;
    }

    @Override
    public OwnerEntity getById(String id) {
        return null;
    }
}
