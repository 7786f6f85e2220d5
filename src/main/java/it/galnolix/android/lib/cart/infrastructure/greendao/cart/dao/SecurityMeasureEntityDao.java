/*
 * Maps SecurityMeasureEntity objects to rows of the security_measures SQLite table through
 * greenDAO's AbstractDao, keyed by a Long row id. createTable and dropTable manage the schema. The
 * two bindValues overloads copy entity fields into statement parameters, and the readEntity
 * methods copy cursor columns back into a new or existing entity. Column positions 0 to 7 are
 * shared by Properties, the CREATE TABLE text, the bind parameters (each one higher) and the
 * cursor offsets, so adding or moving a column means changing all four together.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.SecurityMeasureEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "security_measures".
*/
public class SecurityMeasureEntityDao extends AbstractDao<SecurityMeasureEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "security_measures";

    /**
     * Properties of entity SecurityMeasureEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal, which is also its cursor position
         * within this entity's block, so Id at 0 is read from offset + 0 and bound as parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Atr = new Property(3, Integer.class, "atr", false, "ATR");
        public final static Property Ana = new Property(4, Integer.class, "ana", false, "ANA");
        public final static Property Since = new Property(5, Long.class, "since", false, "SINCE");
        public final static Property Descr = new Property(6, String.class, "descr", false, "DESCR");
        public final static Property Notes = new Property(7, String.class, "notes", false, "NOTES");
    }


    public SecurityMeasureEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also receives the DaoSession this DAO belongs to and hands both to AbstractDao.
     */
    public SecurityMeasureEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed when joined to the table name; with false,
        // CREATE TABLE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so a row inserted with a NULL id gets a new id; KEY and
        // SYNC_STATUS are the only NOT NULL columns besides it.
        db.execSQL("CREATE TABLE " + constraint + "\"security_measures\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ATR\" INTEGER," + // 3: atr
                "\"ANA\" INTEGER," + // 4: ana
                "\"SINCE\" INTEGER," + // 5: since
                "\"DESCR\" TEXT," + // 6: descr
                "\"NOTES\" TEXT);"); // 7: notes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"security_measures\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SecurityMeasureEntity entity) {
        // Clearing first means every null field skipped below is stored as SQL NULL rather than a
        // value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, one above the column ordinal; a null id stays NULL so SQLite
            // assigns the row id on insert.
            stmt.bindLong(1, id);
        }
        // key and syncStatus are bound without a null check, so both must be set before insert or
        // update, matching their NOT NULL columns.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer atr = entity.getAtr();
        if (atr != null) {
            stmt.bindLong(4, atr);
        }
 
        Integer ana = entity.getAna();
        if (ana != null) {
            stmt.bindLong(5, ana);
        }
 
        Long since = entity.getSince();
        if (since != null) {
            stmt.bindLong(6, since);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(7, descr);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(8, notes);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SecurityMeasureEntity entity) {
        // Same bindings as the DatabaseStatement overload, on a raw Android SQLiteStatement; a
        // change to one must be repeated in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer atr = entity.getAtr();
        if (atr != null) {
            stmt.bindLong(4, atr);
        }
 
        Integer ana = entity.getAna();
        if (ana != null) {
            stmt.bindLong(5, ana);
        }
 
        Long since = entity.getSince();
        if (since != null) {
            stmt.bindLong(6, since);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(7, descr);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(8, notes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id sits in column 0 of this entity's block, which starts at offset, so the same code
        // also reads rows where this entity's columns begin later in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SecurityMeasureEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; only key and syncStatus skip the isNull check, since
        // their columns are NOT NULL.
        SecurityMeasureEntity entity = new SecurityMeasureEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // atr
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ana
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // since
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // descr
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // notes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SecurityMeasureEntity entity, int offset) {
        // Fills an existing object instead of allocating one, with the same per-column null
        // handling as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAtr(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAna(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSince(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDescr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNotes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SecurityMeasureEntity entity, long rowId) {
        // Copies the SQLite row id of the new row into the entity and returns it as the key, so
        // row id 5 becomes id 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SecurityMeasureEntity entity) {
        if(entity != null) {
            // A null entity yields a null key rather than an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SecurityMeasureEntity entity) {
        // Reads the id directly, so entity must not be null; a null id means the entity has no row
        // yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true; updateKeyAfterInsert and the three-argument readEntity both change the
        // entity in place through its setters.
        return true;
    }
    
}
