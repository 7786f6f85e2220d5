/*
 * Reads and writes ZoneGroupEntity objects in the "zone_groups" SQLite table by way of greenDAO's
 * AbstractDao. The column layout is the same as for zones, but the table is separate. The seven
 * properties, the column list in createTable, the bind parameters and the cursor reads all use one
 * order, so ordinal n is parameter n + 1 and cursor column offset + n. greenDAO binds with
 * bindValues on insert or update and records the new row id with updateKeyAfterInsert. It builds
 * or refreshes entities from a cursor with the readEntity overloads.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ZoneGroupEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "zone_groups".
*/
public class ZoneGroupEntityDao extends AbstractDao<ZoneGroupEntity, Long> {

    /**
     * The table name is also written, quoted, into the create and drop statements; renaming it
     * needs all three changed.
     */
    public static final String TABLENAME = "zone_groups";

    /**
     * Properties of entity ZoneGroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Primary key, in the "_id" column. Descr, with ordinal 5, is parameter 6 in bindValues
         * and offset + 5 in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Cst = new Property(3, Integer.class, "cst", false, "CST");
        public final static Property Code = new Property(4, String.class, "code", false, "CODE");
        public final static Property Descr = new Property(5, String.class, "descr", false, "DESCR");
        public final static Property Color = new Property(6, String.class, "color", false, "COLOR");
    }


    public ZoneGroupEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, plus the DaoSession handed to AbstractDao.
     */
    public ZoneGroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // This is an empty string when ifNotExists is false, so the CREATE fails if "zone_groups"
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only KEY and SYNC_STATUS are NOT NULL; SQLite fills _id when NULL is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"zone_groups\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"CST\" INTEGER," + // 3: cst
                "\"CODE\" TEXT," + // 4: code
                "\"DESCR\" TEXT," + // 5: descr
                "\"COLOR\" TEXT);"); // 6: color
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Builds DROP TABLE IF EXISTS "zone_groups" when ifExists is true, otherwise a plain DROP
        // TABLE that errors on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"zone_groups\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZoneGroupEntity entity) {
        // Must come first: it resets all parameters to NULL so that null fields skipped below do
        // not inherit an earlier entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null the parameter stays NULL and SQLite chooses the new row's _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally, so a ZoneGroupEntity needs a non-null key and syncStatus before
        // it is written.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer cst = entity.getCst();
        if (cst != null) {
            stmt.bindLong(4, cst);
        }
 
        // String fields are bound only when present; code, descr and color may all be NULL in the
        // table.
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(6, descr);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(7, color);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ZoneGroupEntity entity) {
        // Identical logic for Android's SQLiteStatement; keep both overloads in step with each
        // other and with Properties.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer cst = entity.getCst();
        if (cst != null) {
            stmt.bindLong(4, cst);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(6, descr);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(7, color);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the primary key at offset + 0, returning null for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ZoneGroupEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity from cursor columns offset to offset + 6; with offset 4, id comes from
        // column 4 and color from column 10. Nullable columns go through isNull first, so a NULL
        // stays null.
        ZoneGroupEntity entity = new ZoneGroupEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // cst
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // descr
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // color
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ZoneGroupEntity entity, int offset) {
        // Reuses the caller's entity, replacing each field with the row's value at the same
        // offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setCst(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setColor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ZoneGroupEntity entity, long rowId) {
        // Copies SQLite's new row id onto the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ZoneGroupEntity entity) {
        // Returns null instead of throwing when the entity itself is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ZoneGroupEntity entity) {
        // Dereferences the entity directly, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because ZoneGroupEntity is modified in place by updateKeyAfterInsert and
        // the three-argument readEntity.
        return true;
    }
    
}
