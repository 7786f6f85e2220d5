/*
 * Moves communications data (documents, maintenances and news) between sync items and greenDAO
 * entities in both directions. The set methods write incoming items to the database according to
 * each item's SyncItemState. The get methods read entities whose sync status is among the codes
 * given to setSyncCodes and build item objects of a class named at runtime. Field copying in both
 * directions goes through the callback passed to the constructor, so the mapping in use is the
 * callback's; this class also implements those fill methods with a default one-to-one mapping. The
 * get methods query with whatever mSyncCodes holds, so setSyncCodes should be called before them.
 */
package it.galnolix.android.lib.cart.infrastructure;

import it.galnolix.android.lib.base.infrastructure.greendao.DaoUtils;
import it.galnolix.android.lib.base.services.utils.SerializerUtils;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.DocumentEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.MaintenanceEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.NewsEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.DocumentEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.MaintenanceEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.NewsEntity;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.communications.DocumentItem;
import it.galnolix.sync.communications.MaintenanceItem;
import it.galnolix.sync.communications.NewsItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.Property;

public class DefaultCommunicationsSerializer implements CommunicationsSerializerInterface {

    /**
     * Shared instance from SerializerUtils.getInstance, used for logging counts and for copying
     * sync bookkeeping values between items and entities.
     */
    private SerializerUtils mSerializerUtils;
    private DaoSession mCommunicationsDaoSession;
    /**
     * Receives every fill call made by the set and get methods, so its mapping decides which
     * fields are stored or sent, not necessarily this class's own fill methods.
     */
    private CommunicationsSerializerInterface mCallback;
    /**
     * Status codes matched against the SyncStatus column by every get method; null until
     * setSyncCodes is called.
     */
    private Collection<Object> mSyncCodes;

    /**
     * Constructor
     * @param daoSession The DaoSession.
     * @param callback The callback for the app specific fill* methods.
     */
    public DefaultCommunicationsSerializer(DaoSession daoSession, CommunicationsSerializerInterface callback) {
        mCommunicationsDaoSession = daoSession;
        this.mCallback = callback;
        mSerializerUtils = SerializerUtils.getInstance();
    }

    /** Sets the synchronization status codes used to read the entities.
     * @param syncCodes The synchronization status codes.
     */
    public void setSyncCodes(Collection<Object> syncCodes) {
        mSyncCodes = syncCodes;
    }

    public<T extends DocumentItem> void setDocuments(List<T> documentList) {
        // The count is logged before the empty check, so an empty list still logs a count of 0.
        mSerializerUtils.logDeserialization("Documents", documentList.size());
        // An empty list returns here without obtaining the DAO or touching the database.
        if (!documentList.isEmpty()) {
            DocumentEntityDao dao = mCommunicationsDaoSession.getDocumentEntityDao();
            for (T document: documentList) {
                DocumentEntity entity;
                SyncItemState syncState = document.getSyncState();
                switch (syncState) {
                    case NEW:
                        // NEW first deletes any row with the same Key and then inserts, so an item
                        // sent as NEW twice leaves one row instead of two.
                        DaoUtils.deleteEntityByKey(dao, DocumentEntityDao.Properties.Key, document.getKey());
                        entity = new DocumentEntity();
                        mCallback.fillDocumentEntity(entity, document);
                        dao.insert(entity);
                        break;
                    case UPDATED:
                        // UPDATED looks up the row by Key; when none exists it inserts instead, so
                        // an update for an unknown item behaves like NEW.
                        entity = DaoUtils.getEntityWithUniquePropertyValue(dao, DocumentEntityDao.Properties.Key, document.getKey());
                        if (entity != null) {
                            mCallback.fillDocumentEntity(entity, document);
                            dao.update(entity);
                        } else {
                            entity = new DocumentEntity();
                            mCallback.fillDocumentEntity(entity, document);
                            dao.insert(entity);
                        }
                        break;
                    case DELETED:
                        // DELETED only removes rows by Key; the callback is not called.
                        DaoUtils.deleteEntityByKey(dao, DocumentEntityDao.Properties.Key, document.getKey());
                        break;
                    case SYNCHRONIZED:
                        // SYNCHRONIZED inserts only when no row with this Key exists; an existing
                        // row is left unchanged even if the item's fields differ.
                        entity = DaoUtils.getEntityWithUniquePropertyValue(dao, DocumentEntityDao.Properties.Key, document.getKey());
                        if (entity == null) {
                            entity = new DocumentEntity();
                            mCallback.fillDocumentEntity(entity, document);
                            dao.insert(entity);
                        }
                        break;
                    default:
                        // Any other state is logged and nothing is written for that item.
                        mSerializerUtils.logMissingUpdate(document);
                        break;
                }
            }
        }
    }

