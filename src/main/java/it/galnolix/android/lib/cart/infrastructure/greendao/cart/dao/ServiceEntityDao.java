/*
 * Maps ServiceEntity objects to rows of the services SQLite table through greenDAO's AbstractDao,
 * keyed by a Long row id. createTable and dropTable manage the schema. Each bindValues overload
 * writes an entity's 22 fields into statement parameters 1 to 22, and the readEntity methods read
 * cursor columns offset + 0 to offset + 21 back into a new or existing entity. Column ordinals in
 * Properties, the CREATE TABLE order, the bind indexes (ordinal + 1) and the cursor offsets must
 * stay aligned. atr, ana and status are primitive ints in NOT NULL columns; every field except
 * those, key and syncStatus is boxed and may be null.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "services".
*/
public class ServiceEntityDao extends AbstractDao<ServiceEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "services";

    /**
     * Properties of entity ServiceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal; Users_numb at 21, for example, is read from
         * offset + 21 and bound as parameter 22.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * int.class marks atr, ana and status as primitive: the entity holds no null for them, and
         * their columns are NOT NULL.
         */
        public final static Property Atr = new Property(3, int.class, "atr", false, "ATR");
        public final static Property Ats = new Property(4, Integer.class, "ats", false, "ATS");
        public final static Property Cat = new Property(5, Integer.class, "cat", false, "CAT");
        public final static Property Ana = new Property(6, int.class, "ana", false, "ANA");
        public final static Property Ric = new Property(7, Integer.class, "ric", false, "RIC");
        public final static Property Ria = new Property(8, Integer.class, "ria", false, "RIA");
        public final static Property Descr = new Property(9, String.class, "descr", false, "DESCR");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property Time_exp = new Property(11, Long.class, "time_exp", false, "TIME_EXP");
        public final static Property Time_done = new Property(12, Long.class, "time_done", false, "TIME_DONE");
        public final static Property Results_numb = new Property(13, Integer.class, "results_numb", false, "RESULTS_NUMB");
        /**
         * Float fields live in REAL columns, which store doubles, and are narrowed back to float
         * when read.
         */
        public final static Property Result_1 = new Property(14, Float.class, "result_1", false, "RESULT_1");
        public final static Property Result_2 = new Property(15, Float.class, "result_2", false, "RESULT_2");
        public final static Property Codified_result = new Property(16, Integer.class, "codified_result", false, "CODIFIED_RESULT");
        public final static Property Notes = new Property(17, String.class, "notes", false, "NOTES");
        public final static Property Undone_notes = new Property(18, String.class, "undone_notes", false, "UNDONE_NOTES");
        /**
         * Stored in an INTEGER column as 1 or 0, since SQLite has no separate boolean type.
         */
        public final static Property UpdateWhileSync = new Property(19, Boolean.class, "updateWhileSync", false, "UPDATE_WHILE_SYNC");
        public final static Property Ria1 = new Property(20, Integer.class, "ria1", false, "RIA1");
        public final static Property Users_numb = new Property(21, Integer.class, "users_numb", false, "USERS_NUMB");
    }


    public ServiceEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also receives the DaoSession this DAO belongs to and hands both to AbstractDao.
     */
    public ServiceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed when joined to the quoted table name; with
        // false, CREATE TABLE fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so a NULL id on insert gets a new row id; KEY, SYNC_STATUS, ATR,
        // ANA and STATUS are NOT NULL, matching the fields bound below without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"services\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ATR\" INTEGER NOT NULL ," + // 3: atr
                "\"ATS\" INTEGER," + // 4: ats
                "\"CAT\" INTEGER," + // 5: cat
                "\"ANA\" INTEGER NOT NULL ," + // 6: ana
                "\"RIC\" INTEGER," + // 7: ric
                "\"RIA\" INTEGER," + // 8: ria
                "\"DESCR\" TEXT," + // 9: descr
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"TIME_EXP\" INTEGER," + // 11: time_exp
                "\"TIME_DONE\" INTEGER," + // 12: time_done
                "\"RESULTS_NUMB\" INTEGER," + // 13: results_numb
                "\"RESULT_1\" REAL," + // 14: result_1
                "\"RESULT_2\" REAL," + // 15: result_2
                "\"CODIFIED_RESULT\" INTEGER," + // 16: codified_result
                "\"NOTES\" TEXT," + // 17: notes
                "\"UNDONE_NOTES\" TEXT," + // 18: undone_notes
                "\"UPDATE_WHILE_SYNC\" INTEGER," + // 19: updateWhileSync
                "\"RIA1\" INTEGER," + // 20: ria1
                "\"USERS_NUMB\" INTEGER);"); // 21: users_numb
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"services\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceEntity entity) {
        // Clearing resets all 22 parameters to NULL, so a null field skipped below stores NULL
        // rather than a value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite assigns a new row id, which
            // updateKeyAfterInsert then copies into the entity.
            stmt.bindLong(1, id);
        }
        // key and syncStatus have no null check and must be set before binding, matching their NOT
        // NULL columns.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        // Primitive int, so it always has a value and is bound unconditionally; column 3 maps to
        // parameter 4.
        stmt.bindLong(4, entity.getAtr());
 
        Integer ats = entity.getAts();
        if (ats != null) {
            stmt.bindLong(5, ats);
        }
 
        Integer cat = entity.getCat();
        if (cat != null) {
            stmt.bindLong(6, cat);
        }
        // ana is primitive like atr and fills parameter 7 for column 6 without a check.
        stmt.bindLong(7, entity.getAna());
 
        Integer ric = entity.getRic();
        if (ric != null) {
            stmt.bindLong(8, ric);
        }
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(9, ria);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(10, descr);
        }
        // status is the third primitive field, bound to parameter 11 for column 10 without a
        // check.
        stmt.bindLong(11, entity.getStatus());
 
        Long time_exp = entity.getTime_exp();
        if (time_exp != null) {
            stmt.bindLong(12, time_exp);
        }
 
        Long time_done = entity.getTime_done();
        if (time_done != null) {
            stmt.bindLong(13, time_done);
        }
 
        Integer results_numb = entity.getResults_numb();
        if (results_numb != null) {
            stmt.bindLong(14, results_numb);
        }
 
        Float result_1 = entity.getResult_1();
        if (result_1 != null) {
            // The Float widens to double for binding; 2.5f, for example, is stored as 2.5 and read
            // back as 2.5f through getFloat.
            stmt.bindDouble(15, result_1);
        }
 
        Float result_2 = entity.getResult_2();
        if (result_2 != null) {
            stmt.bindDouble(16, result_2);
        }
 
        Integer codified_result = entity.getCodified_result();
        if (codified_result != null) {
            stmt.bindLong(17, codified_result);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(18, notes);
        }
 
        String undone_notes = entity.getUndone_notes();
        if (undone_notes != null) {
            stmt.bindString(19, undone_notes);
        }
 
        Boolean updateWhileSync = entity.getUpdateWhileSync();
        if (updateWhileSync != null) {
            // true is written as 1 and false as 0; a null Boolean stays NULL, so the column has
            // three states.
            stmt.bindLong(20, updateWhileSync ? 1L: 0L);
        }
 
        Integer ria1 = entity.getRia1();
        if (ria1 != null) {
            stmt.bindLong(21, ria1);
        }
 
        Integer users_numb = entity.getUsers_numb();
        if (users_numb != null) {
            // Last parameter, 22, for column 21.
            stmt.bindLong(22, users_numb);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceEntity entity) {
        // Same bindings as the DatabaseStatement overload, on a raw Android SQLiteStatement; a
        // change to one must be repeated in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindLong(4, entity.getAtr());
 
        Integer ats = entity.getAts();
        if (ats != null) {
            stmt.bindLong(5, ats);
        }
 
        Integer cat = entity.getCat();
        if (cat != null) {
            stmt.bindLong(6, cat);
        }
        stmt.bindLong(7, entity.getAna());
 
        Integer ric = entity.getRic();
        if (ric != null) {
            stmt.bindLong(8, ric);
        }
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(9, ria);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(10, descr);
        }
        stmt.bindLong(11, entity.getStatus());
 
        Long time_exp = entity.getTime_exp();
        if (time_exp != null) {
            stmt.bindLong(12, time_exp);
        }
 
        Long time_done = entity.getTime_done();
        if (time_done != null) {
            stmt.bindLong(13, time_done);
        }
 
        Integer results_numb = entity.getResults_numb();
        if (results_numb != null) {
            stmt.bindLong(14, results_numb);
        }
 
        Float result_1 = entity.getResult_1();
        if (result_1 != null) {
            stmt.bindDouble(15, result_1);
        }
 
        Float result_2 = entity.getResult_2();
        if (result_2 != null) {
            stmt.bindDouble(16, result_2);
        }
 
        Integer codified_result = entity.getCodified_result();
        if (codified_result != null) {
            stmt.bindLong(17, codified_result);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(18, notes);
        }
 
        String undone_notes = entity.getUndone_notes();
        if (undone_notes != null) {
            stmt.bindString(19, undone_notes);
        }
 
        Boolean updateWhileSync = entity.getUpdateWhileSync();
        if (updateWhileSync != null) {
            stmt.bindLong(20, updateWhileSync ? 1L: 0L);
        }
 
        Integer ria1 = entity.getRia1();
        if (ria1 != null) {
            stmt.bindLong(21, ria1);
        }
 
        Integer users_numb = entity.getUsers_numb();
        if (users_numb != null) {
            stmt.bindLong(22, users_numb);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of this entity's block starting at offset; a NULL
        // column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ServiceEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order. The columns read without isNull are the NOT NULL
        // ones: key and syncStatus as strings, and atr, ana and status as ints.
        ServiceEntity entity = new ServiceEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.getInt(offset + 3), // atr
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ats
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // cat
            cursor.getInt(offset + 6), // ana
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // ric
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // ria
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // descr
            cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // time_exp
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // time_done
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // results_numb
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // result_1
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // result_2
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // codified_result
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // notes
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // undone_notes
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // updateWhileSync
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // ria1
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21) // users_numb
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ServiceEntity entity, int offset) {
        // Fills an existing entity in place rather than allocating one; null handling per column
        // matches the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        // No isNull check: atr, ana and status have NOT NULL columns and primitive setters.
        entity.setAtr(cursor.getInt(offset + 3));
        entity.setAts(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCat(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAna(cursor.getInt(offset + 6));
        entity.setRic(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRia(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDescr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setTime_exp(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setTime_done(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setResults_numb(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        // getFloat narrows the stored REAL back to float.
        entity.setResult_1(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setResult_2(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setCodified_result(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setNotes(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUndone_notes(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false; NULL gives
        // null.
        entity.setUpdateWhileSync(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setRia1(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setUsers_numb(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ServiceEntity entity, long rowId) {
        // Copies the SQLite row id of the newly inserted row into the entity and returns it as the
        // key, so row id 7 becomes id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ServiceEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ServiceEntity entity) {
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
