package it.galnolix.android.lib.base.services;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoTransactionManager;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoUtils;
import it.galnolix.android.lib.base.infrastructure.greendao.interfaces.UpdateWhileSyncEntity;
import it.galnolix.android.lib.base.services.utils.SerializerUtils;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.PreferencesManager;
import it.galnolix.sync.SyncContext;
import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.SyncMode;
import it.galnolix.sync.SyncParameters;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.json.JSONObject;

/**
 * Superclass for JsonSerializer.
 *
 * <p>
 * This class  contains implementation of the algorithm to synchronize the web database with the local database ({@link #setData(List)})
 * and primarily contains bindings between SyncItem and Entity
 * </p>
 *
 * <p>
 * Any JsonSerializer must extend this class
 * </p>
 *
 */

public abstract class BaseJsonSerializer {

    /**
     * Shared logger for all serializers; subclasses log through it.
     */
    protected static LogManager sLog = LogManager.getInstance();
    // Special key used to indicate entities that can be updated by the client
    public static final String EDITABLE = "Editable";
    public static final String READ_ONLY = "Read only";

    @Deprecated
    public enum EntityRule { Editable, ReadOnly };
    @Deprecated
    protected ObjectMapper mJsonMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModule(new JavaTimeModule());

    protected Context mContext;
    /**
     * Sync status codes used by getSyncItems to pick the rows to send; rows with any other status
     * are never read there.
     */
    protected Collection<Object> mSyncCodes;
    /**
     * Searched in list order by getDaoByEntity, so an entity known to two sessions resolves to the
     * first one.
     */
    protected List<AbstractDaoSession> mDaoSessionList;
    protected AbstractDaoSession mDaoSession;
    protected SerializerUtils mSerializerUtils;

    public SerializerUtils getSerializerUtils() { return mSerializerUtils; }

    // Objects used to maintain the relationship between a SyncItem and the corresponding entity
    protected HashMap<Class, Class> mSyncItems;
    /**
     * Filled by registerSyncItem only; isEntityEditable does not read it and decides by the
     * entity's interface instead.
     */
    protected HashSet<Class> mEditableEntities;

    abstract protected JSONObject serialize(SyncMode syncMode, SyncContext syncContext) throws JSONSerializeException;
    abstract protected void deserialize(JSONObject jsonObject) throws JSONSerializeException;
    abstract protected void setupUpdateWhileSync(SyncItem firstItem, AbstractDao firstItemDao, DaoTransactionManager<BaseEntity> entitiesTransactionManager);
    abstract protected void fillBaseEntity(BaseEntity entity, SyncItem syncItem);
    protected abstract Long getClientId(SyncItem item);
    protected abstract void fillSyncItem(SyncItem syncItem, BaseEntity baseEntity);
    protected abstract void applyFixDeletePossibleDuplicateItems(BaseEntity baseEntity, SyncItem readSyncItem);

    /**
     * Bind an SyncItem with implicit rule {@value #READ_ONLY}
     *
     * {@value #READ_ONLY} means that each Entity will be read only on the Client SQLite database
     *
     * @param syncItemClazz the SyncItem object to bind
     * @param entityClazz the Entity object to bind
     * @see #registerSyncItem(Class, Class, String)
     */
    protected void registerSyncItem(Class syncItemClazz, Class entityClazz) {registerSyncItem(syncItemClazz, entityClazz, READ_ONLY);}

    /**
     * Linear, case-sensitive search by property name. When the DAO has no such property this
     * writes a level-2 SQLite log entry and returns null.
     */
    protected Property getPropertyByName(AbstractDao entityDao, String nameProperty){
        Property correctProperty=null;
        boolean keyFieldFound=false;
        for (Property property : entityDao.getProperties()) {
            if (property.name.equals(nameProperty))
            {
                correctProperty=property;
                keyFieldFound=true;
                break;
            }
        }
        if(!keyFieldFound)
        {
            LogManager.getInstance().logSQLiteEvent("Property: '"+ nameProperty+"' non trovata!", LogManager.LOG_LEVEL_WARN);
        }
        return correctProperty;
    }

