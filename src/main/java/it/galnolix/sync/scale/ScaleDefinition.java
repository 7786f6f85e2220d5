package it.galnolix.sync.scale;

import it.galnolix.sync.SyncItemState;

/**
 * Abstract base for a scale definition (the type of a scale). Subclasses fill their cached copies
 * through copyDataOn.
 */
public abstract class ScaleDefinition extends SyncItemScale {

    public ScaleDefinition() {
        super();
    }

    /**
     * Copies key and lgr onto an existing subclass instance and marks it CACHED whatever this
     * item's state is.
     */
    protected void copyDataOn(ScaleDefinition clone) {
        clone.setKey(this.getKey());
        clone.setSyncState(SyncItemState.CACHED);
        clone.setLgr(this.getLgr());
    }
}
