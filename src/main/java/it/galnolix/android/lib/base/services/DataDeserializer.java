/*
 * Applies a batch of server sync items to the local greenDAO database, handing entity creation,
 * filling and lookups to a BaseJsonSerializer. setData needs a non-empty list: setup resolves the
 * entity class, DAO, key properties and editability from the first item and stores them in fields
 * that the per-state handlers then share. Deletes run immediately, while inserts and updates are
 * queued in a DaoTransactionManager and written at the end by manageInsertAndUpdateWhileSync.
 */
package it.galnolix.android.lib.base.services;

import android.database.sqlite.SQLiteConstraintException;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoTransactionManager;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoUtils;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

@Deprecated
public class DataDeserializer {


    /**
     * The protected serializer methods called below are reachable because both classes are in the
     * same package.
     */
    private BaseJsonSerializer mJsonSerializer;
    protected Class mClassEntity;
    protected AbstractDao mEntityDao;
    protected boolean mIsEditableByClient;
    protected DaoTransactionManager<BaseEntity> mDaoTransactionManager;
    protected SyncItem mFirstItem;

    private Property mKeyProperty;
    private Property mIdProperty;

    public DataDeserializer(BaseJsonSerializer jsonSerializer) {
        mJsonSerializer = jsonSerializer;
    }

    /**
     * An empty list returns before the serializer null check, so nothing is read or written.
     */
    public void setData(List<SyncItem> syncItems) {
        if (syncItems.isEmpty()) {
            return;
        }

        if (mJsonSerializer == null) {
            throw new RuntimeException("JsonSerializer is mandatory");
        }

        // setup must run before the loop, since every handler reads the fields it fills.
        setup(syncItems);

        for (SyncItem syncItem : syncItems) {
            SyncItemState syncState = syncItem.getSyncState();

            switch (syncState) {
                case NEW:
                    newData(syncItem);
                    break;

                case UPDATED:
                    updateData(syncItem);
                    break;

                case DELETED:
                    deleteData(syncItem);
                    break;

                case SYNCHRONIZED:
                    synchronizedData(syncItem);
                    break;

                default:
                    mJsonSerializer.getSerializerUtils().logMissingUpdate(syncItem);
                    break;
            }

        }

        manageInsertAndUpdateWhileSync();
    }

    private void setup(List<SyncItem> syncItems) {

        // Every item in the batch is handled with the entity class and DAO resolved for this first
        // item.
        mFirstItem = syncItems.get(0);
        mClassEntity = mJsonSerializer.getEntityBySyncItem(mFirstItem);
        mEntityDao = mJsonSerializer.getDaoByEntity(mClassEntity);

        mDaoTransactionManager = new DaoTransactionManager<>(mEntityDao);

        // True when the entity class implements UpdateWhileSyncEntity; this picks both the lookup
        // in updateData and the final write path.
        mIsEditableByClient = mJsonSerializer.isEntityEditable(mClassEntity);

        mIdProperty = mEntityDao.getPkProperty();//ID Primary key!
        // Yields null, after logging a warning, if the DAO has no property named key.
        mKeyProperty = mJsonSerializer.getPropertyByName(mEntityDao, "key"); //KEY!

        mJsonSerializer.getSerializerUtils().logDeserialization(mFirstItem.getType(), syncItems.size());
    }

    protected SyncItem newData(SyncItem syncItem) {

        // Removing any row with the same key first means a NEW item received again replaces the
        // old row instead of adding a second one.
        DaoUtils.deleteEntityWithUniquePropertyValue(mEntityDao, mKeyProperty, syncItem.getKey());

        BaseEntity baseEntity = mJsonSerializer.makeBaseEntityByClass(mClassEntity);
        mJsonSerializer.fillBaseEntity(baseEntity, syncItem);

        // Aggiunge le entity da inserire, ma potrebbero esserci degli update while sync da fare tra poco
        mDaoTransactionManager.addEntityToInsert(baseEntity);

        return syncItem;
    }

