/*
 * Maps ScaleTypeEntity objects to rows of the SQLite table scale_types through greenDAO's
 * AbstractDao. The static methods create and drop the table. bindValues fills statement parameters
 * from an entity, and readKey and readEntity read a cursor row back. All of them follow one column
 * order, from id at 0 to roles at 7. SQLite assigns the id on insert when the entity has none, and
 * updateKeyAfterInsert stores it on the entity.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScaleTypeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "scale_types".
*/
public class ScaleTypeEntityDao extends AbstractDao<ScaleTypeEntity, Long> {

    /**
     * Also written as a literal inside createTable and dropTable, so all three must agree.
     */
    public static final String TABLENAME = "scale_types";

    /**
     * Properties of entity ScaleTypeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal equals the column's position in the table and in a cursor row, and the bind
         * index is the ordinal plus one. The last argument is the column name, with _id for the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * Ats and Cge are boxed Integer and may be null, unlike the required Key and SyncStatus.
         */
        public final static Property Ats = new Property(3, Integer.class, "ats", false, "ATS");
        public final static Property Cge = new Property(4, Integer.class, "cge", false, "CGE");
        public final static Property Code = new Property(5, String.class, "code", false, "CODE");
        public final static Property Descr = new Property(6, String.class, "descr", false, "DESCR");
        public final static Property Roles = new Property(7, String.class, "roles", false, "ROLES");
    }


    public ScaleTypeEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session as well as the config; the other constructor omits the session.
     */
    public ScaleTypeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table is a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only KEY and SYNC_STATUS are NOT NULL, matching the two fields bound without a null
        // check.
        db.execSQL("CREATE TABLE " + constraint + "\"scale_types\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ATS\" INTEGER," + // 3: ats
                "\"CGE\" INTEGER," + // 4: cge
                "\"CODE\" TEXT," + // 5: code
                "\"DESCR\" TEXT," + // 6: descr
                "\"ROLES\" TEXT);"); // 7: roles
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes the drop fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"scale_types\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScaleTypeEntity entity) {
        // Clearing guarantees that each null field skipped below is written as NULL rather than
        // keeping a value bound earlier.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id lets the AUTOINCREMENT primary key be chosen by SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally, so the entity's key and syncStatus must not be null.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer ats = entity.getAts();
        if (ats != null) {
            stmt.bindLong(4, ats);
        }
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(5, cge);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(6, code);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(7, descr);
        }
 
        // Roles has ordinal 7 and binds at index 8, the last of eight parameters.
        String roles = entity.getRoles();
        if (roles != null) {
            stmt.bindString(8, roles);
        }
    }

    /**
     * Repeats the DatabaseStatement bindings for Android's SQLiteStatement; both overloads must
     * stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScaleTypeEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer ats = entity.getAts();
        if (ats != null) {
            stmt.bindLong(4, ats);
        }
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(5, cge);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(6, code);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(7, descr);
        }
 
        String roles = entity.getRoles();
        if (roles != null) {
            stmt.bindString(8, roles);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the id column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ScaleTypeEntity readEntity(Cursor cursor, int offset) {
        // With offset 2, for example, id is read from column 2 and roles from column 9. Integer
        // columns are checked with isNull first because getInt returns a primitive.
        ScaleTypeEntity entity = new ScaleTypeEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ats
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // cge
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // code
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // descr
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // roles
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ScaleTypeEntity entity, int offset) {
        // Updates an existing entity from the same column layout, overwriting fields with null
        // where the row has NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAts(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCge(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRoles(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ScaleTypeEntity entity, long rowId) {
        // Stores the id that SQLite chose for the new row and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ScaleTypeEntity entity) {
        // Null in, null out.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ScaleTypeEntity entity) {
        // The caller must pass a non-null entity; the result is false while the id is unset.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every instance of this entity.
        return true;
    }
    
}
