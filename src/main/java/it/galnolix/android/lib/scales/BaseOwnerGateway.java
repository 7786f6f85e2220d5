/*
 * Keeps the current owner in memory and notifies every registered listener after each setCurrent,
 * while subclasses provide the lookup by id.
 */
package it.galnolix.android.lib.scales;

import it.galnolix.android.lib.scales.data.OwnerEntity;

public abstract class BaseOwnerGateway implements OwnerGateway {
    private OwnerEntity owner;
    private ListenerHandler<OnCurrentOwnerChanged> listeners = new ListenerHandler<>();

    public abstract OwnerEntity getById(String id);

    @Override
    public void setCurrent(OwnerEntity owner) {
        this.owner = owner;
        // Listeners are notified even when the same owner is set again.
        listeners.raiseAll(OnCurrentOwnerChanged::currentOwnerChanged);
    }

    @Override
    public OwnerEntity getCurrent() {
        return owner;
    }

    @Override
    public Listenable<OnCurrentOwnerChanged> onCurrentOwnerChangedEvent() {
        return listeners;
    }
}