    protected SyncItem updateData(SyncItem syncItem) {

        BaseEntity baseEntityInDatabase;

        // For editable entities the client id carried by the item, when present, selects the row
        // by primary key; without it, or for read-only entities, the row is found by its key
        // property.
        if (mIsEditableByClient) {
            //Legge l'id dal synch item
            //Restituisce null se non ho id
            Long id = mJsonSerializer.getClientId(syncItem);

            if (id == null) {
                baseEntityInDatabase = (BaseEntity) DaoUtils.getEntityWithUniquePropertyValue(mEntityDao, mKeyProperty, syncItem.getKey());
            } else {
                // unique() yields null when no row has this id, and that null is still passed to
                // applyFixDeletePossibleDuplicateItems.
                baseEntityInDatabase = (BaseEntity) mEntityDao.queryBuilder().where(mIdProperty.eq(id)).unique();
                mJsonSerializer.applyFixDeletePossibleDuplicateItems(baseEntityInDatabase, syncItem);
            }
        } else {
            baseEntityInDatabase = (BaseEntity) DaoUtils.getEntityWithUniquePropertyValue(mEntityDao, mKeyProperty, syncItem.getKey());
        }

        // Example: an UPDATED item whose key has no local row is queued as an insert, so the row
        // is created rather than skipped.
        if (baseEntityInDatabase != null) {
            // Entity già inserita in database, l'aggiorno (set)
            mJsonSerializer.fillBaseEntity(baseEntityInDatabase, syncItem);
            mDaoTransactionManager.addEntityToUpdate(baseEntityInDatabase);
        } else {
            // Vero problema potrebbero esserci degli update while sync da fare tra poco
            BaseEntity baseEntity = mJsonSerializer.makeBaseEntityByClass(mClassEntity);
            mJsonSerializer.fillBaseEntity(baseEntity, syncItem);//Fill standard value (in case of update while sync, I will go to overwrite some value to keep)
            mDaoTransactionManager.addEntityToInsert(baseEntity);
        }

        return syncItem;
    }

    /**
     * Deletes run at once, outside the queue, so they happen before the queued inserts and updates
     * are written.
     */
    protected void deleteData(SyncItem syncItem) {
        DaoUtils.deleteEntityWithUniquePropertyValue(mEntityDao, mKeyProperty, syncItem.getKey());
    }

    protected void synchronizedData(SyncItem syncItem) {
        BaseEntity baseEntity;// Se entity in database allora è già stata inserita tramite sync (nel caso del NEW)
        baseEntity = (BaseEntity) DaoUtils.getEntityWithUniquePropertyValue(mEntityDao, mKeyProperty, syncItem.getKey());
        // An existing row is left unchanged; only a missing row is rebuilt from the item and
        // queued for insert.
        if (baseEntity == null) {//Vero problema potrebbero esserci degli update while sync da fare tra poco
            baseEntity = mJsonSerializer.makeBaseEntityByClass(mClassEntity);
            mJsonSerializer.fillBaseEntity(baseEntity, syncItem);
            mDaoTransactionManager.addEntityToInsert(baseEntity);
        }
    }

    /**
     * For editable entities the queued manager goes to the serializer's setupUpdateWhileSync and
     * nothing is written here; read-only entities are inserted, then updated.
     */
    protected void manageInsertAndUpdateWhileSync() {
        if (mIsEditableByClient) {
            // It performs an UPDATE WHILE SYNCING, make sure you have
            // correctly implemented setupUpdateWhileSync.
            mJsonSerializer.setupUpdateWhileSync(mFirstItem, mEntityDao, mDaoTransactionManager);
        } else {
            // A constraint failure on insert is logged and the queued updates still run
            // afterwards.
            try {
                mDaoTransactionManager.insertAllEntitiesInTx();
            } catch (SQLiteConstraintException sce) {
                LogManager.getInstance().logEvent(mClassEntity.toString() + "\n" + sce.toString(), LogManager.LOG_LEVEL_ERROR);
                sce.toString();
            }
            mDaoTransactionManager.updateAllEntitiesInTx();
        }
    }
}
