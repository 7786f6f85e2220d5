/*
 * Builds the gateway's read, lookup and clear operations as raw SQL over the table named in the
 * constructor. Execution goes through the abstract query, querySingle and action methods. Single
 * and bulk writes stay abstract for subclasses.
 */
package it.galnolix.android.osscart.data;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

public abstract class GenericSyncDao<TEntity extends BaseEntity> implements SyncGateway<TEntity> {
    private String tableName;

    public GenericSyncDao(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public List<TEntity> getNonSyncronized() {
        // Rows whose sync_status is one of the pending codes U, N, D or P count as not
        // synchronized.
        return this.query(new SimpleSQLiteQuery("Select * from " + this.tableName + " where sync_status in ('U', 'N', 'D', 'P')"));
    }

    @Override
    public List<TEntity> getAll() {
        return this.query(new SimpleSQLiteQuery("Select * from " + this.tableName));
    }

    @Override
    public abstract void save(TEntity clientItem);

    @Override
    public abstract void bulkInsert(List<TEntity> newItems);

    @Override
    public abstract void update(TEntity clientItem);

    @Override
    public abstract void delete(TEntity clientItem);

    @Override
    public void clear() {
        // Removes every row of the table.
        this.action(new SimpleSQLiteQuery("delete from " + tableName));
    }

    @Override
    public TEntity getByClientId(long clientId) {
        // The id is bound as an argument rather than concatenated, unlike the table name.
        return this.querySingle(new SimpleSQLiteQuery("select * from " + this.tableName + " where id = ?", new Object[] { clientId }));
    }

    @Override
    public TEntity getByKey(String key) {
        // Matches the key column exactly; querySingle decides what happens with zero or several
        // matches.
        return this.querySingle(new SimpleSQLiteQuery("select * from " + this.tableName + " where key = ?", new Object[] { key }));
    }

    @Override
    public abstract void bulkUpdate(List<TEntity> updatedItems);

    protected abstract List<TEntity> query(SupportSQLiteQuery query);

    protected abstract TEntity querySingle(SupportSQLiteQuery query);

    protected abstract int action(SupportSQLiteQuery query);
}
