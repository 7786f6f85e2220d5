/*
 * Holds one DAO per auth table for a single unit of work, each with its own identity scope of the
 * type the caller chose. The constructor copies the per-DAO configs handed in by the master, gives
 * each copy a fresh scope, builds the DAOs over those copies and registers each DAO under its
 * entity class so that generic session calls can find it. clear empties all four caches at once.
 */
package it.galnolix.android.lib.auth.infrastructure.greendao.dao;

import it.galnolix.android.lib.auth.infrastructure.greendao.entities.CredentialsEntity;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OrganizationEntity;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OrganizationOperatorEntity;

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

    private final DaoConfig credentialsEntityDaoConfig;
    private final DaoConfig operatorEntityDaoConfig;
    private final DaoConfig organizationEntityDaoConfig;
    private final DaoConfig organizationOperatorEntityDaoConfig;

    private final CredentialsEntityDao credentialsEntityDao;
    private final OperatorEntityDao operatorEntityDao;
    private final OrganizationEntityDao organizationEntityDao;
    private final OrganizationOperatorEntityDao organizationOperatorEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the scope set up on the next line private to this session, instead of
        // placing it on the config shared by every session of the master; get returns null, and
        // clone then throws, if the master never registered the DAO class.
        credentialsEntityDaoConfig = daoConfigMap.get(CredentialsEntityDao.class).clone();
        credentialsEntityDaoConfig.initIdentityScope(type);

        operatorEntityDaoConfig = daoConfigMap.get(OperatorEntityDao.class).clone();
        operatorEntityDaoConfig.initIdentityScope(type);

        organizationEntityDaoConfig = daoConfigMap.get(OrganizationEntityDao.class).clone();
        organizationEntityDaoConfig.initIdentityScope(type);

        organizationOperatorEntityDaoConfig = daoConfigMap.get(OrganizationOperatorEntityDao.class).clone();
        organizationOperatorEntityDaoConfig.initIdentityScope(type);

        // Each DAO receives this session, which OperatorEntityDao passes on to the entities it
        // attaches.
        credentialsEntityDao = new CredentialsEntityDao(credentialsEntityDaoConfig, this);
        operatorEntityDao = new OperatorEntityDao(operatorEntityDaoConfig, this);
        organizationEntityDao = new OrganizationEntityDao(organizationEntityDaoConfig, this);
        organizationOperatorEntityDao = new OrganizationOperatorEntityDao(organizationOperatorEntityDaoConfig, this);

        // The keys are entity classes, so session-level calls that take an entity find its DAO
        // from the entity's class.
        registerDao(CredentialsEntity.class, credentialsEntityDao);
        registerDao(OperatorEntity.class, operatorEntityDao);
        registerDao(OrganizationEntity.class, organizationEntityDao);
        registerDao(OrganizationOperatorEntity.class, organizationOperatorEntityDao);
    }
    
    /**
     * Only forgets cached objects; rows in the database are untouched, and later loads build new
     * instances.
     */
    public void clear() {
        credentialsEntityDaoConfig.clearIdentityScope();
        operatorEntityDaoConfig.clearIdentityScope();
        organizationEntityDaoConfig.clearIdentityScope();
        organizationOperatorEntityDaoConfig.clearIdentityScope();
    }

    public CredentialsEntityDao getCredentialsEntityDao() {
        return credentialsEntityDao;
    }

    public OperatorEntityDao getOperatorEntityDao() {
        return operatorEntityDao;
    }

    public OrganizationEntityDao getOrganizationEntityDao() {
        return organizationEntityDao;
    }

    public OrganizationOperatorEntityDao getOrganizationOperatorEntityDao() {
        return organizationOperatorEntityDao;
    }

}
