/*
 * Gives one session access to the three communication DAOs. For each DAO the constructor clones
 * the shared config from the master's map and gives the clone its own identity scope of the
 * requested type. It then builds the DAO on that clone and registers it under its entity class.
 * Because the configs are cloned, each session keeps a separate object cache, and clear empties
 * only this session's caches.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao;

import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.NewsEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.MaintenanceEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.DocumentEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig newsEntityDaoConfig;
    private final DaoConfig maintenanceEntityDaoConfig;
    private final DaoConfig documentEntityDaoConfig;

    private final NewsEntityDao newsEntityDao;
    private final MaintenanceEntityDao maintenanceEntityDao;
    private final DocumentEntityDao documentEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched, so sessions never share an identity scope;
        // a class missing from the map makes get return null and the clone call throw.
        newsEntityDaoConfig = daoConfigMap.get(NewsEntityDao.class).clone();
        newsEntityDaoConfig.initIdentityScope(type);

        maintenanceEntityDaoConfig = daoConfigMap.get(MaintenanceEntityDao.class).clone();
        maintenanceEntityDaoConfig.initIdentityScope(type);

        documentEntityDaoConfig = daoConfigMap.get(DocumentEntityDao.class).clone();
        documentEntityDaoConfig.initIdentityScope(type);

        newsEntityDao = new NewsEntityDao(newsEntityDaoConfig, this);
        maintenanceEntityDao = new MaintenanceEntityDao(maintenanceEntityDaoConfig, this);
        documentEntityDao = new DocumentEntityDao(documentEntityDaoConfig, this);

        // Registering by entity class lets the generic session methods such as insert, load and
        // delete find the right DAO for an object.
        registerDao(NewsEntity.class, newsEntityDao);
        registerDao(MaintenanceEntity.class, maintenanceEntityDao);
        registerDao(DocumentEntity.class, documentEntityDao);
    }
    
    public void clear() {
        // After clearing, the next loads read rows from the database instead of returning objects
        // held in memory.
        newsEntityDaoConfig.clearIdentityScope();
        maintenanceEntityDaoConfig.clearIdentityScope();
        documentEntityDaoConfig.clearIdentityScope();
    }

    public NewsEntityDao getNewsEntityDao() {
        return newsEntityDao;
    }

    public MaintenanceEntityDao getMaintenanceEntityDao() {
        return maintenanceEntityDao;
    }

    public DocumentEntityDao getDocumentEntityDao() {
        return documentEntityDao;
    }

}
