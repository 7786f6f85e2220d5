/*
 * Maps DiaryProfileEntity objects to rows of the diary_profiles table for greenDAO's AbstractDao.
 * AbstractDao calls the methods here to create the table, to bind an entity's fields to insert or
 * update statements, and to rebuild entities from cursor rows. Each field has one position that is
 * shared by four things: its Properties ordinal, its column in CREATE TABLE, its cursor offset,
 * and its bind index minus one. These four must change together. The id is the row key; it stays
 * null until an insert, after which updateKeyAfterInsert stores the new rowid on the entity.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryProfileEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "diary_profiles".
*/
public class DiaryProfileEntityDao extends AbstractDao<DiaryProfileEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "diary_profiles";

    /**
     * Properties of entity DiaryProfileEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make id the key column, stored as _id; readKey reads
         * it at cursor offset offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
    }


    public DiaryProfileEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DiaryProfileEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, running this on a database that already has the table fails;
        // passing true makes repeat calls do nothing.
        db.execSQL("CREATE TABLE " + constraint + "\"diary_profiles\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL );"); // 2: syncStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"diary_profiles\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryProfileEntity entity) {
        // Clearing first means any parameter left unbound below is NULL, not a value kept from a
        // previous entity when the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite's AUTOINCREMENT picks a new key for the
        // inserted row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryProfileEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DiaryProfileEntity readEntity(Cursor cursor, int offset) {
        DiaryProfileEntity entity = new DiaryProfileEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2) // syncStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DiaryProfileEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DiaryProfileEntity entity, long rowId) {
        // Called after an insert: copies the rowid SQLite assigned into the entity, so later
        // updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DiaryProfileEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DiaryProfileEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
