/*
 * Builds one greenDAO session over a single Database and sets up 36 entity types the same way. For
 * each type it clones the shared DaoConfig, gives that clone an identity scope of the requested
 * type, builds the matching DAO around the clone, and registers the DAO under its entity class
 * with the base session. The constructor has to run these as three phases in that order: every DAO
 * needs an initialised config, and registration needs the finished DAO. After construction no
 * field is reassigned. clear() empties the per-config entity caches, and the getters return the
 * same DAO instances for the whole life of the session.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.AidEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.AlertEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.AllergyEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryEntryEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupRelEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryProfileEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryProfileRelEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DietEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DocumentEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.GuestEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.IncontinenceDevicesEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MaintenanceEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealHowEatEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealTypeEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealWhereEatEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.NewsEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.OperatorEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.PhoneReferencesEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScaleAnswerEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScaleObservationEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScaleQuestionEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScaleTypeEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScalesEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.SecurityMeasureEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceExecutorEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceResultEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceTypeEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceTypesProfilesRelEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.TurnEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.UserEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ZoneEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ZoneGroupEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ZoneRelEntity;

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

    /**
     * Per-session configs, one per DAO, each cloned in the constructor from the caller's map
     * entry. These are the objects that own the identity scope, which is why clear() works on them
     * and not on the DAOs. Declaration order has no effect; only the order of statements in the
     * constructor matters.
     */
    private final DaoConfig alertEntityDaoConfig;
    private final DaoConfig diaryEntryEntityDaoConfig;
    private final DaoConfig diaryGroupRelEntityDaoConfig;
    private final DaoConfig diaryGroupEntityDaoConfig;
    private final DaoConfig diaryProfileRelEntityDaoConfig;
    private final DaoConfig diaryProfileEntityDaoConfig;
    private final DaoConfig guestEntityDaoConfig;
    private final DaoConfig operatorEntityDaoConfig;
    private final DaoConfig serviceEntityDaoConfig;
    private final DaoConfig serviceExecutorEntityDaoConfig;
    private final DaoConfig serviceResultEntityDaoConfig;
    private final DaoConfig serviceTypeEntityDaoConfig;
    private final DaoConfig aidEntityDaoConfig;
    private final DaoConfig phoneReferencesEntityDaoConfig;
    private final DaoConfig incontinenceDevicesEntityDaoConfig;
    private final DaoConfig securityMeasureEntityDaoConfig;
    private final DaoConfig zoneEntityDaoConfig;
    private final DaoConfig zoneGroupEntityDaoConfig;
    private final DaoConfig zoneRelEntityDaoConfig;
    private final DaoConfig allergyEntityDaoConfig;
    private final DaoConfig dietEntityDaoConfig;
    private final DaoConfig documentEntityDaoConfig;
    private final DaoConfig maintenanceEntityDaoConfig;
    private final DaoConfig mealTypeEntityDaoConfig;
    private final DaoConfig mealEntityDaoConfig;
    private final DaoConfig mealHowEatEntityDaoConfig;
    private final DaoConfig mealWhereEatEntityDaoConfig;
    private final DaoConfig newsEntityDaoConfig;
    private final DaoConfig scalesEntityDaoConfig;
    private final DaoConfig scaleQuestionEntityDaoConfig;
    private final DaoConfig scaleAnswerEntityDaoConfig;
    private final DaoConfig scaleObservationEntityDaoConfig;
    private final DaoConfig scaleTypeEntityDaoConfig;
    private final DaoConfig turnEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig serviceTypesProfilesRelEntityDaoConfig;

    /**
     * One DAO per entity type, each built around the config clone of the same name. The DAO fields
     * are final and are set only in the constructor, so a getter always returns the instance
     * created here.
     */
    private final AlertEntityDao alertEntityDao;
    private final DiaryEntryEntityDao diaryEntryEntityDao;
    private final DiaryGroupRelEntityDao diaryGroupRelEntityDao;
    private final DiaryGroupEntityDao diaryGroupEntityDao;
    private final DiaryProfileRelEntityDao diaryProfileRelEntityDao;
    private final DiaryProfileEntityDao diaryProfileEntityDao;
    private final GuestEntityDao guestEntityDao;
    private final OperatorEntityDao operatorEntityDao;
    private final ServiceEntityDao serviceEntityDao;
    private final ServiceExecutorEntityDao serviceExecutorEntityDao;
    private final ServiceResultEntityDao serviceResultEntityDao;
    private final ServiceTypeEntityDao serviceTypeEntityDao;
    private final AidEntityDao aidEntityDao;
    private final PhoneReferencesEntityDao phoneReferencesEntityDao;
    private final IncontinenceDevicesEntityDao incontinenceDevicesEntityDao;
    private final SecurityMeasureEntityDao securityMeasureEntityDao;
    private final ZoneEntityDao zoneEntityDao;
    private final ZoneGroupEntityDao zoneGroupEntityDao;
    private final ZoneRelEntityDao zoneRelEntityDao;
    private final AllergyEntityDao allergyEntityDao;
    private final DietEntityDao dietEntityDao;
    private final DocumentEntityDao documentEntityDao;
    private final MaintenanceEntityDao maintenanceEntityDao;
    private final MealTypeEntityDao mealTypeEntityDao;
    private final MealEntityDao mealEntityDao;
    private final MealHowEatEntityDao mealHowEatEntityDao;
    private final MealWhereEatEntityDao mealWhereEatEntityDao;
    private final NewsEntityDao newsEntityDao;
    private final ScalesEntityDao scalesEntityDao;
    private final ScaleQuestionEntityDao scaleQuestionEntityDao;
    private final ScaleAnswerEntityDao scaleAnswerEntityDao;
    private final ScaleObservationEntityDao scaleObservationEntityDao;
    private final ScaleTypeEntityDao scaleTypeEntityDao;
    private final TurnEntityDao turnEntityDao;
    private final UserEntityDao userEntityDao;
    private final ServiceTypesProfilesRelEntityDao serviceTypesProfilesRelEntityDao;

    /**
     * The caller passes the Database, the identity scope mode and a map from each DAO class to its
     * template config. The map must hold an entry for every one of the 36 DAO classes used below,
     * otherwise get returns null and the following clone call throws a NullPointerException, so
     * the session never gets built. Extra entries in the map are ignored.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base session keeps the Database. Every DAO built below works against it through the
        // config it receives.
        super(db);

        // The session clones the template and does not use it directly. initIdentityScope then
        // acts on this session's own config, and the map can be reused to build further sessions.
        alertEntityDaoConfig = daoConfigMap.get(AlertEntityDao.class).clone();
        // The scope type decides how entities are cached. With IdentityScopeType.Session, loading
        // the same AlertEntity key twice through this session yields one object from the scope.
        // With IdentityScopeType.None, no scope is created and every load builds a new object.
        alertEntityDaoConfig.initIdentityScope(type);

        // The same clone-then-init pair repeats for every config below. Each entity type gets its
        // own independent scope, so clearing or caching one type never touches another.
        diaryEntryEntityDaoConfig = daoConfigMap.get(DiaryEntryEntityDao.class).clone();
        diaryEntryEntityDaoConfig.initIdentityScope(type);

        diaryGroupRelEntityDaoConfig = daoConfigMap.get(DiaryGroupRelEntityDao.class).clone();
        diaryGroupRelEntityDaoConfig.initIdentityScope(type);

        diaryGroupEntityDaoConfig = daoConfigMap.get(DiaryGroupEntityDao.class).clone();
        diaryGroupEntityDaoConfig.initIdentityScope(type);

        diaryProfileRelEntityDaoConfig = daoConfigMap.get(DiaryProfileRelEntityDao.class).clone();
        diaryProfileRelEntityDaoConfig.initIdentityScope(type);

        diaryProfileEntityDaoConfig = daoConfigMap.get(DiaryProfileEntityDao.class).clone();
        diaryProfileEntityDaoConfig.initIdentityScope(type);

        guestEntityDaoConfig = daoConfigMap.get(GuestEntityDao.class).clone();
        guestEntityDaoConfig.initIdentityScope(type);

        operatorEntityDaoConfig = daoConfigMap.get(OperatorEntityDao.class).clone();
        operatorEntityDaoConfig.initIdentityScope(type);

        // A new entity type added to the schema needs a matching pair here, before its DAO is
        // constructed further down. A DAO built from a config that never had initIdentityScope
        // called would run without the scope chosen for the session.
        serviceEntityDaoConfig = daoConfigMap.get(ServiceEntityDao.class).clone();
        serviceEntityDaoConfig.initIdentityScope(type);

        serviceExecutorEntityDaoConfig = daoConfigMap.get(ServiceExecutorEntityDao.class).clone();
        serviceExecutorEntityDaoConfig.initIdentityScope(type);

        serviceResultEntityDaoConfig = daoConfigMap.get(ServiceResultEntityDao.class).clone();
        serviceResultEntityDaoConfig.initIdentityScope(type);

        serviceTypeEntityDaoConfig = daoConfigMap.get(ServiceTypeEntityDao.class).clone();
        serviceTypeEntityDaoConfig.initIdentityScope(type);

        aidEntityDaoConfig = daoConfigMap.get(AidEntityDao.class).clone();
        aidEntityDaoConfig.initIdentityScope(type);

        phoneReferencesEntityDaoConfig = daoConfigMap.get(PhoneReferencesEntityDao.class).clone();
        phoneReferencesEntityDaoConfig.initIdentityScope(type);

        incontinenceDevicesEntityDaoConfig = daoConfigMap.get(IncontinenceDevicesEntityDao.class).clone();
        incontinenceDevicesEntityDaoConfig.initIdentityScope(type);

        securityMeasureEntityDaoConfig = daoConfigMap.get(SecurityMeasureEntityDao.class).clone();
        securityMeasureEntityDaoConfig.initIdentityScope(type);

        // The ZoneEntity, ZoneGroupEntity and ZoneRelEntity configs are set up separately, just as
        // the diary and service families above are. Sharing a scope would need shared config
        // objects, and this code never creates any.
        zoneEntityDaoConfig = daoConfigMap.get(ZoneEntityDao.class).clone();
        zoneEntityDaoConfig.initIdentityScope(type);

        zoneGroupEntityDaoConfig = daoConfigMap.get(ZoneGroupEntityDao.class).clone();
        zoneGroupEntityDaoConfig.initIdentityScope(type);

        zoneRelEntityDaoConfig = daoConfigMap.get(ZoneRelEntityDao.class).clone();
        zoneRelEntityDaoConfig.initIdentityScope(type);

        allergyEntityDaoConfig = daoConfigMap.get(AllergyEntityDao.class).clone();
        allergyEntityDaoConfig.initIdentityScope(type);

        dietEntityDaoConfig = daoConfigMap.get(DietEntityDao.class).clone();
        dietEntityDaoConfig.initIdentityScope(type);

        documentEntityDaoConfig = daoConfigMap.get(DocumentEntityDao.class).clone();
        documentEntityDaoConfig.initIdentityScope(type);

        maintenanceEntityDaoConfig = daoConfigMap.get(MaintenanceEntityDao.class).clone();
        maintenanceEntityDaoConfig.initIdentityScope(type);

        mealTypeEntityDaoConfig = daoConfigMap.get(MealTypeEntityDao.class).clone();
        mealTypeEntityDaoConfig.initIdentityScope(type);

        mealEntityDaoConfig = daoConfigMap.get(MealEntityDao.class).clone();
        mealEntityDaoConfig.initIdentityScope(type);

        mealHowEatEntityDaoConfig = daoConfigMap.get(MealHowEatEntityDao.class).clone();
        mealHowEatEntityDaoConfig.initIdentityScope(type);

        mealWhereEatEntityDaoConfig = daoConfigMap.get(MealWhereEatEntityDao.class).clone();
        mealWhereEatEntityDaoConfig.initIdentityScope(type);

        newsEntityDaoConfig = daoConfigMap.get(NewsEntityDao.class).clone();
        newsEntityDaoConfig.initIdentityScope(type);

        // ScalesEntity and ScaleTypeEntity are separate entity types with separate configs and
        // DAOs. Despite the similar names, neither config is derived from the other.
        scalesEntityDaoConfig = daoConfigMap.get(ScalesEntityDao.class).clone();
        scalesEntityDaoConfig.initIdentityScope(type);

        scaleQuestionEntityDaoConfig = daoConfigMap.get(ScaleQuestionEntityDao.class).clone();
        scaleQuestionEntityDaoConfig.initIdentityScope(type);

        scaleAnswerEntityDaoConfig = daoConfigMap.get(ScaleAnswerEntityDao.class).clone();
        scaleAnswerEntityDaoConfig.initIdentityScope(type);

        scaleObservationEntityDaoConfig = daoConfigMap.get(ScaleObservationEntityDao.class).clone();
        scaleObservationEntityDaoConfig.initIdentityScope(type);

        scaleTypeEntityDaoConfig = daoConfigMap.get(ScaleTypeEntityDao.class).clone();
        scaleTypeEntityDaoConfig.initIdentityScope(type);

        turnEntityDaoConfig = daoConfigMap.get(TurnEntityDao.class).clone();
        turnEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        // Last config of the first phase. All 36 scopes exist from this point, so each DAO
        // constructed below sees its final scope.
        serviceTypesProfilesRelEntityDaoConfig = daoConfigMap.get(ServiceTypesProfilesRelEntityDao.class).clone();
        serviceTypesProfilesRelEntityDaoConfig.initIdentityScope(type);

        // Second phase: each DAO takes its initialised config and this session. This is how the
        // DAO reaches the session, and through it the other DAOs. `this` is still under
        // construction here, and the fields of DAOs created after a given DAO are not yet set.
        alertEntityDao = new AlertEntityDao(alertEntityDaoConfig, this);
        diaryEntryEntityDao = new DiaryEntryEntityDao(diaryEntryEntityDaoConfig, this);
        diaryGroupRelEntityDao = new DiaryGroupRelEntityDao(diaryGroupRelEntityDaoConfig, this);
        diaryGroupEntityDao = new DiaryGroupEntityDao(diaryGroupEntityDaoConfig, this);
        diaryProfileRelEntityDao = new DiaryProfileRelEntityDao(diaryProfileRelEntityDaoConfig, this);
        diaryProfileEntityDao = new DiaryProfileEntityDao(diaryProfileEntityDaoConfig, this);
        guestEntityDao = new GuestEntityDao(guestEntityDaoConfig, this);
        operatorEntityDao = new OperatorEntityDao(operatorEntityDaoConfig, this);
        // Each constructor call uses the config with the matching name. Pairing a DAO with another
        // type's config would point it at the wrong table properties and scope.
        serviceEntityDao = new ServiceEntityDao(serviceEntityDaoConfig, this);
        serviceExecutorEntityDao = new ServiceExecutorEntityDao(serviceExecutorEntityDaoConfig, this);
        serviceResultEntityDao = new ServiceResultEntityDao(serviceResultEntityDaoConfig, this);
        serviceTypeEntityDao = new ServiceTypeEntityDao(serviceTypeEntityDaoConfig, this);
        aidEntityDao = new AidEntityDao(aidEntityDaoConfig, this);
        phoneReferencesEntityDao = new PhoneReferencesEntityDao(phoneReferencesEntityDaoConfig, this);
        incontinenceDevicesEntityDao = new IncontinenceDevicesEntityDao(incontinenceDevicesEntityDaoConfig, this);
        securityMeasureEntityDao = new SecurityMeasureEntityDao(securityMeasureEntityDaoConfig, this);
        zoneEntityDao = new ZoneEntityDao(zoneEntityDaoConfig, this);
        zoneGroupEntityDao = new ZoneGroupEntityDao(zoneGroupEntityDaoConfig, this);
        zoneRelEntityDao = new ZoneRelEntityDao(zoneRelEntityDaoConfig, this);
        allergyEntityDao = new AllergyEntityDao(allergyEntityDaoConfig, this);
        dietEntityDao = new DietEntityDao(dietEntityDaoConfig, this);
        documentEntityDao = new DocumentEntityDao(documentEntityDaoConfig, this);
        maintenanceEntityDao = new MaintenanceEntityDao(maintenanceEntityDaoConfig, this);
        mealTypeEntityDao = new MealTypeEntityDao(mealTypeEntityDaoConfig, this);
        mealEntityDao = new MealEntityDao(mealEntityDaoConfig, this);
        mealHowEatEntityDao = new MealHowEatEntityDao(mealHowEatEntityDaoConfig, this);
        mealWhereEatEntityDao = new MealWhereEatEntityDao(mealWhereEatEntityDaoConfig, this);
        newsEntityDao = new NewsEntityDao(newsEntityDaoConfig, this);
        scalesEntityDao = new ScalesEntityDao(scalesEntityDaoConfig, this);
        scaleQuestionEntityDao = new ScaleQuestionEntityDao(scaleQuestionEntityDaoConfig, this);
        scaleAnswerEntityDao = new ScaleAnswerEntityDao(scaleAnswerEntityDaoConfig, this);
        scaleObservationEntityDao = new ScaleObservationEntityDao(scaleObservationEntityDaoConfig, this);
        scaleTypeEntityDao = new ScaleTypeEntityDao(scaleTypeEntityDaoConfig, this);
        turnEntityDao = new TurnEntityDao(turnEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        // All 36 DAO fields are set from here on, so registration below can refer to any of them.
        serviceTypesProfilesRelEntityDao = new ServiceTypesProfilesRelEntityDao(serviceTypesProfilesRelEntityDaoConfig, this);

        // Third phase: registerDao maps an entity class to its DAO in the base session. This lets
        // the generic AbstractDaoSession methods, such as insert, load or queryBuilder given an
        // entity class or instance, find the right DAO. An entity type left unregistered works
        // only through its getter here.
        registerDao(AlertEntity.class, alertEntityDao);
        registerDao(DiaryEntryEntity.class, diaryEntryEntityDao);
        registerDao(DiaryGroupRelEntity.class, diaryGroupRelEntityDao);
        registerDao(DiaryGroupEntity.class, diaryGroupEntityDao);
        registerDao(DiaryProfileRelEntity.class, diaryProfileRelEntityDao);
        registerDao(DiaryProfileEntity.class, diaryProfileEntityDao);
        registerDao(GuestEntity.class, guestEntityDao);
        registerDao(OperatorEntity.class, operatorEntityDao);
        registerDao(ServiceEntity.class, serviceEntityDao);
        registerDao(ServiceExecutorEntity.class, serviceExecutorEntityDao);
        registerDao(ServiceResultEntity.class, serviceResultEntityDao);
        registerDao(ServiceTypeEntity.class, serviceTypeEntityDao);
        registerDao(AidEntity.class, aidEntityDao);
        registerDao(PhoneReferencesEntity.class, phoneReferencesEntityDao);
        // Registration uses the entity classes imported at the top. Each entity class is paired
        // with the DAO whose name carries the same entity name, one to one.
        registerDao(IncontinenceDevicesEntity.class, incontinenceDevicesEntityDao);
        registerDao(SecurityMeasureEntity.class, securityMeasureEntityDao);
        registerDao(ZoneEntity.class, zoneEntityDao);
        registerDao(ZoneGroupEntity.class, zoneGroupEntityDao);
        registerDao(ZoneRelEntity.class, zoneRelEntityDao);
        registerDao(AllergyEntity.class, allergyEntityDao);
        registerDao(DietEntity.class, dietEntityDao);
        registerDao(DocumentEntity.class, documentEntityDao);
        registerDao(MaintenanceEntity.class, maintenanceEntityDao);
        registerDao(MealTypeEntity.class, mealTypeEntityDao);
        registerDao(MealEntity.class, mealEntityDao);
        registerDao(MealHowEatEntity.class, mealHowEatEntityDao);
        registerDao(MealWhereEatEntity.class, mealWhereEatEntityDao);
        registerDao(NewsEntity.class, newsEntityDao);
        registerDao(ScalesEntity.class, scalesEntityDao);
        registerDao(ScaleQuestionEntity.class, scaleQuestionEntityDao);
        registerDao(ScaleAnswerEntity.class, scaleAnswerEntityDao);
        registerDao(ScaleObservationEntity.class, scaleObservationEntityDao);
        registerDao(ScaleTypeEntity.class, scaleTypeEntityDao);
        registerDao(TurnEntity.class, turnEntityDao);
        registerDao(UserEntity.class, userEntityDao);
        // Last registration. Registration order has no bearing on lookups, because the base
        // session keys DAOs by entity class.
        registerDao(ServiceTypesProfilesRelEntity.class, serviceTypesProfilesRelEntityDao);
    }
    
    /**
     * Drops the cached entities from the identity scope of all 36 configs, one after another.
     * Later loads then read fresh rows from the database instead of returning objects already in
     * memory. Objects the caller already holds are not changed. Rows in the database are not
     * touched either; only the in-memory caches are emptied.
     */
    public void clear() {
        // Calls are independent and may run in any order. When the session was built with
        // IdentityScopeType.None, there is no cache to empty, and the whole method leaves the
        // state as it was.
        alertEntityDaoConfig.clearIdentityScope();
        diaryEntryEntityDaoConfig.clearIdentityScope();
        diaryGroupRelEntityDaoConfig.clearIdentityScope();
        diaryGroupEntityDaoConfig.clearIdentityScope();
        diaryProfileRelEntityDaoConfig.clearIdentityScope();
        diaryProfileEntityDaoConfig.clearIdentityScope();
        guestEntityDaoConfig.clearIdentityScope();
        operatorEntityDaoConfig.clearIdentityScope();
        serviceEntityDaoConfig.clearIdentityScope();
        serviceExecutorEntityDaoConfig.clearIdentityScope();
        serviceResultEntityDaoConfig.clearIdentityScope();
        serviceTypeEntityDaoConfig.clearIdentityScope();
        aidEntityDaoConfig.clearIdentityScope();
        phoneReferencesEntityDaoConfig.clearIdentityScope();
        incontinenceDevicesEntityDaoConfig.clearIdentityScope();
        securityMeasureEntityDaoConfig.clearIdentityScope();
        zoneEntityDaoConfig.clearIdentityScope();
        zoneGroupEntityDaoConfig.clearIdentityScope();
        zoneRelEntityDaoConfig.clearIdentityScope();
        allergyEntityDaoConfig.clearIdentityScope();
        dietEntityDaoConfig.clearIdentityScope();
        documentEntityDaoConfig.clearIdentityScope();
        maintenanceEntityDaoConfig.clearIdentityScope();
        mealTypeEntityDaoConfig.clearIdentityScope();
        mealEntityDaoConfig.clearIdentityScope();
        mealHowEatEntityDaoConfig.clearIdentityScope();
        mealWhereEatEntityDaoConfig.clearIdentityScope();
        newsEntityDaoConfig.clearIdentityScope();
        scalesEntityDaoConfig.clearIdentityScope();
        scaleQuestionEntityDaoConfig.clearIdentityScope();
        scaleAnswerEntityDaoConfig.clearIdentityScope();
        scaleObservationEntityDaoConfig.clearIdentityScope();
        scaleTypeEntityDaoConfig.clearIdentityScope();
        turnEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
        // A config added in the constructor must also be added here, or its entity cache will
        // survive clear() while the others are emptied.
        serviceTypesProfilesRelEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor, so repeated calls hand back one and the same
     * instance tied to this session's Database and identity scope.
     */
    public AlertEntityDao getAlertEntityDao() {
        return alertEntityDao;
    }

    /**
     * The DiaryEntryEntity DAO comes with the identity scope chosen for this session, and clear()
     * on this session empties that scope.
     */
    public DiaryEntryEntityDao getDiaryEntryEntityDao() {
        return diaryEntryEntityDao;
    }

    public DiaryGroupRelEntityDao getDiaryGroupRelEntityDao() {
        return diaryGroupRelEntityDao;
    }

    /**
     * Same pattern as the other getters: no lazy creation and no null check. The field was set in
     * the constructor before any caller could reach it.
     */
    public DiaryGroupEntityDao getDiaryGroupEntityDao() {
        return diaryGroupEntityDao;
    }

    public DiaryProfileRelEntityDao getDiaryProfileRelEntityDao() {
        return diaryProfileRelEntityDao;
    }

    public DiaryProfileEntityDao getDiaryProfileEntityDao() {
        return diaryProfileEntityDao;
    }

    /**
     * Entities loaded through the GuestEntity DAO of this session are cached only in this
     * session's scope. A second DaoSession built from the same map keeps its own separate scope.
     */
    public GuestEntityDao getGuestEntityDao() {
        return guestEntityDao;
    }

    public OperatorEntityDao getOperatorEntityDao() {
        return operatorEntityDao;
    }

    /**
     * Returns the ServiceEntity DAO. The related ServiceExecutorEntity, ServiceResultEntity and
     * ServiceTypeEntity DAOs are returned by the next three getters, each holding its own config.
     */
    public ServiceEntityDao getServiceEntityDao() {
        return serviceEntityDao;
    }

    public ServiceExecutorEntityDao getServiceExecutorEntityDao() {
        return serviceExecutorEntityDao;
    }

    public ServiceResultEntityDao getServiceResultEntityDao() {
        return serviceResultEntityDao;
    }

    public ServiceTypeEntityDao getServiceTypeEntityDao() {
        return serviceTypeEntityDao;
    }

    /**
     * The AidEntity DAO is one of the types set up in the constructor between the service types
     * and the zone types. Its scope is emptied by clear() like every other.
     */
    public AidEntityDao getAidEntityDao() {
        return aidEntityDao;
    }

    public PhoneReferencesEntityDao getPhoneReferencesEntityDao() {
        return phoneReferencesEntityDao;
    }

    public IncontinenceDevicesEntityDao getIncontinenceDevicesEntityDao() {
        return incontinenceDevicesEntityDao;
    }

    public SecurityMeasureEntityDao getSecurityMeasureEntityDao() {
        return securityMeasureEntityDao;
    }

    /**
     * Returns the ZoneEntity DAO. Its config was cloned and initialised before construction, like
     * the other 35.
     */
    public ZoneEntityDao getZoneEntityDao() {
        return zoneEntityDao;
    }

    public ZoneGroupEntityDao getZoneGroupEntityDao() {
        return zoneGroupEntityDao;
    }

    public ZoneRelEntityDao getZoneRelEntityDao() {
        return zoneRelEntityDao;
    }

    /**
     * The AllergyEntity DAO works on the same Database the session was built with, because that
     * Database reaches it through the session's config.
     */
    public AllergyEntityDao getAllergyEntityDao() {
        return allergyEntityDao;
    }

    public DietEntityDao getDietEntityDao() {
        return dietEntityDao;
    }

    public DocumentEntityDao getDocumentEntityDao() {
        return documentEntityDao;
    }

    public MaintenanceEntityDao getMaintenanceEntityDao() {
        return maintenanceEntityDao;
    }

    /**
     * Returns the MealTypeEntity DAO. MealEntity, MealHowEatEntity and MealWhereEatEntity have
     * their own getters below.
     */
    public MealTypeEntityDao getMealTypeEntityDao() {
        return mealTypeEntityDao;
    }

    public MealEntityDao getMealEntityDao() {
        return mealEntityDao;
    }

    public MealHowEatEntityDao getMealHowEatEntityDao() {
        return mealHowEatEntityDao;
    }

    public MealWhereEatEntityDao getMealWhereEatEntityDao() {
        return mealWhereEatEntityDao;
    }

    /**
     * The NewsEntity DAO lives as long as this session does. A caller that keeps it past a clear()
     * still uses the same instance, now with an empty cache.
     */
    public NewsEntityDao getNewsEntityDao() {
        return newsEntityDao;
    }

    /**
     * Returns the ScalesEntity DAO. Question, answer, observation and type entities each have a
     * separate getter and scope.
     */
    public ScalesEntityDao getScalesEntityDao() {
        return scalesEntityDao;
    }

    public ScaleQuestionEntityDao getScaleQuestionEntityDao() {
        return scaleQuestionEntityDao;
    }

    public ScaleAnswerEntityDao getScaleAnswerEntityDao() {
        return scaleAnswerEntityDao;
    }

    /**
     * Returns the ScaleObservationEntity DAO. An object of this type loaded before clear() and
     * loaded again after it comes back as a new instance when scoping is on.
     */
    public ScaleObservationEntityDao getScaleObservationEntityDao() {
        return scaleObservationEntityDao;
    }

    public ScaleTypeEntityDao getScaleTypeEntityDao() {
        return scaleTypeEntityDao;
    }

    /**
     * Returns the TurnEntity DAO, set in the constructor together with the others and never
     * replaced.
     */
    public TurnEntityDao getTurnEntityDao() {
        return turnEntityDao;
    }

    /**
     * Returns the UserEntity DAO. Being registered, it is also what the base session uses for
     * generic calls made with a UserEntity.
     */
    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    /**
     * Returns the DAO for ServiceTypesProfilesRelEntity, the last of the 36 entity types, which is
     * also set up last in each phase of the constructor.
     */
    public ServiceTypesProfilesRelEntityDao getServiceTypesProfilesRelEntityDao() {
        return serviceTypesProfilesRelEntityDao;
    }

}
