/*
 * Maps ScaleObservationEntity objects to rows of the scale_observations SQLite table through
 * greenDAO's AbstractDao, in the same way as the answer DAO but with eighteen fields. createTable
 * and dropTable manage the schema, the two bindValues overloads write an entity's fields into
 * statement parameters, and readKey and the readEntity overloads rebuild or refresh an entity from
 * a cursor row. The Properties ordinals, the CREATE TABLE column order, the bind positions
 * (ordinal plus one) and the cursor offsets must all agree. After an insert, updateKeyAfterInsert
 * copies the assigned row id into the entity.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScaleObservationEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type matches the nullable _id column, where a null id marks an entity that has no
 * row yet.
 */
public class ScaleObservationEntityDao extends AbstractDao<ScaleObservationEntity, Long> {

    /**
     * createTable and dropTable repeat this name literally rather than using the constant, so all
     * three must change together.
     */
    public static final String TABLENAME = "scale_observations";

    /**
     * Properties of entity ScaleObservationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 17 and equal the cursor offsets used in readEntity;
         * Check_content, ordinal 17, is read from offset + 17 and bound to parameter 18. Column
         * names here must match those in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Scale_id = new Property(3, Integer.class, "scale_id", false, "SCALE_ID");
        public final static Property Atv = new Property(4, Integer.class, "atv", false, "ATV");
        public final static Property Atr = new Property(5, Integer.class, "atr", false, "ATR");
        public final static Property Ana = new Property(6, Integer.class, "ana", false, "ANA");
        public final static Property Ria = new Property(7, Integer.class, "ria", false, "RIA");
        public final static Property Question = new Property(8, Integer.class, "question", false, "QUESTION");
        public final static Property Single_answer = new Property(9, Integer.class, "single_answer", false, "SINGLE_ANSWER");
        public final static Property Multi_answer = new Property(10, Integer.class, "multi_answer", false, "MULTI_ANSWER");
        /**
         * Time_done and Date_content are the only Long fields besides Id; their INTEGER columns
         * round-trip through bindLong and getLong without narrowing.
         */
        public final static Property Time_done = new Property(11, Long.class, "time_done", false, "TIME_DONE");
        public final static Property Points = new Property(12, Float.class, "points", false, "POINTS");
        public final static Property Text_content = new Property(13, String.class, "text_content", false, "TEXT_CONTENT");
        public final static Property Numb_content = new Property(14, Float.class, "numb_content", false, "NUMB_CONTENT");
        public final static Property Date_content = new Property(15, Long.class, "date_content", false, "DATE_CONTENT");
        public final static Property Bool_content = new Property(16, String.class, "bool_content", false, "BOOL_CONTENT");
        public final static Property Check_content = new Property(17, String.class, "check_content", false, "CHECK_CONTENT");
    }


    /**
     * Takes only the configuration; the second constructor also passes the owning session to the
     * base class.
     */
    public ScaleObservationEntityDao(DaoConfig config) {
        super(config);
    }

    public ScaleObservationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must stay aligned with the Properties ordinals, bind positions and cursor
        // offsets. KEY and SYNC_STATUS are the only NOT NULL columns, and AUTOINCREMENT makes
        // SQLite choose a new rowid whenever _id is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"scale_observations\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"SCALE_ID\" INTEGER," + // 3: scale_id
                "\"ATV\" INTEGER," + // 4: atv
                "\"ATR\" INTEGER," + // 5: atr
                "\"ANA\" INTEGER," + // 6: ana
                "\"RIA\" INTEGER," + // 7: ria
                "\"QUESTION\" INTEGER," + // 8: question
                "\"SINGLE_ANSWER\" INTEGER," + // 9: single_answer
                "\"MULTI_ANSWER\" INTEGER," + // 10: multi_answer
                "\"TIME_DONE\" INTEGER," + // 11: time_done
                "\"POINTS\" REAL," + // 12: points
                "\"TEXT_CONTENT\" TEXT," + // 13: text_content
                "\"NUMB_CONTENT\" REAL," + // 14: numb_content
                "\"DATE_CONTENT\" INTEGER," + // 15: date_content
                "\"BOOL_CONTENT\" TEXT," + // 16: bool_content
                "\"CHECK_CONTENT\" TEXT);"); // 17: check_content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the DROP fails when the table is missing; with it, dropping an absent
        // table is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"scale_observations\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScaleObservationEntity entity) {
        // Nullable fields are bound only when set, so clearing first is what makes their
        // parameters NULL rather than a value left from an earlier bind on this statement.
        stmt.clearBindings();
 
        // A null id is left unbound so SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Key and syncStatus are bound without null checks, matching their NOT NULL columns, so
        // both must be set before writing.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer scale_id = entity.getScale_id();
        if (scale_id != null) {
            stmt.bindLong(4, scale_id);
        }
 
        Integer atv = entity.getAtv();
        if (atv != null) {
            stmt.bindLong(5, atv);
        }
 
        Integer atr = entity.getAtr();
        if (atr != null) {
            stmt.bindLong(6, atr);
        }
 
        Integer ana = entity.getAna();
        if (ana != null) {
            stmt.bindLong(7, ana);
        }
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(8, ria);
        }
 
        Integer question = entity.getQuestion();
        if (question != null) {
            stmt.bindLong(9, question);
        }
 
        Integer single_answer = entity.getSingle_answer();
        if (single_answer != null) {
            stmt.bindLong(10, single_answer);
        }
 
        Integer multi_answer = entity.getMulti_answer();
        if (multi_answer != null) {
            stmt.bindLong(11, multi_answer);
        }
 
        // Long values go to bindLong unchanged, while the Integer fields above are widened to long
        // for the same call.
        Long time_done = entity.getTime_done();
        if (time_done != null) {
            stmt.bindLong(12, time_done);
        }
 
        Float points = entity.getPoints();
        if (points != null) {
            stmt.bindDouble(13, points);
        }
 
        String text_content = entity.getText_content();
        if (text_content != null) {
            stmt.bindString(14, text_content);
        }
 
        // Floats are widened to double for the REAL column and narrowed back by getFloat; 1.3f is
        // stored as 1.2999999523162842 yet reads back as 1.3f.
        Float numb_content = entity.getNumb_content();
        if (numb_content != null) {
            stmt.bindDouble(15, numb_content);
        }
 
        Long date_content = entity.getDate_content();
        if (date_content != null) {
            stmt.bindLong(16, date_content);
        }
 
        String bool_content = entity.getBool_content();
        if (bool_content != null) {
            stmt.bindString(17, bool_content);
        }
 
        // Parameter 18 is the last one and matches the eighteenth column, CHECK_CONTENT.
        String check_content = entity.getCheck_content();
        if (check_content != null) {
            stmt.bindString(18, check_content);
        }
    }

    /**
     * Same binding on Android's SQLiteStatement; any field added or moved must change in both
     * overloads at the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScaleObservationEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer scale_id = entity.getScale_id();
        if (scale_id != null) {
            stmt.bindLong(4, scale_id);
        }
 
        Integer atv = entity.getAtv();
        if (atv != null) {
            stmt.bindLong(5, atv);
        }
 
        Integer atr = entity.getAtr();
        if (atr != null) {
            stmt.bindLong(6, atr);
        }
 
        Integer ana = entity.getAna();
        if (ana != null) {
            stmt.bindLong(7, ana);
        }
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(8, ria);
        }
 
        Integer question = entity.getQuestion();
        if (question != null) {
            stmt.bindLong(9, question);
        }
 
        Integer single_answer = entity.getSingle_answer();
        if (single_answer != null) {
            stmt.bindLong(10, single_answer);
        }
 
        Integer multi_answer = entity.getMulti_answer();
        if (multi_answer != null) {
            stmt.bindLong(11, multi_answer);
        }
 
        Long time_done = entity.getTime_done();
        if (time_done != null) {
            stmt.bindLong(12, time_done);
        }
 
        Float points = entity.getPoints();
        if (points != null) {
            stmt.bindDouble(13, points);
        }
 
        String text_content = entity.getText_content();
        if (text_content != null) {
            stmt.bindString(14, text_content);
        }
 
        Float numb_content = entity.getNumb_content();
        if (numb_content != null) {
            stmt.bindDouble(15, numb_content);
        }
 
        Long date_content = entity.getDate_content();
        if (date_content != null) {
            stmt.bindLong(16, date_content);
        }
 
        String bool_content = entity.getBool_content();
        if (bool_content != null) {
            stmt.bindString(17, bool_content);
        }
 
        String check_content = entity.getCheck_content();
        if (check_content != null) {
            stmt.bindString(18, check_content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column at the given offset; a NULL there yields null rather
        // than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScaleObservationEntity readEntity(Cursor cursor, int offset) {
        // offset shifts every column index, so with offset 2 scale_id is read from column 5 and
        // check_content from column 19. Key and syncStatus are read without isNull checks because
        // their columns are NOT NULL.
        ScaleObservationEntity entity = new ScaleObservationEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // scale_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // atv
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // atr
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // ana
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // ria
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // question
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // single_answer
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // multi_answer
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // time_done
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // points
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // text_content
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // numb_content
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // date_content
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // bool_content
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // check_content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScaleObservationEntity entity, int offset) {
        // Every setter is called, nulls included, so the entity ends up holding exactly the row's
        // values with no field left from before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setScale_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAtv(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAtr(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAna(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setRia(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setQuestion(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSingle_answer(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMulti_answer(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTime_done(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setPoints(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setText_content(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNumb_content(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setDate_content(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setBool_content(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCheck_content(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ScaleObservationEntity entity, long rowId) {
        // Writes the rowid SQLite assigned into the entity, so an entity inserted with a null id
        // now has its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScaleObservationEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ScaleObservationEntity entity) {
        // This dereferences entity, so unlike getKey it needs a non-null argument; it is false
        // while the id is still null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into entity objects, for example setting the
        // key after insert through updateKeyAfterInsert.
        return true;
    }
    
}
