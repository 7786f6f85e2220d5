package it.galnolix.sync;

import java.sql.Connection;

/**
 * Same open, use, close order as SyncSource, but it only yields the SyncParameters for the client,
 * so getSyncParameters belongs between openSource and closeSource.
 */
public interface SyncSourceParameters {

  /**
   * Open the sync source
   *
   * @param connection    connection to the database where a record per each sync item can be retrieved
   * @param remoteContext specifies the sync context like the saas customer data
   * @throws it.galnolix.sync.SyncException in case the destination can not be opened
   */
  void openSource(SyncRemoteContext remoteContext, Connection connection) throws SyncException;

  /**
   * Gets the sync parameters available for a client during a synchronization
   * @return the sync parameters available for a client during a synchronization
   */
  SyncParameters getSyncParameters() throws SyncException;

  /**
   * Close the sync source
   * @throws it.galnolix.sync.SyncException in the end operation of a sync sink and source pair connection maybe some kind of problems arise. In this case the changes are not valid for the entire sink
   */
  void closeSource() throws SyncException;

}
