/*
 * Stores DiaryProfileRelEntity objects in the diary_profile_rel table through greenDAO's
 * AbstractDao, which drives table creation, binds entities to statements and reads them back from
 * cursors. Key and syncStatus are NOT NULL columns and are always bound; the five later fields are
 * nullable and are bound only when set. Ordinals in Properties, column order in createTable,
 * cursor offsets in readEntity and bind indexes (ordinal plus one) must stay aligned. For example,
 * cge_profile has ordinal 3, bind index 4 and cursor offset offset+3.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryProfileRelEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "diary_profile_rel".
*/
public class DiaryProfileRelEntityDao extends AbstractDao<DiaryProfileRelEntity, Long> {

    /**
     * Same name as the quoted table in createTable and dropTable; change both together.
     */
    public static final String TABLENAME = "diary_profile_rel";

    /**
     * Properties of entity DiaryProfileRelEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * Declared Integer, stored in an INTEGER column, bound with bindLong and read back with
         * getInt.
         */
        public final static Property Cge_profile = new Property(3, Integer.class, "cge_profile", false, "CGE_PROFILE");
        public final static Property Rel_parent_profile = new Property(4, Integer.class, "rel_parent_profile", false, "REL_PARENT_PROFILE");
        public final static Property Rel_child_profile = new Property(5, String.class, "rel_child_profile", false, "REL_CHILD_PROFILE");
        public final static Property Profile_code = new Property(6, String.class, "profile_code", false, "PROFILE_CODE");
        public final static Property Profile_descr = new Property(7, String.class, "profile_descr", false, "PROFILE_DESCR");
    }


    public DiaryProfileRelEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DiaryProfileRelEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, KEY and SYNC_STATUS carry constraints; the remaining columns accept NULL,
        // which bindValues relies on when it leaves a parameter unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"diary_profile_rel\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"CGE_PROFILE\" INTEGER," + // 3: cge_profile
                "\"REL_PARENT_PROFILE\" INTEGER," + // 4: rel_parent_profile
                "\"REL_CHILD_PROFILE\" TEXT," + // 5: rel_child_profile
                "\"PROFILE_CODE\" TEXT," + // 6: profile_code
                "\"PROFILE_DESCR\" TEXT);"); // 7: profile_descr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"diary_profile_rel\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryProfileRelEntity entity) {
        // Resets every parameter to NULL, so a null field skipped below is written as NULL instead
        // of the previous entity's value on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check, so key and syncStatus must be set before an insert or update
        // to satisfy the NOT NULL columns.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer cge_profile = entity.getCge_profile();
        // A null Integer leaves parameter 4 NULL after clearBindings; a set value widens from int
        // to long for bindLong.
        if (cge_profile != null) {
            stmt.bindLong(4, cge_profile);
        }
 
        Integer rel_parent_profile = entity.getRel_parent_profile();
        if (rel_parent_profile != null) {
            stmt.bindLong(5, rel_parent_profile);
        }
 
        String rel_child_profile = entity.getRel_child_profile();
        if (rel_child_profile != null) {
            stmt.bindString(6, rel_child_profile);
        }
 
        String profile_code = entity.getProfile_code();
        if (profile_code != null) {
            stmt.bindString(7, profile_code);
        }
 
        String profile_descr = entity.getProfile_descr();
        if (profile_descr != null) {
            stmt.bindString(8, profile_descr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryProfileRelEntity entity) {
        // Same binding order as the DatabaseStatement version; Android's
        // SQLiteStatement.bindString rejects null with IllegalArgumentException, so a null key or
        // syncStatus fails here.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer cge_profile = entity.getCge_profile();
        if (cge_profile != null) {
            stmt.bindLong(4, cge_profile);
        }
 
        Integer rel_parent_profile = entity.getRel_parent_profile();
        if (rel_parent_profile != null) {
            stmt.bindLong(5, rel_parent_profile);
        }
 
        String rel_child_profile = entity.getRel_child_profile();
        if (rel_child_profile != null) {
            stmt.bindString(6, rel_child_profile);
        }
 
        String profile_code = entity.getProfile_code();
        if (profile_code != null) {
            stmt.bindString(7, profile_code);
        }
 
        String profile_descr = entity.getProfile_descr();
        if (profile_descr != null) {
            stmt.bindString(8, profile_descr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DiaryProfileRelEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+7 in Properties order. With offset 0 the id comes from
        // column 0, but if a join puts three other columns first, offset 3 reads the id from
        // column 3 and profile_descr from column 10. Key and syncStatus skip the isNull check
        // since their columns are NOT NULL.
        DiaryProfileRelEntity entity = new DiaryProfileRelEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // cge_profile
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // rel_parent_profile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rel_child_profile
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // profile_code
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // profile_descr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DiaryProfileRelEntity entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting nullable fields to
        // null when their column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setCge_profile(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRel_parent_profile(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRel_child_profile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProfile_code(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProfile_descr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DiaryProfileRelEntity entity, long rowId) {
        // Writes the rowid SQLite assigned on insert back into the entity and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DiaryProfileRelEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DiaryProfileRelEntity entity) {
        // Unlike getKey, this dereferences entity, so it must not be null; true means the id field
        // is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
