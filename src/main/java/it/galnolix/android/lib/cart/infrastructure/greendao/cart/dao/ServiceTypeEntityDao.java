/*
 * Persists ServiceTypeEntity objects in the "service_types" SQLite table through greenDAO's
 * AbstractDao. key, syncStatus and the primitive ats map to NOT NULL columns and are always bound.
 * descr, results_numb, users_numb, color and support_all_done_feature are nullable and are skipped
 * on bind when null. The Boolean has no SQLite type of its own: it is written as INTEGER 1 or 0
 * and read back as true for any nonzero value. Bind slots, Properties ordinals and cursor offsets
 * follow the CREATE TABLE column order.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceTypeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "service_types".
*/
public class ServiceTypeEntityDao extends AbstractDao<ServiceTypeEntity, Long> {

    public static final String TABLENAME = "service_types";

    /**
     * Properties of entity ServiceTypeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * Primitive int, so ats cannot be null in the entity, and its column is NOT NULL.
         */
        public final static Property Ats = new Property(3, int.class, "ats", false, "ATS");
        public final static Property Descr = new Property(4, String.class, "descr", false, "DESCR");
        public final static Property Results_numb = new Property(5, Integer.class, "results_numb", false, "RESULTS_NUMB");
        public final static Property Users_numb = new Property(6, Integer.class, "users_numb", false, "USERS_NUMB");
        public final static Property Color = new Property(7, String.class, "color", false, "COLOR");
        /**
         * Declared Boolean in Java but stored in an INTEGER column, using the 1/0 mapping in
         * bindValues.
         */
        public final static Property Support_all_done_feature = new Property(8, Boolean.class, "support_all_done_feature", false, "SUPPORT_ALL_DONE_FEATURE");
    }


    public ServiceTypeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ServiceTypeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true gives CREATE TABLE IF NOT EXISTS "service_types" (...), so an existing
        // table is kept.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"service_types\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ATS\" INTEGER NOT NULL ," + // 3: ats
                "\"DESCR\" TEXT," + // 4: descr
                "\"RESULTS_NUMB\" INTEGER," + // 5: results_numb
                "\"USERS_NUMB\" INTEGER," + // 6: users_numb
                "\"COLOR\" TEXT," + // 7: color
                "\"SUPPORT_ALL_DONE_FEATURE\" INTEGER);"); // 8: support_all_done_feature
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false and the table is absent, SQLite raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"service_types\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceTypeEntity entity) {
        // Resetting the reused statement makes each slot skipped below store NULL instead of an
        // earlier entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        // Always bound, since getAts returns a primitive int.
        stmt.bindLong(4, entity.getAts());
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(5, descr);
        }
 
        // A null count leaves slot 6 NULL; a count of 3 is bound as the long 3.
        Integer results_numb = entity.getResults_numb();
        if (results_numb != null) {
            stmt.bindLong(6, results_numb);
        }
 
        Integer users_numb = entity.getUsers_numb();
        if (users_numb != null) {
            stmt.bindLong(7, users_numb);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }
 
        // Tri-state: true binds 1, false binds 0, and null leaves slot 9 NULL.
        Boolean support_all_done_feature = entity.getSupport_all_done_feature();
        if (support_all_done_feature != null) {
            stmt.bindLong(9, support_all_done_feature ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceTypeEntity entity) {
        // Keeps the same slot layout as the DatabaseStatement overload; both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's SQLiteStatement.bindString throws on null, so key and syncStatus must be
        // non-null when saving.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindLong(4, entity.getAts());
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(5, descr);
        }
 
        Integer results_numb = entity.getResults_numb();
        if (results_numb != null) {
            stmt.bindLong(6, results_numb);
        }
 
        Integer users_numb = entity.getUsers_numb();
        if (users_numb != null) {
            stmt.bindLong(7, users_numb);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }
 
        Boolean support_all_done_feature = entity.getSupport_all_done_feature();
        if (support_all_done_feature != null) {
            stmt.bindLong(9, support_all_done_feature ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at the offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ServiceTypeEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 8, testing each nullable one with isNull first because
        // the primitive getters cannot return null; for support_all_done_feature a stored 1 reads
        // as true, 0 as false and NULL as null.
        ServiceTypeEntity entity = new ServiceTypeEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.getInt(offset + 3), // ats
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // descr
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // results_numb
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // users_numb
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // color
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // support_all_done_feature
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ServiceTypeEntity entity, int offset) {
        // Overwrites all nine fields of an existing entity with the same conversions as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAts(cursor.getInt(offset + 3));
        entity.setDescr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResults_numb(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUsers_numb(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // getShort(...) != 0 turns any nonzero integer into true, so a stored 2 also reads as
        // true.
        entity.setSupport_all_done_feature(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ServiceTypeEntity entity, long rowId) {
        // The insert's row id equals _id because an INTEGER PRIMARY KEY column aliases the SQLite
        // row id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ServiceTypeEntity entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ServiceTypeEntity entity) {
        // Dereferences the entity, so it needs a non-null argument; returns true once an id has
        // been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed true for every entity of this type.
        return true;
    }
    
}
