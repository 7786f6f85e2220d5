/*
 * Persists ServiceTypesProfilesRelEntity objects in the "service_types_profiles_rel" SQLite table
 * through greenDAO's AbstractDao. Each row holds key and syncStatus, both NOT NULL, plus three
 * nullable Integer columns: ats, ats_service_type and cge_profile. These are skipped on bind when
 * null and null-checked on read. The table declares no foreign keys or uniqueness, so rows with
 * identical values are stored as separate rows. New rows get an AUTOINCREMENT _id, which
 * updateKeyAfterInsert copies back into the entity.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceTypesProfilesRelEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "service_types_profiles_rel".
*/
public class ServiceTypesProfilesRelEntityDao extends AbstractDao<ServiceTypesProfilesRelEntity, Long> {

    public static final String TABLENAME = "service_types_profiles_rel";

    /**
     * Properties of entity ServiceTypesProfilesRelEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * All three numeric properties are boxed Integer, matching their nullable columns.
         */
        public final static Property Ats = new Property(3, Integer.class, "ats", false, "ATS");
        public final static Property Ats_service_type = new Property(4, Integer.class, "ats_service_type", false, "ATS_SERVICE_TYPE");
        public final static Property Cge_profile = new Property(5, Integer.class, "cge_profile", false, "CGE_PROFILE");
    }


    public ServiceTypesProfilesRelEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ServiceTypesProfilesRelEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns the SQL into CREATE TABLE IF NOT EXISTS, so an existing table is
        // kept.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"service_types_profiles_rel\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ATS\" INTEGER," + // 3: ats
                "\"ATS_SERVICE_TYPE\" INTEGER," + // 4: ats_service_type
                "\"CGE_PROFILE\" INTEGER);"); // 5: cge_profile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"service_types_profiles_rel\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceTypesProfilesRelEntity entity) {
        // The statement is reused, so clearing makes every unbound slot, including slot 1 for a
        // null id, store NULL.
        stmt.clearBindings();
 
        // With _id NULL on insert, SQLite assigns a new row id; AUTOINCREMENT keeps it above any
        // id used before in this table.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally to match the NOT NULL columns KEY and SYNC_STATUS.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer ats = entity.getAts();
        if (ats != null) {
            stmt.bindLong(4, ats);
        }
 
        // A null ats_service_type leaves slot 5 NULL; a value of 4 would be bound as the long 4.
        Integer ats_service_type = entity.getAts_service_type();
        if (ats_service_type != null) {
            stmt.bindLong(5, ats_service_type);
        }
 
        Integer cge_profile = entity.getCge_profile();
        if (cge_profile != null) {
            stmt.bindLong(6, cge_profile);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceTypesProfilesRelEntity entity) {
        // Same slot layout as the DatabaseStatement overload, so the two must be edited together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's SQLiteStatement.bindString throws on a null value, so key and syncStatus must
        // be set before saving.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer ats = entity.getAts();
        if (ats != null) {
            stmt.bindLong(4, ats);
        }
 
        Integer ats_service_type = entity.getAts_service_type();
        if (ats_service_type != null) {
            stmt.bindLong(5, ats_service_type);
        }
 
        Integer cge_profile = entity.getCge_profile();
        if (cge_profile != null) {
            stmt.bindLong(6, cge_profile);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ServiceTypesProfilesRelEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 5; the nullable ones test isNull first because getInt
        // returns a primitive and cannot yield null.
        ServiceTypesProfilesRelEntity entity = new ServiceTypesProfilesRelEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ats
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ats_service_type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // cge_profile
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ServiceTypesProfilesRelEntity entity, int offset) {
        // Refills an existing entity with the same conversions as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAts(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAts_service_type(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCge_profile(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ServiceTypesProfilesRelEntity entity, long rowId) {
        // rowId equals the new _id, since an INTEGER PRIMARY KEY column aliases the SQLite row id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ServiceTypesProfilesRelEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ServiceTypesProfilesRelEntity entity) {
        // True once the entity carries an id; the entity is dereferenced, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true for every entity of this type.
        return true;
    }
    
}
