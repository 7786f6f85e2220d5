/*
 * Persists ServiceResultEntity objects in the "service_results" SQLite table through greenDAO's
 * AbstractDao. key and syncStatus map to NOT NULL columns and are bound directly. id, cge, ats,
 * code and descr are nullable: they are skipped on bind and null-checked on read, so a Java null
 * round-trips as SQL NULL. Bind positions, Properties ordinals and cursor offsets share one column
 * order. Inserts hand the new row id back to the entity through updateKeyAfterInsert.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceResultEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "service_results".
*/
public class ServiceResultEntityDao extends AbstractDao<ServiceResultEntity, Long> {

    public static final String TABLENAME = "service_results";

    /**
     * Properties of entity ServiceResultEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * Boxed Integer, unlike a primitive int, so the column may hold NULL and the entity can
         * carry null.
         */
        public final static Property Cge = new Property(3, Integer.class, "cge", false, "CGE");
        public final static Property Ats = new Property(4, Integer.class, "ats", false, "ATS");
        public final static Property Code = new Property(5, String.class, "code", false, "CODE");
        public final static Property Descr = new Property(6, String.class, "descr", false, "DESCR");
    }


    public ServiceResultEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ServiceResultEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so repeated calls leave an existing
        // table in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"service_results\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"CGE\" INTEGER," + // 3: cge
                "\"ATS\" INTEGER," + // 4: ats
                "\"CODE\" TEXT," + // 5: code
                "\"DESCR\" TEXT);"); // 6: descr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"service_results\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceResultEntity entity) {
        // Clears leftovers from the reused statement, so every slot skipped below stores NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        // A null cge leaves slot 4 unbound, which after clearBindings stores NULL; a value such as
        // 12 is widened and bound as a long.
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(4, cge);
        }
 
        Integer ats = entity.getAts();
        if (ats != null) {
            stmt.bindLong(5, ats);
        }
 
        // code and descr go to slots 6 and 7; a null skips the bind and the column stays NULL.
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(6, code);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(7, descr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceResultEntity entity) {
        // Mirrors the DatabaseStatement overload slot for slot, so edits must be made to both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        // Android's SQLiteStatement.bindString throws on a null value, so key and syncStatus must
        // be set before saving.
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(4, cge);
        }
 
        Integer ats = entity.getAts();
        if (ats != null) {
            stmt.bindLong(5, ats);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(6, code);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(7, descr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ServiceResultEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 6 in order; the nullable ones test isNull first because
        // the primitive getters cannot return null.
        ServiceResultEntity entity = new ServiceResultEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // cge
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ats
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // code
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // descr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ServiceResultEntity entity, int offset) {
        // Refills an existing entity with the same null handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setCge(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAts(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ServiceResultEntity entity, long rowId) {
        // Copies the insert's row id into the entity; since _id is an INTEGER PRIMARY KEY, the row
        // id equals _id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ServiceResultEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ServiceResultEntity entity) {
        // True once an id is present, whether the caller set it or an insert did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant, so the base class gets the same answer for every entity.
        return true;
    }
    
}
