/*
 * Extends SyncRemoteContext with new scales, a map from Long to Integer, and readed scales, a
 * collection of Integer, each with a getter and a setter.
 */
package it.galnolix.sync.communications;

import it.galnolix.sync.SyncRemoteContext;

import java.util.Collection;
import java.util.Map;

public interface SyncRemoteContextScale extends SyncRemoteContext {

    Map<Long, Integer> getNewScales();

    void setNewScales(Map<Long, Integer> newScales);

    Collection<Integer> getReadedScales();

    void setReadedScales(Collection<Integer> readedScales);
}
