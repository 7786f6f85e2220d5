/*
 * Maps OrganizationOperatorEntity objects to rows of the organizations_operators table, where each
 * row links one organization id to one operator id. Fields keep the same order in Properties, in
 * createTable, in the bindValues indexes (ordinal + 1) and in the readEntity columns (offset +
 * ordinal). OrganizationEntityDao joins on ORGANIZATION_ID and filters on OPERATOR_ID, using this
 * class's Properties, to list an operator's organizations.
 */
package it.galnolix.android.lib.auth.infrastructure.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OrganizationOperatorEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "organizations_operators".
*/
public class OrganizationOperatorEntityDao extends AbstractDao<OrganizationOperatorEntity, Long> {

    public static final String TABLENAME = "organizations_operators";

    /**
     * Properties of entity OrganizationOperatorEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * Both ids are primitive long and their columns are NOT NULL, so every link row names an
         * organization and an operator; the table declares no foreign key, so the ids are not
         * checked against the other tables.
         */
        public final static Property OrganizationId = new Property(3, long.class, "organizationId", false, "ORGANIZATION_ID");
        public final static Property OperatorId = new Property(4, long.class, "operatorId", false, "OPERATOR_ID");
    }


    public OrganizationOperatorEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OrganizationOperatorEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No unique constraint covers the pair ORGANIZATION_ID and OPERATOR_ID, so the same pair
        // can be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"organizations_operators\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ORGANIZATION_ID\" INTEGER NOT NULL ," + // 3: organizationId
                "\"OPERATOR_ID\" INTEGER NOT NULL );"); // 4: operatorId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"organizations_operators\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrganizationOperatorEntity entity) {
        // Cleared first so that a reused statement carries nothing from the previous entity; only
        // id may stay unbound here.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        // Every field except id is bound unconditionally, because all those columns are NOT NULL.
        stmt.bindLong(4, entity.getOrganizationId());
        stmt.bindLong(5, entity.getOperatorId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrganizationOperatorEntity entity) {
        // Makes the same bindings as above for a plain Android statement, so both overloads must
        // change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindLong(4, entity.getOrganizationId());
        stmt.bindLong(5, entity.getOperatorId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OrganizationOperatorEntity readEntity(Cursor cursor, int offset) {
        // Only id is null-checked; with offset 0, organizationId is read from column 3 and
        // operatorId from column 4.
        OrganizationOperatorEntity entity = new OrganizationOperatorEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.getLong(offset + 3), // organizationId
            cursor.getLong(offset + 4) // operatorId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OrganizationOperatorEntity entity, int offset) {
        // Overwrites all five fields of an existing instance in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setOrganizationId(cursor.getLong(offset + 3));
        entity.setOperatorId(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OrganizationOperatorEntity entity, long rowId) {
        // The row id that SQLite assigned becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OrganizationOperatorEntity entity) {
        // Accepts a null entity, unlike hasKey below, which calls getId on the entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(OrganizationOperatorEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
