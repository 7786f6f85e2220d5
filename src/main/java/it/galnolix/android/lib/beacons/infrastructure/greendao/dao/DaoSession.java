/*
 * Session for the beacons schema that owns one BeaconEntityDao, built from its own copy of the
 * shared config with an identity scope of the requested type; clear empties that scope.
 */
package it.galnolix.android.lib.beacons.infrastructure.greendao.dao;

import it.galnolix.android.lib.beacons.infrastructure.greendao.entities.BeaconEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {


    private final DaoConfig beaconEntityDaoConfig;


    private final BeaconEntityDao beaconEntityDao;


    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; a map without BeaconEntityDao.class makes clone throw NullPointerException.
        beaconEntityDaoConfig = daoConfigMap.get(BeaconEntityDao.class).clone();
        beaconEntityDaoConfig.initIdentityScope(type);

        beaconEntityDao = new BeaconEntityDao(beaconEntityDaoConfig, this);
        registerDao(BeaconEntity.class, beaconEntityDao);
    }
    
    public void clear() {
        beaconEntityDaoConfig.clearIdentityScope();
    }

    public BeaconEntityDao getBeaconEntityDao() {
        return beaconEntityDao;
    }

}
