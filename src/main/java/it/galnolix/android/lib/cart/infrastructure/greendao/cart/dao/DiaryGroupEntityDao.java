/*
 * Maps DiaryGroupEntity objects to the five-column diary_groups table through greenDAO. The key is
 * a Long id that SQLite assigns on insert and updateKeyAfterInsert copies back. Property ordinals,
 * the column order in createTable, bind indices and cursor offsets must stay aligned. ats is a
 * primitive int in a NOT NULL column, so it is bound and read without a null check; apart from the
 * id, only descr may be NULL.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "diary_groups".
*/
public class DiaryGroupEntityDao extends AbstractDao<DiaryGroupEntity, Long> {

    public static final String TABLENAME = "diary_groups";

    /**
     * Properties of entity DiaryGroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * Typed as primitive int, so the entity always holds a value for it; it maps to the NOT
         * NULL ATS column.
         */
        public final static Property Ats = new Property(3, int.class, "ats", false, "ATS");
        public final static Property Descr = new Property(4, String.class, "descr", false, "DESCR");
    }


    public DiaryGroupEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DiaryGroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, which makes a repeated call a
        // no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"diary_groups\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ATS\" INTEGER NOT NULL ," + // 3: ats
                "\"DESCR\" TEXT);"); // 4: descr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"diary_groups\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryGroupEntity entity) {
        // Clearing first makes a null id or descr bind as SQL NULL instead of a value left from an
        // earlier binding. Indices are the Property ordinal plus one: descr, ordinal 4, binds at
        // 5.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Key and sync status are bound unconditionally and must be set before writing, since
        // their columns are NOT NULL.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        // ats needs no null check because it is a primitive int.
        stmt.bindLong(4, entity.getAts());
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(5, descr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryGroupEntity entity) {
        // Same order and null handling as the overload above, for Android's SQLiteStatement; keep
        // both in step with the column list.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindLong(4, entity.getAts());
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(5, descr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DiaryGroupEntity readEntity(Cursor cursor, int offset) {
        // Reads offset through offset+4 in Property order, so with offset 0 descr comes from
        // column 4. Only id and descr are checked with isNull, matching the columns that allow
        // NULL.
        DiaryGroupEntity entity = new DiaryGroupEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.getInt(offset + 3), // ats
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // descr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DiaryGroupEntity entity, int offset) {
        // Overwrites every field of the given entity from the cursor, in the same order as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAts(cursor.getInt(offset + 3));
        entity.setDescr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DiaryGroupEntity entity, long rowId) {
        // Stores the row id of the insert as the entity's id; for this INTEGER PRIMARY KEY table
        // it equals _id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DiaryGroupEntity entity) {
        // Returns null for a null entity or for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DiaryGroupEntity entity) {
        // True once an id is set; the entity itself must be non-null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
