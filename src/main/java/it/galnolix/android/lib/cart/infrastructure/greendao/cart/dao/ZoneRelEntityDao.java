/*
 * Persists ZoneRelEntity objects in the "zone_rels" SQLite table through greenDAO's AbstractDao.
 * Besides id, key and syncStatus, each row carries three nullable integers: cre, zone_group and
 * zone. Ordinal n of Properties is column n of createTable, bind parameter n + 1 and cursor column
 * offset + n. Both bindValues overloads and both readEntity overloads depend on that order. After
 * an insert, updateKeyAfterInsert stores the row id on the entity, so hasKey and getKey then
 * report it.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ZoneRelEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "zone_rels".
*/
public class ZoneRelEntityDao extends AbstractDao<ZoneRelEntity, Long> {

    /**
     * Keep this equal to the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "zone_rels";

    /**
     * Properties of entity ZoneRelEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only primary key, "_id". Zone, ordinal 5, is parameter 6 when binding and offset + 5
         * when reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Cre = new Property(3, Integer.class, "cre", false, "CRE");
        /**
         * The property name and column use the underscore form of the entity field zone_group.
         */
        public final static Property Zone_group = new Property(4, Integer.class, "zone_group", false, "ZONE_GROUP");
        public final static Property Zone = new Property(5, Integer.class, "zone", false, "ZONE");
    }


    public ZoneRelEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ZoneRelEntityDao(DaoConfig config, DaoSession daoSession) {
        // Hands the DaoSession to AbstractDao along with the config.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True adds IF NOT EXISTS so repeated creation does nothing; false makes it fail on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ZONE_GROUP and ZONE are plain nullable INTEGER columns; no foreign-key constraint is
        // declared.
        db.execSQL("CREATE TABLE " + constraint + "\"zone_rels\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"CRE\" INTEGER," + // 3: cre
                "\"ZONE_GROUP\" INTEGER," + // 4: zone_group
                "\"ZONE\" INTEGER);"); // 5: zone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists decides whether dropping an absent table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"zone_rels\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZoneRelEntity entity) {
        // Resets every parameter to NULL, because the statement may be reused and a skipped null
        // field would otherwise keep an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns a fresh _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // key and syncStatus are bound without a null check and must be set, because their columns
        // are NOT NULL.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer cre = entity.getCre();
        if (cre != null) {
            stmt.bindLong(4, cre);
        }
 
        // Integer fields are widened to long for bindLong and left NULL when absent.
        Integer zone_group = entity.getZone_group();
        if (zone_group != null) {
            stmt.bindLong(5, zone_group);
        }
 
        Integer zone = entity.getZone();
        if (zone != null) {
            stmt.bindLong(6, zone);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ZoneRelEntity entity) {
        // Same bindings for Android's SQLiteStatement; both overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer cre = entity.getCre();
        if (cre != null) {
            stmt.bindLong(4, cre);
        }
 
        Integer zone_group = entity.getZone_group();
        if (zone_group != null) {
            stmt.bindLong(5, zone_group);
        }
 
        Integer zone = entity.getZone();
        if (zone != null) {
            stmt.bindLong(6, zone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Primary key at offset + 0, null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ZoneRelEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 5 in ordinal order; for offset 1, cre is column 4
        // and zone is column 6. isNull is checked first so a NULL integer yields null rather than
        // whatever getInt returns for NULL.
        ZoneRelEntity entity = new ZoneRelEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // cre
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // zone_group
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // zone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ZoneRelEntity entity, int offset) {
        // Updates the given entity in place from the same column positions as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setCre(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setZone_group(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setZone(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ZoneRelEntity entity, long rowId) {
        // Writes SQLite's row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ZoneRelEntity entity) {
        // Null-safe: when there is no entity, there is no key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ZoneRelEntity entity) {
        // Throws NullPointerException on a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true: the entity is mutated in place by updateKeyAfterInsert and the
        // three-argument readEntity.
        return true;
    }
    
}
