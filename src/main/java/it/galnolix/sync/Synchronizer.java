package it.galnolix.sync;

import java.util.Collection;
import java.util.Map;

/**
 * Server-side driver of one sync: an optional reset before initSync, then initSync, synchronize
 * with the client's updates, and endSync. synchronize returns the updates to apply on the client.
 */
public interface Synchronizer<T extends SyncItem> {

  /**
   *
   * @return the synchronization parameters available for a client during a synchronization
   * @throws it.galnolix.sync.SyncException
   */
  SyncParameters getSyncParameters() throws SyncException;

  /**
   * Initialize a sync
   *
   * @param syncMode The sync Mode
   * @param syncContext
   * @param syncStaticContext
   * @param sourceIDs the ids identifying the sink that is requesting the sync with the server source
   * @throws it.galnolix.sync.SyncException
   */
  void initSync(SyncMode syncMode, SyncContext syncContext, SyncStaticContext syncStaticContext, Map<String, String> sourceIDs) throws SyncException;
  
  /**
   * Reset the synch sink, deleting all the previous info on the server side.
   * To be called BEFORE 'initSync'
   * @throws SyncException 
   */
  void reset() throws SyncException;

  /**
   * Consume updates received from client (after initSync), and returns the update to apply to client
   * 
   * @param receivedUpdates
   * @return
   * @throws SyncException 
   */
  Collection<T> synchronize(Collection<T> receivedUpdates, SyncCache<SyncCache.SyncCacheKey, T> syncCache) throws SyncException;

  /**
   * Complete a sync
   *
   * @throws it.galnolix.sync.SyncException
   */
  void endSync() throws SyncException;
  
}
