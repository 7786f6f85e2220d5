/*
 * Maps NewsEntity objects to rows of the SQLite table "news" through greenDAO's AbstractDao, which
 * calls these overrides when inserting, loading and updating. The Properties ordinals, the column
 * order in createTable, the 1-based bind indexes in bindValues and the 0-based cursor offsets in
 * readEntity all describe the same ten columns, so a column change must be made in all of them
 * together. A null id is left for SQLite to assign and is then copied back into the entity by
 * updateKeyAfterInsert.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.NewsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "news".
 */
public class NewsEntityDao extends AbstractDao<NewsEntity, Long> {

    /**
     * createTable and dropTable write the name "news" out literally instead of using this
     * constant, so a rename must change all three.
     */
    public static final String TABLENAME = "news";

    /**
     * Properties of entity NewsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal of each Property is the cursor offset readEntity uses, and its bind index is
         * one higher; for example, Date has ordinal 7, so it is bound at 8 and read at offset + 7.
         * Only Id is the primary key, and it maps to column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Txt = new Property(3, Integer.class, "txt", false, "TXT");
        public final static Property Ria = new Property(4, Integer.class, "ria", false, "RIA");
        public final static Property RiaName = new Property(5, String.class, "riaName", false, "RIA_NAME");
        public final static Property TextContent = new Property(6, String.class, "textContent", false, "TEXT_CONTENT");
        public final static Property Date = new Property(7, Long.class, "date", false, "DATE");
        public final static Property RecipientsUnread = new Property(8, String.class, "recipientsUnread", false, "RECIPIENTS_UNREAD");
        public final static Property RecipientsRead = new Property(9, String.class, "recipientsRead", false, "RECIPIENTS_READ");
    }


    public NewsEntityDao(DaoConfig config) {
        super(config);
    }

    public NewsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }



    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, calling this when the table already exists makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY and SYNC_STATUS are the only NOT NULL columns, which is why readEntity reads them
        // without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"news\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"TXT\" INTEGER," + // 3: txt
                "\"RIA\" INTEGER," + // 4: ria
                "\"RIA_NAME\" TEXT," + // 5: riaName
                "\"TEXT_CONTENT\" TEXT," + // 6: textContent
                "\"DATE\" INTEGER," + // 7: date
                "\"RECIPIENTS_UNREAD\" TEXT," + // 8: recipientsUnread
                "\"RECIPIENTS_READ\" TEXT);"); // 9: recipientsRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"news\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsEntity entity) {
        // A null field is skipped rather than bound, so this reset is what turns it into NULL
        // instead of leaving a value bound earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id inserts NULL into _id, so SQLite assigns the key that updateKeyAfterInsert
        // then stores on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // key and syncStatus are bound without a null check, and their columns are NOT NULL, so
        // both must be set before insert or update.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer txt = entity.getTxt();
        if (txt != null) {
            stmt.bindLong(4, txt);
        }
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(5, ria);
        }
 
        String riaName = entity.getRiaName();
        if (riaName != null) {
            stmt.bindString(6, riaName);
        }
 
        String textContent = entity.getTextContent();
        if (textContent != null) {
            stmt.bindString(7, textContent);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(8, date);
        }
 
        String recipientsUnread = entity.getRecipientsUnread();
        if (recipientsUnread != null) {
            stmt.bindString(9, recipientsUnread);
        }
 
        String recipientsRead = entity.getRecipientsRead();
        if (recipientsRead != null) {
            stmt.bindString(10, recipientsRead);
        }
    }

    /**
     * Repeats the DatabaseStatement binding for a raw Android SQLiteStatement; the two overloads
     * must stay identical or rows written by each path would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer txt = entity.getTxt();
        if (txt != null) {
            stmt.bindLong(4, txt);
        }
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(5, ria);
        }
 
        String riaName = entity.getRiaName();
        if (riaName != null) {
            stmt.bindString(6, riaName);
        }
 
        String textContent = entity.getTextContent();
        if (textContent != null) {
            stmt.bindString(7, textContent);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(8, date);
        }
 
        String recipientsUnread = entity.getRecipientsUnread();
        if (recipientsUnread != null) {
            stmt.bindString(9, recipientsUnread);
        }
 
        String recipientsRead = entity.getRecipientsRead();
        if (recipientsRead != null) {
            stmt.bindString(10, recipientsRead);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; a NULL _id yields null
        // instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NewsEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the NewsEntity constructor and the column order. Nullable columns are
        // checked with isNull first because getInt and getLong cannot return null.
        NewsEntity entity = new NewsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // txt
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ria
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // riaName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // textContent
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // date
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // recipientsUnread
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // recipientsRead
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewsEntity entity, int offset) {
        // Refills an existing entity in place with the same layout as the constructor path; NULL
        // columns set fields to null rather than keeping old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setTxt(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRia(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRiaName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTextContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setRecipientsUnread(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRecipientsRead(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NewsEntity entity, long rowId) {
        // Called after an insert with the rowid SQLite returned, which for an INTEGER PRIMARY KEY
        // is the _id itself. For example, if SQLite assigns rowId 42, getId() returns 42
        // afterwards, so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NewsEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NewsEntity entity) {
        // Unlike getKey, this does not check the entity for null, so a null argument throws
        // NullPointerException; an entity whose id was never set reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao accept update calls for this entity type.
        return true;
    }
    
}