    /**
     * Same flow as setDocuments, except that UPDATED can find the local row by its primary key
     * instead of the server Key.
     */
    public<T extends MaintenanceItem> void setMaintenances(List<T> maintenanceList) {
        mSerializerUtils.logDeserialization("Maintenances", maintenanceList.size());
        if (!maintenanceList.isEmpty()) {
            MaintenanceEntityDao dao = mCommunicationsDaoSession.getMaintenanceEntityDao();
            for (T maintenance : maintenanceList) {
                MaintenanceEntity entity;
                SyncItemState syncState = maintenance.getSyncState();
                switch (syncState) {
                    case NEW:
                        DaoUtils.deleteEntityByKey(dao, MaintenanceEntityDao.Properties.Key, maintenance.getKey());
                        entity = new MaintenanceEntity();
                        mCallback.fillMaintenanceEntity(entity, maintenance);
                        dao.insert(entity);
                        break;
                    case UPDATED:
                        // Without a client id the row is found by Key. With one, it is found by
                        // the Id column. For example, an item sent by getMaintenances with
                        // clientId 12 and returned as UPDATED updates row 12, even though its Key
                        // never matched a stored row.
                        if (maintenance.getClientId() == null) {
                            entity = DaoUtils.getEntityWithUniquePropertyValue(dao, MaintenanceEntityDao.Properties.Key, maintenance.getKey());
                        } else {
                            // greenDAO's unique() returns null when nothing matches, which sends
                            // the flow to the insert branch below.
                            entity = dao.queryBuilder().where(MaintenanceEntityDao.Properties.Id.eq(maintenance.getClientId())).unique();
                        }
                        if (entity != null) {
                            mCallback.fillMaintenanceEntity(entity, maintenance);
                            dao.update(entity);
                        } else {
                            entity = new MaintenanceEntity();
                            mCallback.fillMaintenanceEntity(entity, maintenance);
                            dao.insert(entity);
                        }
                        break;
                    case DELETED:
                        DaoUtils.deleteEntityByKey(dao, MaintenanceEntityDao.Properties.Key, maintenance.getKey());
                        break;
                    case SYNCHRONIZED:
                        entity = DaoUtils.getEntityWithUniquePropertyValue(dao, MaintenanceEntityDao.Properties.Key, maintenance.getKey());
                        if (entity == null) {
                            entity = new MaintenanceEntity();
                            mCallback.fillMaintenanceEntity(entity, maintenance);
                            dao.insert(entity);
                        }
                        break;
                    default:
                        mSerializerUtils.logMissingUpdate(maintenance);
                        break;
                }
            }
        }
    }

    /**
     * Mirrors setMaintenances, including the client id lookup for UPDATED items.
     */
    public<T extends NewsItem> void setNews(List<T> newsList) {
        mSerializerUtils.logDeserialization("News", newsList.size());
        if (!newsList.isEmpty()) {
            NewsEntityDao dao = mCommunicationsDaoSession.getNewsEntityDao();
            for (T news: newsList) {
                NewsEntity entity;
                SyncItemState syncState = news.getSyncState();
                switch (syncState) {
                    case NEW:
                        DaoUtils.deleteEntityByKey(dao, NewsEntityDao.Properties.Key, news.getKey());
                        entity = new NewsEntity();
                        mCallback.fillNewsEntity(entity, news);
                        dao.insert(entity);
                        break;
                    case UPDATED:
                        if (news.getClientId() == null) {
                            entity = DaoUtils.getEntityWithUniquePropertyValue(dao, NewsEntityDao.Properties.Key, news.getKey());
                        } else {
                            entity = dao.queryBuilder().where(NewsEntityDao.Properties.Id.eq(news.getClientId())).unique();
                        }
                        if (entity != null) {
                            mCallback.fillNewsEntity(entity, news);
                            dao.update(entity);
                        } else {
                            entity = new NewsEntity();
                            mCallback.fillNewsEntity(entity, news);
                            dao.insert(entity);
                        }
                        break;
                    case DELETED:
                        DaoUtils.deleteEntityByKey(dao, NewsEntityDao.Properties.Key, news.getKey());
                        break;
                    case SYNCHRONIZED:
                        entity = DaoUtils.getEntityWithUniquePropertyValue(dao, NewsEntityDao.Properties.Key, news.getKey());
                        if (entity == null) {
                            entity = new NewsEntity();
                            mCallback.fillNewsEntity(entity, news);
                            dao.insert(entity);
                        }
                        break;
                    default:
                        mSerializerUtils.logMissingUpdate(news);
                        break;
                }
            }
        }
    }

