/*
 * Maps ScaleAnswerEntity objects to rows of the scale_answers SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, the two bindValues overloads copy an
 * entity's eleven fields into numbered statement parameters, and readKey and the readEntity
 * overloads copy a cursor row back into an entity. All of them rely on one column order: each
 * Properties ordinal is the cursor offset, and that ordinal plus one is the bind position. After
 * an insert, updateKeyAfterInsert stores the row id SQLite assigned back into the entity.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScaleAnswerEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ScaleAnswerEntityDao extends AbstractDao<ScaleAnswerEntity, Long> {

    /**
     * createTable and dropTable write this same table name out literally instead of using the
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "scale_answers";

    /**
     * Properties of entity ScaleAnswerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name; for Points, ordinal 8 means readEntity reads cursor column offset + 8 and
         * bindValues binds parameter 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Cge = new Property(3, Integer.class, "cge", false, "CGE");
        public final static Property Scale = new Property(4, Integer.class, "scale", false, "SCALE");
        public final static Property Question = new Property(5, Integer.class, "question", false, "QUESTION");
        public final static Property Descr = new Property(6, String.class, "descr", false, "DESCR");
        public final static Property Typology = new Property(7, String.class, "typology", false, "TYPOLOGY");
        public final static Property Points = new Property(8, Float.class, "points", false, "POINTS");
        public final static Property Sort_order = new Property(9, Integer.class, "sort_order", false, "SORT_ORDER");
        public final static Property Alternatives = new Property(10, String.class, "alternatives", false, "ALTERNATIVES");
    }


    public ScaleAnswerEntityDao(DaoConfig config) {
        super(config);
    }

    public ScaleAnswerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must stay aligned with the Properties ordinals, the bind positions and
        // the cursor offsets below. Only KEY and SYNC_STATUS are NOT NULL, and AUTOINCREMENT makes
        // SQLite pick a fresh rowid whenever _id is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"scale_answers\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"CGE\" INTEGER," + // 3: cge
                "\"SCALE\" INTEGER," + // 4: scale
                "\"QUESTION\" INTEGER," + // 5: question
                "\"DESCR\" TEXT," + // 6: descr
                "\"TYPOLOGY\" TEXT," + // 7: typology
                "\"POINTS\" REAL," + // 8: points
                "\"SORT_ORDER\" INTEGER," + // 9: sort_order
                "\"ALTERNATIVES\" TEXT);"); // 10: alternatives
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"scale_answers\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScaleAnswerEntity entity) {
        // Nullable fields below are bound only when set, so clearing first is what leaves their
        // parameters NULL instead of holding a value bound earlier on the same statement.
        stmt.clearBindings();
 
        // A null id stays unbound and is inserted as NULL, so SQLite assigns the row id; a set id
        // is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Key and syncStatus are bound without a null check, matching their NOT NULL columns, so
        // both must be set before the entity is written.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(4, cge);
        }
 
        Integer scale = entity.getScale();
        if (scale != null) {
            stmt.bindLong(5, scale);
        }
 
        Integer question = entity.getQuestion();
        if (question != null) {
            stmt.bindLong(6, question);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(7, descr);
        }
 
        String typology = entity.getTypology();
        if (typology != null) {
            stmt.bindString(8, typology);
        }
 
        // The Float is widened to double for the REAL column and narrowed back by getFloat in
        // readEntity; 0.1f is stored as 0.10000000149011612 and still reads back as 0.1f.
        Float points = entity.getPoints();
        if (points != null) {
            stmt.bindDouble(9, points);
        }
 
        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(10, sort_order);
        }
 
        String alternatives = entity.getAlternatives();
        if (alternatives != null) {
            stmt.bindString(11, alternatives);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on Android's SQLiteStatement; both must
     * bind the same fields to the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScaleAnswerEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(4, cge);
        }
 
        Integer scale = entity.getScale();
        if (scale != null) {
            stmt.bindLong(5, scale);
        }
 
        Integer question = entity.getQuestion();
        if (question != null) {
            stmt.bindLong(6, question);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(7, descr);
        }
 
        String typology = entity.getTypology();
        if (typology != null) {
            stmt.bindString(8, typology);
        }
 
        Float points = entity.getPoints();
        if (points != null) {
            stmt.bindDouble(9, points);
        }
 
        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(10, sort_order);
        }
 
        String alternatives = entity.getAlternatives();
        if (alternatives != null) {
            stmt.bindString(11, alternatives);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScaleAnswerEntity readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; with offset 4, key
        // comes from column 5 and alternatives from column 14. Key and syncStatus skip the isNull
        // check because their columns are NOT NULL.
        ScaleAnswerEntity entity = new ScaleAnswerEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // cge
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // scale
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // question
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // descr
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // typology
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // points
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // sort_order
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // alternatives
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScaleAnswerEntity entity, int offset) {
        // Every field is overwritten from the row, nulls included, so nothing from the entity's
        // earlier state survives; offsets match the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setCge(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setScale(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setQuestion(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDescr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTypology(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPoints(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setSort_order(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAlternatives(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ScaleAnswerEntity entity, long rowId) {
        // Stores the rowid SQLite assigned, so an entity inserted with a null id afterwards
        // reports the new key through getKey and hasKey.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScaleAnswerEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ScaleAnswerEntity entity) {
        // Unlike getKey this dereferences entity, so it needs a non-null argument; it returns
        // false while the id is still null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into entity objects, such as setting the new
        // key through updateKeyAfterInsert after an insert.
        return true;
    }
    
}