    /**
     * Bind an SyncItem with rules.
     *
     * Rules {@link EntityRule}
     * {@link #EDITABLE} each Entity will be read and write on the Client SQLite database
     * {@link #READ_ONLY} each Entity will be read only on the Client SQLite database
     *
     * @param syncItemClazz the SyncItem; this object must have a default constructor(without arguments)
     * @param entityClazz the Entity object; this object must have a default constructor(without arguments)
     * @see #registerSyncItem(Class, Class, String)
     */
    @Deprecated
    protected void registerSyncItem(Class syncItemClazz, Class entityClazz, EntityRule entityRule)
    {
        // The maps are created on first registration, so at least one registerSyncItem call must
        // happen before any lookup.
        if(mSyncItems == null)
            mSyncItems = new HashMap<Class, Class>();

        if(mEditableEntities == null)
            mEditableEntities = new HashSet<Class>();

        if(entityRule == EntityRule.Editable)
            mEditableEntities.add(entityClazz);

        // Registering the same SyncItem class again replaces its entity; an entity once added to
        // the editable set stays there.
        mSyncItems.put(syncItemClazz, entityClazz);
    }

    protected void registerSyncItem(Class syncItemClazz, Class entityClazz, String entityRule)
    {
        // The maps are created on first registration, so at least one registerSyncItem call must
        // happen before any lookup.
        if(mSyncItems == null)
            mSyncItems = new HashMap<Class, Class>();

        if(mEditableEntities == null)
            mEditableEntities = new HashSet<Class>();

        // Any rule string other than EDITABLE, including null, is treated as read-only.
        if(EDITABLE.equals(entityRule))
            mEditableEntities.add(entityClazz);

        mSyncItems.put(syncItemClazz, entityClazz);
    }

    /**
     * Check if entity is editable
     *
     * @param entityClazz to check for editable
     * @return true if entityClazz is editable
     */
    protected boolean isEntityEditable(Class entityClazz)
    {
        // Editability is decided only by whether the entity class implements
        // UpdateWhileSyncEntity.
        return UpdateWhileSyncEntity.class.isAssignableFrom(entityClazz);
    }

    /**
     * Get Entity relative to SyncItem passed to method
     *
     * @param syncItem the item to check
     * @return the corresponding Entity
     */
    protected Class getEntityBySyncItem(SyncItem syncItem)
    {
        return getEntityBySyncItem(syncItem.getClass());
    }

    /**
     * Get Entity relative to SyncItem passed to method
     *
     * @param syncItemClazz the SyncItem clazz
     * @return the corresponding Entity
     */
    protected Class getEntityBySyncItem(Class syncItemClazz)
    {
        // Lookup is by exact class, so a subclass of a registered SyncItem is not found.
        Class entityClazz = mSyncItems.get(syncItemClazz);

        if(entityClazz == null)
        {
            String error = String.format("No entity registered for [%s], register your SyncItem with **registerSyncItem**", syncItemClazz.toString());
            LogManager.getInstance().logEvent(error, LogManager.LOG_LEVEL_ERROR);
            // An unregistered item aborts the whole step with an exception instead of being
            // skipped.
            throw new RuntimeException(error);
        }

        return entityClazz;
    }

    /**
     * Get Dao relative to Entity passed to method
     *
     * @param entityClazz the Entity clazz
     * @return the corresponding Dao
     */
    protected AbstractDao getDaoByEntity(Class entityClazz)
    {
        // Returns null when no session in the list has a DAO for the class.
        for (AbstractDaoSession daoSession : mDaoSessionList) {
            AbstractDao dao = daoSession.getDao(entityClazz);
            if(dao != null)
                return dao;
        }
        return null;
    }

