/*
 * Maps OrganizationEntity objects to rows of the organizations table and back, with the same
 * position scheme as the other DAOs: property ordinal n, statement index n + 1, cursor column
 * offset + n. It also answers which organizations belong to an operator by joining organizations
 * with organizations_operators, and it caches that query after the first build.
 */
package it.galnolix.android.lib.auth.infrastructure.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OrganizationEntity;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OrganizationOperatorEntity;
import java.util.List;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "organizations".
*/
public class OrganizationEntityDao extends AbstractDao<OrganizationEntity, Long> {

    public static final String TABLENAME = "organizations";

    /**
     * Properties of entity OrganizationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * Declared with the primitive int, unlike the other numeric fields, which matches the NOT
         * NULL CST column and the unchecked getInt in readEntity.
         */
        public final static Property Cst = new Property(3, int.class, "cst", false, "CST");
        public final static Property Ctt = new Property(4, Integer.class, "ctt", false, "CTT");
        public final static Property StoAm = new Property(5, Integer.class, "stoAm", false, "STO_AM");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property LogoName = new Property(7, String.class, "logoName", false, "LOGO_NAME");
    }

    /**
     * Built on first use and then shared by all callers; each thread gets its own copy through
     * forCurrentThread.
     */
    private Query<OrganizationEntity> operatorEntity_OrganizationsQuery;

    /** Internal query to resolve the "organizations" to-many relationship of OperatorEntity. */
    public List<OrganizationEntity> _queryOperatorEntity_Organizations(Long operatorId) {
        // The lock keeps two threads from building the query at the same time; only the build is
        // locked, not the run of the query.
        synchronized (this) {
            if (operatorEntity_OrganizationsQuery == null) {
                QueryBuilder<OrganizationEntity> queryBuilder = queryBuilder();
                // The join matches each organization's _id with ORGANIZATION_ID of the link rows,
                // and the where keeps only the rows whose OPERATOR_ID is the given operator. An
                // organization linked twice to the same operator comes back twice, and an operator
                // with no links gets an empty list.
                queryBuilder.join(OrganizationOperatorEntity.class, OrganizationOperatorEntityDao.Properties.OrganizationId)
                    .where(OrganizationOperatorEntityDao.Properties.OperatorId.eq(operatorId));
                operatorEntity_OrganizationsQuery = queryBuilder.build();
            }
        }
        // The cached query keeps the operatorId from its first build, so parameter 0 is set again
        // on every call; for example, a second call with 9 lists the organizations linked to
        // operator 9.
        Query<OrganizationEntity> query = operatorEntity_OrganizationsQuery.forCurrentThread();
        query.setParameter(0, operatorId);
        return query.list();
    }


    /**
     * No session is kept here, because nothing in this DAO hands one to its entities.
     */
    public OrganizationEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OrganizationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CST is NOT NULL along with KEY and SYNC_STATUS, while CTT, STO_AM, NAME and LOGO_NAME
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"organizations\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"CST\" INTEGER NOT NULL ," + // 3: cst
                "\"CTT\" INTEGER," + // 4: ctt
                "\"STO_AM\" INTEGER," + // 5: stoAm
                "\"NAME\" TEXT," + // 6: name
                "\"LOGO_NAME\" TEXT);"); // 7: logoName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"organizations\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrganizationEntity entity) {
        // Clearing first stops a reused statement from keeping the previous entity's values for
        // fields left unbound below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        // cst is bound unconditionally to match its NOT NULL column, and key and syncStatus must
        // be non-null for the same reason.
        stmt.bindLong(4, entity.getCst());
 
        Integer ctt = entity.getCtt();
        if (ctt != null) {
            stmt.bindLong(5, ctt);
        }
 
        Integer stoAm = entity.getStoAm();
        if (stoAm != null) {
            stmt.bindLong(6, stoAm);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String logoName = entity.getLogoName();
        if (logoName != null) {
            stmt.bindString(8, logoName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrganizationEntity entity) {
        // Identical to the DatabaseStatement overload, so a change to one needs the same change to
        // the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindLong(4, entity.getCst());
 
        Integer ctt = entity.getCtt();
        if (ctt != null) {
            stmt.bindLong(5, ctt);
        }
 
        Integer stoAm = entity.getStoAm();
        if (stoAm != null) {
            stmt.bindLong(6, stoAm);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String logoName = entity.getLogoName();
        if (logoName != null) {
            stmt.bindString(8, logoName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, which is 0 when the query
        // selects only organizations.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OrganizationEntity readEntity(Cursor cursor, int offset) {
        // cst is read without isNull, so it is always a number; nullable columns are checked first
        // because the primitive getters cannot return null. With offset 0, logoName comes from
        // column 7.
        OrganizationEntity entity = new OrganizationEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.getInt(offset + 3), // cst
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ctt
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // stoAm
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // logoName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OrganizationEntity entity, int offset) {
        // Fills an existing instance field by field, for example when that instance is refreshed
        // from the database.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setCst(cursor.getInt(offset + 3));
        entity.setCtt(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStoAm(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLogoName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OrganizationEntity entity, long rowId) {
        // The row id from the insert becomes the entity's id, since _id is an INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OrganizationEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(OrganizationEntity entity) {
        // Expects a non-null entity; a null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
