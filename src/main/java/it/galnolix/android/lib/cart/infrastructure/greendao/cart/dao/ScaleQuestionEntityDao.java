/*
 * Maps ScaleQuestionEntity objects to rows of the SQLite table scale_questions through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The two bindValues overloads write
 * entity fields into a statement, and readKey and the readEntity pair rebuild the id or the entity
 * from a cursor row. All of them share one column order, from id at position 0 to sort_order at
 * position 8. An insert without an id lets SQLite assign one, which updateKeyAfterInsert then
 * stores on the entity.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScaleQuestionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "scale_questions".
*/
public class ScaleQuestionEntityDao extends AbstractDao<ScaleQuestionEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "scale_questions";

    /**
     * Properties of entity ScaleQuestionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal, the first argument, is the column's index in the CREATE TABLE list and its
         * offset in a cursor row. The final argument is the column name used by queries; Id alone
         * is the primary key, stored as _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * Cgt, Scale and Sort_order are boxed Integer, so each may be null and maps to a nullable
         * INTEGER column. Code, Descr and Typology are likewise nullable strings.
         */
        public final static Property Cgt = new Property(3, Integer.class, "cgt", false, "CGT");
        public final static Property Scale = new Property(4, Integer.class, "scale", false, "SCALE");
        public final static Property Code = new Property(5, String.class, "code", false, "CODE");
        public final static Property Descr = new Property(6, String.class, "descr", false, "DESCR");
        public final static Property Typology = new Property(7, String.class, "typology", false, "TYPOLOGY");
        public final static Property Sort_order = new Property(8, Integer.class, "sort_order", false, "SORT_ORDER");
    }


    public ScaleQuestionEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session along with the config; the other constructor leaves the session out.
     */
    public ScaleQuestionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only KEY and SYNC_STATUS carry NOT NULL. The remaining six columns accept NULL, which
        // bindValues produces by leaving their slots unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"scale_questions\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"CGT\" INTEGER," + // 3: cgt
                "\"SCALE\" INTEGER," + // 4: scale
                "\"CODE\" TEXT," + // 5: code
                "\"DESCR\" TEXT," + // 6: descr
                "\"TYPOLOGY\" TEXT," + // 7: typology
                "\"SORT_ORDER\" INTEGER);"); // 8: sort_order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"scale_questions\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScaleQuestionEntity entity) {
        // Clears earlier bindings so that a skipped null field ends up NULL and not the value of a
        // previously bound entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A missing id stays unbound, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Key and syncStatus are bound unconditionally at indexes 2 and 3, so neither may be null.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer cgt = entity.getCgt();
        if (cgt != null) {
            stmt.bindLong(4, cgt);
        }
 
        Integer scale = entity.getScale();
        if (scale != null) {
            stmt.bindLong(5, scale);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(6, code);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(7, descr);
        }
 
        String typology = entity.getTypology();
        if (typology != null) {
            stmt.bindString(8, typology);
        }
 
        // Sort_order has ordinal 8 and binds at index 9, the last parameter; the Integer is
        // widened to long for bindLong.
        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(9, sort_order);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any column change has
     * to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScaleQuestionEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer cgt = entity.getCgt();
        if (cgt != null) {
            stmt.bindLong(4, cgt);
        }
 
        Integer scale = entity.getScale();
        if (scale != null) {
            stmt.bindLong(5, scale);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(6, code);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(7, descr);
        }
 
        String typology = entity.getTypology();
        if (typology != null) {
            stmt.bindString(8, typology);
        }
 
        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(9, sort_order);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ScaleQuestionEntity readEntity(Cursor cursor, int offset) {
        // Column positions are relative to offset: with offset 0, id comes from column 0 and
        // sort_order from column 8. Every nullable field is tested with isNull before getInt or
        // getString, so NULL becomes null rather than a default value.
        ScaleQuestionEntity entity = new ScaleQuestionEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // cgt
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // scale
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // code
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // descr
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // typology
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // sort_order
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ScaleQuestionEntity entity, int offset) {
        // Refills an existing entity in place using the same offsets, replacing every field
        // including those that become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setCgt(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setScale(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTypology(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSort_order(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ScaleQuestionEntity entity, long rowId) {
        // Copies the SQLite-assigned row id into the entity and also returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ScaleQuestionEntity entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ScaleQuestionEntity entity) {
        // Requires a non-null entity; returns false until an id has been set or assigned by an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every instance of this entity.
        return true;
    }
    
}
