/*
 * Extends the remote sync context with accessors for new scales, keyed by Long, the collection of
 * readed scales, and an app version code.
 */
package it.galnolix.sync.scale;

import it.galnolix.sync.SyncRemoteContext;

import java.util.Collection;
import java.util.Map;

/**
 * Contesto remoto di sincronizzazione (centrale - sede )
 */
public interface SyncRemoteContextScale extends SyncRemoteContext {

    public Map<Long, Integer> getNewScales();

    public void setNewScales(Map<Long, Integer> newScales);

    public Collection<Integer> getReadedScales();

    public void setReadedScales(Collection<Integer> readed);

    /**
     * This interface declares only a getter for the version code, with no matching setter.
     */
    public Integer getAppVersCode();
}