    /** Fills the document entity from the item.
     * @param entity The entity.
     * @param item The item.
     */
    @Override
    public void fillDocumentEntity(DocumentEntity entity, DocumentItem item) {
        // Sync bookkeeping is copied through SerializerUtils before the payload fields. The item's
        // description is stored in the Descr column.
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(entity, item);
        entity.setAra(item.getAra());
        entity.setDescr(item.getDescription());
        entity.setDate(item.getDate());
        entity.setServerFilename(item.getServerFilename());
    }

    @Override
    public void fillMaintenanceEntity(MaintenanceEntity entity, MaintenanceItem item) {
        // Same sync bookkeeping step as fillDocumentEntity, followed by a one-to-one copy of the
        // payload fields.
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(entity, item);
        entity.setTxt(item.getTxt());
        entity.setRia(item.getRia());
        entity.setRiaName(item.getRiaName());
        entity.setTextContent(item.getTextContent());
        entity.setDate(item.getDate());
        entity.setRecipientsUnread(item.getRecipientsUnread());
        entity.setRecipientsRead(item.getRecipientsRead());
    }

    @Override
    public void fillNewsEntity(NewsEntity entity, NewsItem item) {
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(entity, item);
        entity.setTxt(item.getTxt());
        entity.setRia(item.getRia());
        entity.setRiaName(item.getRiaName());
        entity.setTextContent(item.getTextContent());
        entity.setDate(item.getDate());
        entity.setRecipientsUnread(item.getRecipientsUnread());
        entity.setRecipientsRead(item.getRecipientsRead());
    }

    /** Returns the documents with the set sync codes as DocumentItem.
     * @param documentItemClass The DocumentItem class.
     * @return The documents.
     * @throws Exception If the item class cannot be instantiated.
     */
    public<T extends DocumentItem> List<T> getDocuments(String documentItemClass) throws Exception {
        // Selects every document entity whose SyncStatus equals any value in mSyncCodes.
        List<DocumentEntity> entities = DaoUtils.getEntitiesWithPropertyValues(mCommunicationsDaoSession.getDocumentEntityDao(),
                DocumentEntityDao.Properties.SyncStatus, mSyncCodes);
        List<T> result = new ArrayList<>();
        DocumentItem document;
        for (DocumentEntity entity: entities) {
            // The class is resolved and instantiated once per entity. It needs an accessible
            // no-argument constructor; any reflection failure is thrown to the caller and ends the
            // whole call.
            document = (DocumentItem) Class.forName(documentItemClass).newInstance();
            SyncItemState syncState = SyncItemState.getStateFromCode(entity.getSyncStatus());
            mSerializerUtils.fillItemSyncValues(document, entity);
            // SYNCHRONIZED entities carry only their sync values; payload fields are filled only
            // for entities in other states.
            if (!SyncItemState.SYNCHRONIZED.equals(syncState)) {
                mCallback.fillDocumentItem(document, entity);
            }
            // The cast is unchecked, so documentItemClass must name a subclass of T, or callers
            // get a ClassCastException when they read the list.
            result.add((T) document);
        }
        mSerializerUtils.logSerialization("Document", result.size());
        return result;
    }

