/*
 * Maps AllergyEntity objects to rows of the allergies SQLite table for greenDAO. The Properties
 * ordinals, the column order in createTable, the bind indexes in bindValues and the cursor offsets
 * in readEntity all describe the same ten columns in the same order, so a column change must touch
 * all of them together. Writes go through bindValues and reads through readEntity. An insert with
 * no id lets SQLite choose the row id, which updateKeyAfterInsert then writes back into the
 * entity.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.AllergyEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "allergies".
*/
public class AllergyEntityDao extends AbstractDao<AllergyEntity, Long> {

    /**
     * Must match the quoted table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "allergies";

    /**
     * Properties of entity AllergyEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the _id column. Each ordinal equals the cursor
         * offset used in readEntity and is one less than the bind index in bindValues; for
         * example, Since is ordinal 5, read at offset + 5 and bound at index 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * Aov and Ana are primitive int, so they can never be null and their columns are declared
         * NOT NULL. Since and every text field after it are nullable objects.
         */
        public final static Property Aov = new Property(3, int.class, "aov", false, "AOV");
        public final static Property Ana = new Property(4, int.class, "ana", false, "ANA");
        public final static Property Since = new Property(5, Long.class, "since", false, "SINCE");
        public final static Property Typology = new Property(6, String.class, "typology", false, "TYPOLOGY");
        public final static Property Substances = new Property(7, String.class, "substances", false, "SUBSTANCES");
        public final static Property Reactions = new Property(8, String.class, "reactions", false, "REACTIONS");
        public final static Property Actions = new Property(9, String.class, "actions", false, "ACTIONS");
    }


    public AllergyEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the owning session alongside the per-table config.
     */
    public AllergyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched; with false the CREATE fails
        // if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only KEY, SYNC_STATUS, AOV and ANA are NOT NULL, which matches the fields that
        // bindValues binds without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"allergies\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"AOV\" INTEGER NOT NULL ," + // 3: aov
                "\"ANA\" INTEGER NOT NULL ," + // 4: ana
                "\"SINCE\" INTEGER," + // 5: since
                "\"TYPOLOGY\" TEXT," + // 6: typology
                "\"SUBSTANCES\" TEXT," + // 7: substances
                "\"REACTIONS\" TEXT," + // 8: reactions
                "\"ACTIONS\" TEXT);"); // 9: actions
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"allergies\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AllergyEntity entity) {
        // The statement is reused across rows, and a null field skips its bind. Without clearing
        // first, the previous row's value would stay in that slot instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so the INTEGER PRIMARY KEY AUTOINCREMENT column
        // receives a fresh row id from SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Key and sync status are bound with no null check, matching their NOT NULL columns, so
        // both must be set before an insert or update.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindLong(4, entity.getAov());
        stmt.bindLong(5, entity.getAna());
 
        Long since = entity.getSince();
        if (since != null) {
            stmt.bindLong(6, since);
        }
 
        String typology = entity.getTypology();
        if (typology != null) {
            stmt.bindString(7, typology);
        }
 
        String substances = entity.getSubstances();
        if (substances != null) {
            stmt.bindString(8, substances);
        }
 
        String reactions = entity.getReactions();
        if (reactions != null) {
            stmt.bindString(9, reactions);
        }
 
        String actions = entity.getActions();
        if (actions != null) {
            stmt.bindString(10, actions);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but for the raw Android
     * statement; the two must stay identical index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AllergyEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindLong(4, entity.getAov());
        stmt.bindLong(5, entity.getAna());
 
        Long since = entity.getSince();
        if (since != null) {
            stmt.bindLong(6, since);
        }
 
        String typology = entity.getTypology();
        if (typology != null) {
            stmt.bindString(7, typology);
        }
 
        String substances = entity.getSubstances();
        if (substances != null) {
            stmt.bindString(8, substances);
        }
 
        String reactions = entity.getReactions();
        if (reactions != null) {
            stmt.bindString(9, reactions);
        }
 
        String actions = entity.getActions();
        if (actions != null) {
            stmt.bindString(10, actions);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor row, so the id sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AllergyEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that a NULL SINCE yields null rather than 0.
        // Aov and ana are read directly with getInt because their columns are NOT NULL.
        AllergyEntity entity = new AllergyEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.getInt(offset + 3), // aov
            cursor.getInt(offset + 4), // ana
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // since
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // typology
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // substances
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // reactions
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // actions
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AllergyEntity entity, int offset) {
        // Refills an existing entity in place from the same column layout as the other readEntity,
        // so every field is overwritten, including nullable ones that become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAov(cursor.getInt(offset + 3));
        entity.setAna(cursor.getInt(offset + 4));
        entity.setSince(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTypology(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubstances(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReactions(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setActions(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AllergyEntity entity, long rowId) {
        // After an insert, the row id SQLite assigned becomes the entity id; for example, an
        // entity inserted with a null id that lands in row 7 ends up with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AllergyEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AllergyEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so the entity must not be null. A
        // false result means the entity has no row id yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates to run for this entity type.
        return true;
    }
    
}
