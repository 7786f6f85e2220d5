package it.galnolix.sync;

import java.sql.Connection;
import java.util.List;

/**
 * Per-type source of sync items bound to one remote context and JDBC connection. Order:
 * openSource, then reads, adds, updates, removals, merges and conflict resolutions, then
 * closeSource; use before opening may throw SyncException. Removal only marks items deleted, and
 * getAllItems leaves out deleted items and those compiled by other sinks. Boolean results report
 * success; technical failures are thrown, and a failing conflict resolution requires every change
 * to be rolled back.
 */
public interface SyncSource<T extends SyncItem> {

  /**
   * Open the sync source
   *
   * @param remoteContext specifies the sync context like the saas customer data
   * @param connection    connection to the database where a record per each sync item can be retrieved
   * @throws SyncException in case the destination can not be opened
   */
  void openSource(SyncRemoteContext remoteContext, Connection connection) throws SyncException;

  /**
   * Get the type of sync items contained in this sync source
   * @return the type of sync items contained in this sync source. Null values are not allowed
   */
  String getItemsType();

  /**
   * Get the sync item referenced by the oid parameter
   * @param oid the oid of the sync item to retrieve
   * @return the sync item referenced by the oid parameter
   */
  T getSyncItemFromKey(String oid) throws SyncException;

  /**
   * Ask to the sync source for all the sync items that the sink has compiled
   * Don't return all the sync items compiled by other sinks
   * Don't return sync items with deleting date not null
   * @return the list of sync items that the mobile client has to consume after a two-ways-fast or a two-ways smart synchronization
   */
  List<T> getAllItems() throws SyncException;
  
  List<T> getTwinItems(T item) throws SyncException;

  /**
   * Add the specified sync item to the sync source
   * @param syncItem the item to add to the syc source
   * @return true when the item is successfully added to the sync source
   * @throws it.galnolix.sync.SyncException when the sync item can not be added to the sync source, for example when the destination is not yet open
   */
  boolean addSyncItem(T syncItem) throws SyncException;

  /**
   * Update the specified sync item to the sync source
   * For example, this method can changes the sync descriptor bean creating a snapshot of the changes brought by the sink
   * After this method the version and the revision date must be updated
   * @param syncItem the item to update to the syc source
   * @return true when the item is successfully updated to the sync source
   * @throws it.galnolix.sync.SyncException when the sync item can not be updated to the sync source, for example because the item does not exist yet
   */
  boolean updateSyncItem(T syncItem) throws SyncException;

  /**
   * Mark the specified sync item as deleted
   * @param syncItem the item to delete from the syc source
   * @return true when the item is successfully marked as deleted
   * @throws it.galnolix.sync.SyncException when the sync item can not marked as deleted
   */
  boolean removeSyncItem(T syncItem) throws SyncException;

  /**
   * Handle a conflict when creating a new sync item. It happens when a new synced item already (but different) exists.
   * This method should resolve the conflict using the sync resolver settings as the 2plus server
   *
   * @param syncItemUpdate client update item
   * @param conflictCandidate client new item that conflict with the server existings sync items
   * @return true if the conflict is handled and false otherwise
   * @throws it.galnolix.sync.SyncException in case of technical problems which cause the conflict resolution to fail. If this exception is thrown ALL changes must be rollback
   */
  boolean resolveConflict(T syncItemUpdate, T conflictCandidate) throws SyncException; // può scatenare una RESOLVE su '2plus'
  
  /**
   * Handle a conflict when creating a new sync item. It happens when a new synced item equivalent to an existing one exists.
   * This telecom conflict resolution merges the new synced item with the existing one creating a new sync item for synchronization
   * and deleting two old sync items both on the server side and the client sync DB
   *
   * @param syncItemUpdate client new item that conflicts with the server existings sync items
   * @return true if the conflict is handled and false otherwise
   * @throws it.galnolix.sync.SyncException in case of technical problems which cause the conflict resolution to fail. If this exception is thrown ALL changes must be rollback
   */
  boolean resolveDeletionConflict(T syncItemUpdate) throws SyncException; // specifico per '2plus'
  
  /**
   * Merge the synchronized sync item in addition to the updated sync item
   * 
   * @param mergedSyncItem merge the synchronize item in addition to the updated sync item. For example a mail which contains the setSYNCITV as mobile sync unique id and more tha one receivers sync item (more than one habilitated table entity)
   * @param updatedSyncItem the updated synchronize item. For example a mail updated from a mobile sync client
   * @return true if the merge succeeds
   * @throws SyncException 
   */
  boolean mergeSyncItems(T mergedSyncItem, T updatedSyncItem) throws SyncException;

  /**
   * Close the sync source
   * @throws it.galnolix.sync.SyncException in the end operation of a sync sink and source pair connection maybe some kind of problems arise. In this case the changes are not valid for the entire system
   */
  void closeSource() throws SyncException;

}
