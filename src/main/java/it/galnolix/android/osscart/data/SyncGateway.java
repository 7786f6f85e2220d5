/*
 * Local storage operations needed by synchronization: listing all or pending rows, single and bulk
 * writes, deletion, clearing, and lookup by local id or key.
 */
package it.galnolix.android.osscart.data;

import java.util.List;

public interface SyncGateway<TEntity extends BaseEntity> {
    List<TEntity> getNonSyncronized();
    List<TEntity> getAll();
    void save(TEntity clientItem);
    void bulkInsert(List<TEntity> newItems);
    void update(TEntity clientItem);
    void bulkUpdate(List<TEntity> updatedItems);
    void delete(TEntity clientItem);
    void clear();
    TEntity getByClientId(long clientId);
    TEntity getByKey(String key);
}