    /** Returns the maintenances with the set sync codes as MaintenanceItem.
     * @param maintenanceItemClass The MaintenanceItem class.
     * @return The maintenances.
     * @throws Exception If the item class cannot be instantiated.
     */
    public<T extends MaintenanceItem> List<T> getMaintenances(String maintenanceItemClass) throws Exception {
        List<MaintenanceEntity> entities = DaoUtils.getEntitiesWithPropertyValues(mCommunicationsDaoSession.getMaintenanceEntityDao(),
                MaintenanceEntityDao.Properties.SyncStatus, mSyncCodes);
        List<T> result = new ArrayList<>();
        MaintenanceItem maintenance;
        for (MaintenanceEntity entity: entities) {
            maintenance = (MaintenanceItem) Class.forName(maintenanceItemClass).newInstance();
            SyncItemState syncState = SyncItemState.getStateFromCode(entity.getSyncStatus());
            // Sync values are copied before the key check below, since that check reads the key
            // they set.
            mSerializerUtils.fillItemSyncValues(maintenance, entity);
            if (!SyncItemState.SYNCHRONIZED.equals(syncState)) {
                // items without a server key carry the local id
                if ("NK".equals(maintenance.getKey())) {
                    // The local primary key set here is what the UPDATED branch of setMaintenances
                    // matches against the Id column when the item comes back.
                    maintenance.setClientId(entity.getId());
                }
                mCallback.fillMaintenanceItem(maintenance, entity);
            }
            result.add((T) maintenance);
        }
        mSerializerUtils.logSerialization("Maintenance", result.size());
        return result;
    }

    /** Returns the news with the set sync codes as NewsItem.
     * @param newsItemClass The NewsItem class.
     * @return The news.
     * @throws Exception If the item class cannot be instantiated.
     */
    public<T extends NewsItem> List<T> getNews(String newsItemClass) throws Exception {
        List<NewsEntity> entities = DaoUtils.getEntitiesWithPropertyValues(mCommunicationsDaoSession.getNewsEntityDao(),
                NewsEntityDao.Properties.SyncStatus, mSyncCodes);
        List<T> result = new ArrayList<>();
        NewsItem news;
        // Same per-entity flow as getMaintenances: sync values always, and client id and payload
        // only for non-synchronized entities.
        for (NewsEntity entity: entities) {
            news = (NewsItem) Class.forName(newsItemClass).newInstance();
            SyncItemState syncState = SyncItemState.getStateFromCode(entity.getSyncStatus());
            mSerializerUtils.fillItemSyncValues(news, entity);
            if (!SyncItemState.SYNCHRONIZED.equals(syncState)) {
                if ("NK".equals(news.getKey())) {
                    // The UPDATED branch of setNews uses this id to find the row by primary key.
                    news.setClientId(entity.getId());
                }
                mCallback.fillNewsItem(news, entity);
            }
            result.add((T) news);
        }
        mSerializerUtils.logSerialization("News", result.size());
        return result;
    }

    /** Fills the document item from the entity.
     * @param item The item.
     * @param entity The entity.
     */
    @Override
    public void fillDocumentItem(DocumentItem item, DocumentEntity entity) {
        // Reverse of fillDocumentEntity: Descr goes back into the item's description. Sync values
        // are not set here, because the get methods copy them separately.
        item.setAra(entity.getAra());
        item.setDescription(entity.getDescr());
        item.setDate(entity.getDate());
        item.setServerFilename(entity.getServerFilename());
    }

    @Override
    public void fillMaintenanceItem(MaintenanceItem item, MaintenanceEntity entity) {
        // Copies the same payload fields that fillMaintenanceEntity stores, without sync values.
        item.setTxt(entity.getTxt());
        item.setRia(entity.getRia());
        item.setRiaName(entity.getRiaName());
        item.setTextContent(entity.getTextContent());
        item.setDate(entity.getDate());
        item.setRecipientsUnread(entity.getRecipientsUnread());
        item.setRecipientsRead(entity.getRecipientsRead());
    }

    @Override
    public void fillNewsItem(NewsItem item, NewsEntity entity) {
        // Copies the same payload fields that fillNewsEntity stores, without sync values.
        item.setTxt(entity.getTxt());
        item.setRia(entity.getRia());
        item.setRiaName(entity.getRiaName());
        item.setTextContent(entity.getTextContent());
        item.setDate(entity.getDate());
        item.setRecipientsUnread(entity.getRecipientsUnread());
        item.setRecipientsRead(entity.getRecipientsRead());
    }
}