    /**
     * Create an Entity of the class passed to method
     *
     * @param entityClazz the Entity clazz
     * @return the new Entity, or null if it cannot be instantiated
     */
    protected BaseEntity makeBaseEntityByClass(Class entityClazz)
    {
        BaseEntity entity = null;

        try {
            // Needs an accessible no-argument constructor. On failure this logs and returns null
            // instead of throwing.
            entity = (BaseEntity) entityClazz.newInstance();
        } catch (InstantiationException e) {
            LogManager.getInstance().logEvent(e.getMessage(), LogManager.LOG_LEVEL_ERROR);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LogManager.getInstance().logEvent(e.getMessage(), LogManager.LOG_LEVEL_ERROR);
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * Create a SyncItem of the class passed to method
     *
     * @param syncItemClazz the SyncItem clazz
     * @return the new SyncItem, or null if it cannot be instantiated
     */
    protected SyncItem makeSyncItemByClass(Class syncItemClazz)
    {
        SyncItem syncItem = null;

        try {
            // Same rule as for entities: a no-argument constructor is needed, otherwise this
            // returns null.
            syncItem = (SyncItem) syncItemClazz.newInstance();
        } catch (InstantiationException e) {
            LogManager.getInstance().logEvent(e.getMessage(), LogManager.LOG_LEVEL_ERROR);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LogManager.getInstance().logEvent(e.getMessage(), LogManager.LOG_LEVEL_ERROR);
            e.printStackTrace();
        }

        return syncItem;
    }

    /**
     * Extract data from SyncItem and fill the corresponding entity as possible
     *
     * For editable entities this method PERFORMS an UPDATE WHILE SYNCING, make sure you have
     * correctly implemented method {@link #setupUpdateWhileSync}.
     *
     * <p>
     *     Not create/delete any table, it simply inserts all the data.
     * </p>
     *
     * @param syncItems the SyncItem list
     */
    @Deprecated
    protected void setData(List<SyncItem> syncItems)
    {
        // An empty list does nothing, not even logging.
        if(syncItems.isEmpty())
            return;

        // Every item is treated as the type of the first one; the entity class, DAO and properties
        // below come from it alone.
        SyncItem firstItem = syncItems.get(0);
        Class entityClazz = getEntityBySyncItem(firstItem);

        mSerializerUtils.logDeserialization(firstItem.getType(), syncItems.size());

        AbstractDao firstItemDao = getDaoByEntity(entityClazz);

        // Inserts and updates are only queued here and are written together at the end, while
        // deletes below go to the database at once.
        DaoTransactionManager<BaseEntity> entitiesTransactionManager = new DaoTransactionManager<BaseEntity>(firstItemDao);

        boolean isEditable = isEntityEditable(entityClazz);

        Property idPropertyClass = firstItemDao.getPkProperty();//ID Primary key!
        // The entity must have a property named "key"; every branch below matches rows by it.
        Property keyPropertyClass = getPropertyByName(firstItemDao, "key");//KEY!

        for (SyncItem syncItem : syncItems) {
            SyncItemState syncState = syncItem.getSyncState();

            switch (syncState)
            {
                case NEW:

                    // Removes any row already holding this key so the queued insert cannot collide
                    // with it, for example when the same NEW item arrives twice.
                    DaoUtils.deleteEntityWithUniquePropertyValue(firstItemDao, keyPropertyClass, syncItem.getKey());
                    BaseEntity baseEntity = makeBaseEntityByClass(entityClazz);
                    fillBaseEntity(baseEntity, syncItem);
                    // Aggiunge le entity da inserire, ma potrebbero esserci degli update while sync da fare tra poco
                    entitiesTransactionManager.addEntityToInsert(baseEntity);
                    break;

                case UPDATED:

                    BaseEntity baseEntityInDatabase;

                    // Editable entities are matched by client id when the item carries one and by
                    // key otherwise; read-only entities always match by key.
                    if(isEditable)
                    {
                        //Legge l'id dal synch item
                        //Restituisce null se non ho id
                        Long id = getClientId(syncItem);

                        if(id == null)
                            baseEntityInDatabase = (BaseEntity) DaoUtils.getEntityWithUniquePropertyValue(firstItemDao, keyPropertyClass, syncItem.getKey());
                        else
                            baseEntityInDatabase = (BaseEntity) firstItemDao.queryBuilder().where(idPropertyClass.eq(id)).unique();
                    }
                    else
                        baseEntityInDatabase = (BaseEntity) DaoUtils.getEntityWithUniquePropertyValue(firstItemDao, keyPropertyClass, syncItem.getKey());

                    // A found row is filled in place and queued as an update. A missing row is
                    // rebuilt as an insert, so an UPDATED item is never dropped.
                    if (baseEntityInDatabase != null) {
                        // Entity già inserita in database, l'aggiorno (set)
                        fillBaseEntity(baseEntityInDatabase, syncItem);
                        entitiesTransactionManager.addEntityToUpdate(baseEntityInDatabase);

                    } else {
                        // Vero problema potrebbero esserci degli update while sync da fare tra poco
                        baseEntity = makeBaseEntityByClass(entityClazz);
                        fillBaseEntity(baseEntity, syncItem);//Fill standard value (in case of update while sync, I will go to overwrite some value to keep)
                        entitiesTransactionManager.addEntityToInsert(baseEntity);
                    }
                    break;

                case DELETED:

                    // Immediate delete: an insert for the same key queued earlier in this list is
                    // not removed.
                    DaoUtils.deleteEntityWithUniquePropertyValue(firstItemDao, keyPropertyClass, syncItem.getKey());
                    break;

                case SYNCHRONIZED:

                    // Se entity in database allora è già stata inserita tramite sync (nel caso del NEW)
                    baseEntity = (BaseEntity) DaoUtils.getEntityWithUniquePropertyValue(firstItemDao, keyPropertyClass, syncItem.getKey());
                    // Existing rows are left untouched; only missing ones are queued for insert.
                    if (baseEntity == null) {//Vero problema potrebbero esserci degli update while sync da fare tra poco
                        baseEntity = makeBaseEntityByClass(entityClazz);
                        fillBaseEntity(baseEntity, syncItem);
                        entitiesTransactionManager.addEntityToInsert(baseEntity);
                    }
                    break;

                default:
                    // States without a case are logged and skipped.
                    mSerializerUtils.logMissingUpdate(syncItem);
                    break;
            }
        }

        // For editable entities nothing is written here. setupUpdateWhileSync receives the queued
        // entities and must insert and update them itself.
        if(isEditable)
        {
            // It performs an UPDATE WHILE SYNCING, make sure you have
            // correctly implemented setupUpdateWhileSync.
            setupUpdateWhileSync(firstItem, firstItemDao, entitiesTransactionManager);
        }
        else
        {
            try
            {
                // A constraint violation on insert is logged, and the queued updates are still
                // written.
                entitiesTransactionManager.insertAllEntitiesInTx();
            }
            catch (SQLiteConstraintException sce)
            {
                LogManager.getInstance().logEvent(entityClazz.toString() + "\n" + sce.toString(), LogManager.LOG_LEVEL_ERROR);
                sce.toString();
            }
            entitiesTransactionManager.updateAllEntitiesInTx();
        }
    }


    public HashMap<Class, Class> getSyncItems()
    {
        return  mSyncItems;
    }

    /**
     * Fetch data from database and return a SyncItem list, if you need to send data to the web service use this method
     *
     * @param syncItemClazz SyncItem class that you want to fetch
     * @return the fetched SyncItem list
     */
    protected List<SyncItem> getSyncItems(Class syncItemClazz)
    {
        Class entityByHeader = getEntityBySyncItem(syncItemClazz);

        AbstractDao entityDao = getDaoByEntity(entityByHeader);

        Property syncStatusClass = getPropertyByName(entityDao, "syncStatus");

        // Only rows whose syncStatus is one of mSyncCodes are fetched.
        List<BaseEntity> entities = (List<BaseEntity>) DaoUtils.getEntitiesWithPropertyValues(entityDao, syncStatusClass, mSyncCodes);

        List<SyncItem> listTemp = new ArrayList<SyncItem>();

        // Field mapping
        for (BaseEntity entity : entities) {
            SyncItem syncItem = makeSyncItemByClass(syncItemClazz);
            mSerializerUtils.fillItemSyncValues(syncItem, entity);

            SyncItemState syncItemState = SyncItemState.getStateFromCode(entity.getSyncStatus());

            // Rows already synchronized carry only their sync values; full data is copied only for
            // the other states.
            if(!SyncItemState.SYNCHRONIZED.equals(syncItemState))
            {
                fillSyncItem(syncItem, entity);
            }
            listTemp.add(syncItem);
        }

        logSerialization(syncItemClazz.toString(), listTemp.size(), true);

        return listTemp;
    }

    /**
     * For 3 items of a class Foo (package omitted) this logs "class Foo da serializzare
     * (marshall): 3".
     */
    private void logSerialization(String syncItemName, int size, boolean isMarshall) {
        StringBuilder msg = new StringBuilder();
        msg.append(syncItemName).append(" da ");

        if (isMarshall) {
            msg.append("serializzare (marshall)");
        } else {
            msg.append("deserializzare (unmarshall)");
        }

        msg.append(": ").append(size);

        LogManager.getInstance().logServicesEvent(msg.toString(), LogManager.LOG_LEVEL_DEBUG);
    }

    /**
     * Copies the new-version code, name and URL from the sync parameters into preferences;
     * deleteNewAppVersionInformation clears them.
     */
    protected void setNewAppVersionInformation(SyncParameters syncParameters) {
        PreferencesManager preferences = PreferencesManager.getInstance();
        preferences.setNewAppVersionCode(syncParameters.getNewAppVersionCode());
        preferences.setNewAppVersionName(syncParameters.getNewAppVersionName());
        preferences.setNewAppVersionUrl(syncParameters.getNewAppVersionUrl());
    }

    protected void deleteNewAppVersionInformation() {
        PreferencesManager preferences = PreferencesManager.getInstance();
        preferences.deleteNewAppVersionPreferences();
    }

    /**
     * Source-only marker: it is dropped at compile time and is not visible through reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BaseJsonSerializerDef {}
}
