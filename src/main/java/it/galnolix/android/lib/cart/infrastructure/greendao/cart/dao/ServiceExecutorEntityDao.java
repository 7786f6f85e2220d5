/*
 * Persists ServiceExecutorEntity objects in the "service_executors" SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the six-column schema. The bindValues
 * overloads copy an entity's fields into statement slots 1 to 6, and the readEntity methods
 * rebuild or refill an entity from a cursor starting at a given column offset. After an insert,
 * updateKeyAfterInsert writes the new row id back, so getKey and hasKey then report it. Properties
 * ordinals, the CREATE TABLE column list, bind positions and cursor offsets all follow one column
 * order and must change together.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceExecutorEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "service_executors".
*/
public class ServiceExecutorEntityDao extends AbstractDao<ServiceExecutorEntity, Long> {

    public static final String TABLENAME = "service_executors";

    /**
     * Properties of entity ServiceExecutorEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the index the read methods add to the cursor offset, and the last
         * argument is the column name, so Id maps to "_id" and is read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Ats = new Property(3, int.class, "ats", false, "ATS");
        public final static Property Profile = new Property(4, int.class, "profile", false, "PROFILE");
        public final static Property AtsService = new Property(5, int.class, "atsService", false, "ATS_SERVICE");
    }


    public ServiceExecutorEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ServiceExecutorEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "service_executors"
        // (...), so a second call leaves an existing table alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"service_executors\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ATS\" INTEGER NOT NULL ," + // 3: ats
                "\"PROFILE\" INTEGER NOT NULL ," + // 4: profile
                "\"ATS_SERVICE\" INTEGER NOT NULL );"); // 5: atsService
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"service_executors\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceExecutorEntity entity) {
        // The statement is reused across entities, so clearing makes a slot left unbound, such as
        // slot 1 for a null id, store NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves _id NULL, and SQLite then assigns the next row id for this INTEGER
        // PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check, matching the NOT NULL columns; Android's bindString rejects
        // a null value.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        // ats, profile and atsService are primitive ints, so they are always bound and never NULL.
        stmt.bindLong(4, entity.getAts());
        stmt.bindLong(5, entity.getProfile());
        stmt.bindLong(6, entity.getAtsService());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceExecutorEntity entity) {
        // Binds the same slots as the overload above; the two must stay identical or stored rows
        // would depend on which statement type is used.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindLong(4, entity.getAts());
        stmt.bindLong(5, entity.getProfile());
        stmt.bindLong(6, entity.getAtsService());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ServiceExecutorEntity readEntity(Cursor cursor, int offset) {
        // Columns offset to offset + 5 feed the constructor in order; only id is null-checked
        // because the other columns are NOT NULL.
        ServiceExecutorEntity entity = new ServiceExecutorEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.getInt(offset + 3), // ats
            cursor.getInt(offset + 4), // profile
            cursor.getInt(offset + 5) // atsService
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ServiceExecutorEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAts(cursor.getInt(offset + 3));
        entity.setProfile(cursor.getInt(offset + 4));
        entity.setAtsService(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ServiceExecutorEntity entity, long rowId) {
        // rowId is the inserted row's SQLite row id, which _id aliases as an INTEGER PRIMARY KEY,
        // so an insert returning 7 sets id to 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ServiceExecutorEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ServiceExecutorEntity entity) {
        // Unlike getKey, this dereferences the entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
