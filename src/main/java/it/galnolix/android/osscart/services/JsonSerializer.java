/*
 * Converts sync data between the local stores and the JSON exchanged with the server, in both
 * directions. serialize uses buildSelection to choose rows by sync status, turns each table's rows
 * into Oss sync items through the getClient methods and setDataToSerialize, adds scale indexes and
 * beacons, and writes the OssJsonTab with Jackson. deserialize parses an OssJsonTab and passes the
 * license flag to LicenseError. It then applies each list in a fixed order through the
 * ContentResolver or greenDAO, with each item's SyncItemState choosing delete, update or insert,
 * and finally queues photo and document downloads, stores beacons and applies sync parameters. The
 * checksum calculators, digesters and new-version fields are per-instance state that is reset or
 * overwritten on use, so concurrent calls on one instance would share them.
 */
package it.galnolix.android.osscart.services;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import androidx.core.util.Consumer;
import androidx.core.util.Supplier;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.RuntimeJsonMappingException;
import com.google.common.primitives.Longs;
import it.galnolix.android.lib.base.file.DownloadWork;
import it.galnolix.android.lib.base.infrastructure.SyncStaticContextGenerator;
import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoTransactionManager;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoUtils;
import it.galnolix.android.lib.base.license.DeviceName;
import it.galnolix.android.lib.base.license.LicenseError;
import it.galnolix.android.lib.base.services.JSONSerializeException;
import it.galnolix.android.lib.base.services.utils.SerializerUtils;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.AllergyEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryGroupEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryGroupRelEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.IncontinenceDevicesEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.MealHowEatEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.MealWhereEatEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.PhoneReferencesEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ScaleTypeEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.AllergyEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupRelEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.IncontinenceDevicesEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealHowEatEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealWhereEatEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.PhoneReferencesEntity;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.data.SyncHelper;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartBeaconsDaoSessionManager;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.builders.DiaryGroupDataBuilder;
import it.galnolix.android.osscart.model.builders.DiaryGroupRelDataBuilder;
import it.galnolix.android.osscart.model.builders.IncontinenceDevicesDataBuilder;
import it.galnolix.android.osscart.model.builders.MealHowEatDataBuilder;
import it.galnolix.android.osscart.model.builders.MealWhereEatDataBuilder;
import it.galnolix.android.osscart.provider.OssDatabase.Guests;
import it.galnolix.android.osscart.provider.OssDatabase.Maintenances;
import it.galnolix.android.osscart.provider.OssDatabase.MealTypes;
import it.galnolix.android.osscart.provider.OssDatabase.Meals;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.scales.ScaleLibraryIntegration;
import it.galnolix.android.osscart.scales.data.Index;
import it.galnolix.android.osscart.utils.OssFilesManager;
import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.SyncMode;
import it.galnolix.sync.common.Checksum;
import it.galnolix.sync.oss.OssAid;
import it.galnolix.sync.oss.OssAllergy;
import it.galnolix.sync.oss.OssDiaryEntry;
import it.galnolix.sync.oss.OssDiaryGroup;
import it.galnolix.sync.oss.OssDiaryGroupRel;
import it.galnolix.sync.oss.OssDiaryProfileRel;
import it.galnolix.sync.oss.OssDiet;
import it.galnolix.sync.oss.OssDocument;
import it.galnolix.sync.oss.OssGuest;
import it.galnolix.sync.oss.OssIncontinenceDevice;
import it.galnolix.sync.oss.OssJsonTab;
import it.galnolix.sync.oss.OssMaintenance;
import it.galnolix.sync.oss.OssMeal;
import it.galnolix.sync.oss.OssMealHowEat;
import it.galnolix.sync.oss.OssMealType;
import it.galnolix.sync.oss.OssMealWhereEat;
import it.galnolix.sync.oss.OssNews;
import it.galnolix.sync.oss.OssPhoneReferences;
import it.galnolix.sync.oss.OssScale;
import it.galnolix.sync.oss.OssScaleAnswer;
import it.galnolix.sync.oss.OssScaleIndex;
import it.galnolix.sync.oss.OssScaleObservation;
import it.galnolix.sync.oss.OssScaleQuestion;
import it.galnolix.sync.oss.OssScaleType;
import it.galnolix.sync.oss.OssSecurityMeasure;
import it.galnolix.sync.oss.OssService;
import it.galnolix.sync.oss.OssServiceResult;
import it.galnolix.sync.oss.OssServiceType;
import it.galnolix.sync.oss.OssServiceTypeProfileRel;
import it.galnolix.sync.oss.OssSyncContext;
import it.galnolix.sync.oss.OssSyncParameters;
import it.galnolix.sync.oss.OssSyncStaticContext;
import it.galnolix.sync.oss.OssTurn;
import it.galnolix.sync.oss.OssUser;
import it.galnolix.sync.oss.OssZone;
import it.galnolix.sync.oss.OssZoneGroup;
import it.galnolix.sync.oss.OssZoneRel;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.zip.Adler32;

import org.apache.commons.lang3.time.StopWatch;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * JSON serializer: it builds the sync payload by collecting each entity list
 * for the current selection and writing it into the sync tab.
 * <p>
 * Moves synchronization data in both directions: deserialize writes an incoming OssJsonTab into
 * the local stores, and the getClient methods read local rows back into sync objects for the
 * server.
 * <p>
 * Converte i dati dal locale a oggetti SyncItem per l'invio web.
 * <p>
 * Reads locally changed rows into sync objects and applies server sync items to local storage.
 * Each item's SyncItemState chooses between delete, update and insert. The checksum objects are
 * per-instance state, so one instance must not be used from several threads at once.
 * <p>
 * Applies server sync items to local storage, choosing the action from each item's sync state.
 * Guests, maintenances, meals and meal types go through the ContentResolver; incontinence devices
 * and meal-how-eat entries go through greenDAO.
 * <p>
 * Takes lists of synchronised OSS items and writes them into the local content
 * provider or the GreenDAO database, according to each item's sync state.
 * <p>
 * Applies lists of sync items to the local content provider tables, one table per item type,
 * acting on each item's sync state.
 * <p>
 * Turns OSS sync items into ContentValues and copies OSS item data into greenDAO entities.
 */
public class JsonSerializer {

    /**
     * Where clause with a single placeholder that is bound to a record key; the set methods below
     * write the same "key=?" text inline when they delete or update a row by its server key.
     */
    private static final String KEY_SELECTION = "key=?";
    /**
     * Where clause with one placeholder for the update_while_sync column; setClientServices uses
     * the same text with "Y" to find every service row flagged during the sync and reset it to
     * "N".
     */
    private static final String UPDATE_WHILE_SYNC_EQUALS_TO = "update_while_sync=?";
    /**
     * Matches one key while excluding rows whose update_while_sync equals the second argument;
     * with SQL IS NOT, a row whose flag is NULL still matches, so only an explicit equal value is
     * excluded.
     */
    private static final String KEY_AND_UPDATE_WHILE_SYNC_SELECTION = "key=? AND update_while_sync is not ?";
    /**
     * Name of the server feature flag, looked up in the sync parameters' enabled-features map;
     * setClientDocuments and setClientGuests write the same literal to choose SHA-1 over Adler-32
     * when comparing local files with server checksums.
     */
    public static final String SUPPORT_SHA1 = "SHA1_CHECKSUM";
    /**
     * Stream checksum for guest photos when the SHA-1 feature is on; the stream overload of
     * shouldDownloadFile resets it before each photo, because one calculator serves every guest in
     * a deserialize pass.
     */
    private ChecksumCalculator sha1;
    /**
     * Whole-array SHA-1 digester for document bytes; shouldDownloadFile resets it before digesting
     * so a previous document's bytes never leak into the next result.
     */
    private MessageDigest sha1Digester;
    /**
     * greenDAO session for the beacon tables, obtained once from OssCartBeaconsDaoSessionManager
     * and handed to the default beacon serializer.
     */
    private final DaoSession mBeaconsDaoSession;
    /**
     * Reads beacons for the outgoing tab and stores the incoming ones; serialize replaces its sync
     * codes on every call before asking for beacons, so codes from an earlier mode do not carry
     * over.
     */
    private OssBeaconsSerializer mDefaultBeaconsSerializer;

    /**
     * Adler-32 accumulator for document files when the SHA-1 feature is off; setClientDocuments
     * resets it after each comparison so the next document's value starts from the initial state.
     */
    private final Adler32 mAdler32;
    //Building of Json parser
    private ObjectMapper mJSONMapper;
    /**
     * Adler-32 calculator with the ChecksumCalculator interface, used for guest photos when the
     * SHA-1 feature is off; the stream comparison resets it before each use.
     */
    private ChecksumCalculator adler;
    /**
     * Logger shared through a static field, reassigned by each constructor call to the LogManager
     * singleton.
     */
    private static LogManager sLog;
    /**
     * Context used for the ContentResolver, string resources, package info and file access.
     */
    private final Context mContext;
    /**
     * True after a sync in which the server reported a version code above the installed one;
     * retrieveApplicationVersionData recomputes it on every sync that carries parameters.
     */
    boolean mIsNewVersionAvailable;
    /**
     * Version name from the server, assigned only when mIsNewVersionAvailable turns true;
     * otherwise it keeps whatever an earlier sync stored.
     */
    String mNewVersionName;
    /**
     * Download address of the newer version, assigned together with mNewVersionName and kept from
     * an earlier sync when no newer version is reported.
     */
    String mNewVersionUrl;
    /**
     * Answers whether a row with a given key already exists in a table Uri; every set method
     * consults it to choose between update, insert and delete-then-insert.
     */
    private RecordPresenceHandler presenceHandler;
    /**
     * When not null, sent after all tables have been written in deserialize; a cancelled intent is
     * ignored.
     */
    private PendingIntent mPhotosServicePendingIntent;
    /**
     * Same handling as the photos intent: sent after the tables are saved, cancellation ignored.
     */
    private PendingIntent mDocumentsFilesPendingIntent;
    /**
     * greenDAO session for the cart entities (allergies, incontinence devices, meal how/where eat,
     * phone references, diary groups) that are written through DAOs instead of the
     * ContentResolver.
     */
    private final it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession mDaoSession;
    /**
     * Shared helper that marks greenDAO entities as synchronized and logs items whose sync state
     * has no handling.
     */
    private SerializerUtils mSerializerUtils;

    /**
     * Builds every collaborator eagerly; failure to get a SHA-1 implementation aborts
     * construction, so a constructed serializer always has both checksum kinds ready.
     */
    public JsonSerializer(Context context) {
        this.mContext = context;
        this.presenceHandler = new RecordPresenceHandler(context);
        this.mAdler32 = new Adler32();
        this.adler = ChecksumCalculator.Adler32();
        this.mJSONMapper = new ObjectMapper();
        // NON_EMPTY leaves null values and empty strings, collections and maps out of the JSON, so
        // empty entity lists are not written into the payload at all.
        this.mJSONMapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
        this.mPhotosServicePendingIntent = null;
        this.mDocumentsFilesPendingIntent = null;
        this.mIsNewVersionAvailable = false;
        this.mNewVersionName = null;
        this.mNewVersionUrl = null;
        // The static logger is set here, so the static field holds a value only after at least one
        // instance has been built.
        sLog = LogManager.getInstance();
        // Both DAO sessions come from process-wide managers, so this serializer shares them with
        // the rest of the app.
        this.mBeaconsDaoSession = OssCartBeaconsDaoSessionManager.getInstance().getSession();
        this.mDefaultBeaconsSerializer = new OssBeaconsSerializer(mBeaconsDaoSession);
        this.mDaoSession = OssCartDaoSessionManager.getInstance().getSession();
        this.mSerializerUtils = SerializerUtils.getInstance();

        // SHA-1 is requested twice, once as a streaming calculator for photos and once as a
        // MessageDigest for byte arrays of documents.
        try {
            sha1 = ChecksumCalculator.SHA1();
            sha1Digester = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            // The failure is logged before being rethrown so the cause appears in the app log even
            // if a caller swallows the exception.
            LogManager.getInstance().logEvent("Failed to get SHA1 digester. This should not happen", e, LogManager.LOG_LEVEL_ERROR);

            // Wrapping in an unchecked exception lets the constructor avoid declaring
            // NoSuchAlgorithmException while still failing loudly.
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the outgoing tab in three steps: mode, context and static device context; then,
     * unless the mode is FORGET_CLIENT, one list per entity type chosen by buildSelection; finally
     * Jackson writes the whole tab as a string. A write failure becomes JSONSerializeException
     * with a localized message.
     */
    public String serialize(SyncMode syncMode, OssSyncContext syncContext) throws JSONSerializeException {

        // Start and end are logged through the services channel; the elapsed time is reported in
        // milliseconds at the end.
        sLog.logServicesEvent("Inizio serializzazione JSON (marshalling)", LogManager.LOG_LEVEL_DEBUG);

        long startTiming = System.currentTimeMillis();

        OssJsonTab dst = new OssJsonTab();

        // The mode travels as its enum ordinal, so the position of each SyncMode constant is part
        // of the wire format shared with the server.
        dst.setSyncMode(syncMode.ordinal());
        dst.setSyncContext(syncContext);

        OssSyncStaticContext staticContext = new OssSyncStaticContext();
        // The generator fills device and application details into the static context; it is
        // created per call, so each payload reflects the current state of the device.
        SyncStaticContextGenerator staticGenerator = new SyncStaticContextGenerator(mContext);
        staticGenerator.fillStaticContext(staticContext);
        dst.setSyncStaticContext(staticContext);

        //con FORGET_CLIENT non viene mandato nessun record
        if (!SyncMode.FORGET_CLIENT.equals(syncMode)) {
            // In a fast mode the selection keeps only rows in the updated, new, deleted or partial
            // states; in any other mode it is null and every table query returns all rows,
            // including synchronized ones sent as key and state only.
            String recordsToImportSelection = buildSelection(syncMode);

            // Raw List types are used here because the tab setters accept them; each getClient
            // method still builds a typed list of the matching Oss item.
            List aids = getClientAids(recordsToImportSelection);
            dst.setAids(aids);
            sLog.logEvent("Aids: " + aids.size(), LogManager.LOG_LEVEL_DEBUG);

            List allergies = getClientAllergies(recordsToImportSelection);
            dst.setAllergies(allergies);
            sLog.logEvent("Allergies: " + allergies.size(), LogManager.LOG_LEVEL_DEBUG);

            List diaryEntries = getClientDiaryEntries(recordsToImportSelection);
            dst.setDiaryEntries(diaryEntries);
            sLog.logEvent("DiaryEntries: " + diaryEntries.size(), LogManager.LOG_LEVEL_DEBUG);

            List diets = getClientDiets(recordsToImportSelection);
            dst.setDiets(diets);
            sLog.logEvent("Diets: " + diets.size(), LogManager.LOG_LEVEL_DEBUG);

            List documents = getClientDocuments(recordsToImportSelection);
            dst.setDocuments(documents);
            sLog.logEvent("Documents: " + documents.size(), LogManager.LOG_LEVEL_DEBUG);

            List guests = getClientGuests(recordsToImportSelection);
            dst.setGuests(guests);
            sLog.logEvent("Guests: " + guests.size(), LogManager.LOG_LEVEL_DEBUG);

            // Incontinence devices ignore the selection: every entity from the data builder is
            // sent, with full data only for those not synchronized.
            List devices = getClientIncontinenceDevices();
            dst.setIncontinenceDevices(devices);
            sLog.logEvent("Incontinence Devices: " + devices.size(), LogManager.LOG_LEVEL_DEBUG);

            List maintenances = getClientMaintenances(recordsToImportSelection);
            dst.setMaintenances(maintenances);
            sLog.logEvent("Maintenances: " + maintenances.size(), LogManager.LOG_LEVEL_DEBUG);

            List meals = getClientMeals(recordsToImportSelection);
            dst.setMeals(meals);
            sLog.logEvent("Meals: " + meals.size(), LogManager.LOG_LEVEL_DEBUG);

            // The generic helper converts entities, logs the count and stores the list through
            // dst::setMealHowEat itself, so nothing else is needed here; like incontinence
            // devices, every entity is sent regardless of mode.
            setDataToSerialize("Meal How Eat",
                    MealHowEatDataBuilder.getInstance().getAllMealHowEat(),
                    OssMealHowEat::new,
                    this::fillMealHowEatSyncItem,
                    dst::setMealHowEat);

            List mtypes = getClientMealTypes(recordsToImportSelection);
            dst.setMealTypes(mtypes);
            sLog.logEvent("MealTypes: " + mtypes.size(), LogManager.LOG_LEVEL_DEBUG);

            // Meal-where-eat rows also come from a data builder without a selection, so a fast
            // sync still lists every entry.
            List mealsWhereEat = getClientMealWhereEat();
            dst.setMealWhereEat(mealsWhereEat);
            sLog.logEvent("Meal Where Eat: " + mealsWhereEat.size(), LogManager.LOG_LEVEL_DEBUG);

            List news = getClientNews(recordsToImportSelection);
            dst.setNews(news);
            sLog.logEvent("News: " + news.size(), LogManager.LOG_LEVEL_DEBUG);

            List references = getPhoneReferences(recordsToImportSelection);
            dst.setPhoneReferences(references);
            sLog.logEvent("Phone References: " + references.size(), LogManager.LOG_LEVEL_DEBUG);

            List scales = getClientScales(recordsToImportSelection);
            dst.setScales(scales);
            sLog.logEvent("Scales: " + scales.size(), LogManager.LOG_LEVEL_DEBUG);

            List scaleAnswers = getClientScaleAnswers(recordsToImportSelection);
            dst.setScaleAnswers(scaleAnswers);
            sLog.logEvent("ScaleAnswers: " + scaleAnswers.size(), LogManager.LOG_LEVEL_DEBUG);

            // Scale observations add their own condition on atr to the selection, so observations
            // without a positive atr stay local until setClientScales gives them one.
            List scaleObservations = getClientScaleObservations(recordsToImportSelection);
            dst.setScaleObservations(scaleObservations);
            sLog.logEvent("ScaleObservations: " + scaleObservations.size(), LogManager.LOG_LEVEL_DEBUG);

            List scaleQuestions = getClientScaleQuestions(recordsToImportSelection);
            dst.setScaleQuestions(scaleQuestions);
            sLog.logEvent("ScaleQuestions: " + scaleQuestions.size(), LogManager.LOG_LEVEL_DEBUG);

            List scaleTypes = getClientScaleTypes(recordsToImportSelection);
            dst.setScaleTypes(scaleTypes);
            sLog.logEvent("ScaleTypes: " + scaleTypes.size(), LogManager.LOG_LEVEL_DEBUG);

            List securityMeasures = getClientSecurityMeasures(recordsToImportSelection);
            dst.setSecurityMeasures(securityMeasures);
            sLog.logEvent("SecurityMeasures: " + securityMeasures.size(), LogManager.LOG_LEVEL_DEBUG);

            List services = getClientServices(recordsToImportSelection);
            dst.setServices(services);
            sLog.logEvent("Services: " + services.size(), LogManager.LOG_LEVEL_DEBUG);

            List serviceResults = getClientServiceResults(recordsToImportSelection);
            dst.setServiceResults(serviceResults);
            sLog.logEvent("ServiceResults: " + serviceResults.size(), LogManager.LOG_LEVEL_DEBUG);

            List serviceTypes = getClientServiceTypes(recordsToImportSelection);
            dst.setServiceTypes(serviceTypes);
            sLog.logEvent("ServiceTypes: " + serviceTypes.size(), LogManager.LOG_LEVEL_DEBUG);

            List serviceTypesProfileRels = getClientServiceTypesProfilesRel(recordsToImportSelection);
            dst.setServiceTypeProfileRels(serviceTypesProfileRels);
            sLog.logEvent("ServiceTypesProfilesRels: " + serviceTypesProfileRels.size(), LogManager.LOG_LEVEL_DEBUG);

            List turns = getClientTurns(recordsToImportSelection);
            dst.setTurns(turns);
            sLog.logEvent("Turns: " + turns.size(), LogManager.LOG_LEVEL_DEBUG);

            List users = getClientUsers(recordsToImportSelection);
            dst.setUsers(users);
            sLog.logEvent("Users: " + users.size(), LogManager.LOG_LEVEL_DEBUG);

            List zones = getClientZones(recordsToImportSelection);
            dst.setZones(zones);
            sLog.logEvent("Zones: " + zones.size(), LogManager.LOG_LEVEL_DEBUG);

            List zoneGroups = getClientZoneGroups(recordsToImportSelection);
            dst.setZoneGroups(zoneGroups);
            sLog.logEvent("ZoneGroups: " + zoneGroups.size(), LogManager.LOG_LEVEL_DEBUG);

            List zoneRels = getClientZoneRels(recordsToImportSelection);
            dst.setZoneRels(zoneRels);
            sLog.logEvent("ZoneRels: " + zoneRels.size(), LogManager.LOG_LEVEL_DEBUG);

            List diaryProfileRels = getDiaryProfileRels(recordsToImportSelection);
            dst.setDiaryProfileRel(diaryProfileRels);
            sLog.logEvent("DiaryProfileRels: " + diaryProfileRels.size(), LogManager.LOG_LEVEL_DEBUG);

            // Diary group relations and groups go through the same generic helper and likewise
            // send every entity, not only changed ones.
            setDataToSerialize("Diary group rels",
                    DiaryGroupRelDataBuilder.getInstance().getAll(),
                    OssDiaryGroupRel::new,
                    this::fillDiaryGroupRelItem,
                    dst::setDiaryGroupRels);

            setDataToSerialize("Diary group",
                    DiaryGroupDataBuilder.getInstance().getAll(),
                    OssDiaryGroup::new,
                    this::fillDiaryGroupItem,
                    dst::setDiaryGroups);

            //serializzo gli indici delle scale
            if (ScaleLibraryIntegration.useScaleLibrary()) {
                // SyncHelper receives the sync mode, the tab's index list, the index DAO and
                // mapIndexes as the per-row converter from Index to OssScaleIndex.
                SyncHelper.serialize(syncMode,
                        dst.getScaleIndexes(),
                        ScaleLibraryIntegration.getDb().indexDao(),
                        this::mapIndexes);
            }
            //serializzo tutti i beacon
            try {
                // A fast sync lists the four change states as codes for the beacon serializer; in
                // any other mode the collection stays empty and is still passed on.
                Collection<Object> codes = new ArrayList<>();
                if(syncMode.isFast()) {
                    codes.add(SyncItemState.UPDATED.getCode());
                    codes.add(SyncItemState.NEW.getCode());
                    codes.add(SyncItemState.DELETED.getCode());
                    codes.add(SyncItemState.PARTIAL.getCode());
                }

                // The codes are set before getBeacons because the serializer keeps them between
                // calls.
                mDefaultBeaconsSerializer.setSyncCodes(codes);

                dst.setBeacons(mDefaultBeaconsSerializer.getBeacons());

            } catch (Exception e) {
                sLog.logEvent("Error during beacon serialization", e, LogManager.LOG_LEVEL_ERROR);
                throw new RuntimeJsonMappingException("Reflection: errore durante la serializzazione dei beacon");
            }

        }

        //Viene serializzata la JsonTab in una stringa JSON
        try {
            // Serialization happens once over the whole tab; with NON_EMPTY inclusion, lists left
            // empty above do not appear in the string.
            String toReturn = mJSONMapper.writeValueAsString(dst);
            sLog.logServicesEvent("Serializzazione JSON conculsa in " + (System.currentTimeMillis() - startTiming) + " ms", LogManager.LOG_LEVEL_DEBUG);
            return toReturn;
        } catch (IOException e) {
            // Jackson reports write failures as IOException; the caller sees a
            // JSONSerializeException carrying a localized message and the original cause.
            throw new JSONSerializeException(mContext.getString(R.string.base_notif_json_write_fail_text), e);
        }

    }

    /**
     * Converts one row of the scale-library index table into a sync item; serverId is parsed with
     * Long.parseLong, so it must hold a decimal number, for example "42" becomes id 42, or a
     * NumberFormatException stops the serialization.
     */
    private OssScaleIndex mapIndexes(Index item) {
        OssScaleIndex index = new OssScaleIndex();

        index.setKey(item.key);
        // The stored status code is turned back into a SyncItemState so the server sees the same
        // state the row holds locally.
        index.setSyncState(SyncItemState.getStateFromCode(item.syncStatus));
        index.setDescription(item.description);
        index.setId(Long.parseLong(item.serverId));
        index.setScaleId(item.scaleId);
        index.setValue(item.value);

        return index;
    }

    /**
     * Used as the mapper for setDataToSerialize, which calls it with the entity first and the sync
     * item second; it copies the three relation fields only for rows that are not synchronized.
     */
    private void fillDiaryGroupRelItem(DiaryGroupRelEntity entity, OssDiaryGroupRel item) {
        item.setAts(entity.getAts());
        item.setAtsGroup(entity.getAts_group());
        item.setRia(entity.getRia());
    }

    /**
     * Mapper for diary groups with the same argument order as the relation mapper: entity in, sync
     * item filled.
     */
    private void fillDiaryGroupItem(DiaryGroupEntity entity, OssDiaryGroup item) {
        item.setAts(entity.getAts());
        item.setDescr(entity.getDescr());
    }

    /**
     * Parses the server JSON, hands the license flag to LicenseError, then writes every received
     * list to local storage in a fixed order, sends the pending intents, stores beacons and
     * applies the sync parameters. Only parse errors become JSONSerializeException; failures while
     * saving propagate as they are.
     */
    public void deserialize(String jsonObject) throws JSONSerializeException {
        OssJsonTab tab = null;
        OssSyncParameters syncParameters = null;

        sLog.logEvent("Start unmarshalling", LogManager.LOG_LEVEL_DEBUG);
        // One stopwatch measures parsing, then is reset and reused to measure the time spent
        // saving.
        StopWatch sw = new StopWatch();
        sw.start();
        try {
            tab = mJSONMapper.readValue(jsonObject, OssJsonTab.class);
            // The license flag is read straight after parsing, before any table is touched, so
            // LicenseError sees it before local data changes.
            Boolean validLicense = ((OssSyncParameters) tab.getSyncParameters()).isValidLicense();
            LicenseError.handleLicenseValidity(validLicense);

        } catch (IOException e) {
            sLog.logServicesEvent(e.getMessage(), e, LogManager.LOG_LEVEL_ERROR);
            throw new JSONSerializeException(mContext.getString(R.string.base_notif_json_read_fail_text), e);
        }

        // Kept in a local because documents and guests need the enabled-features map to choose a
        // checksum algorithm.
        syncParameters = (OssSyncParameters) tab.getSyncParameters();
        sw.stop();

        sLog.logEvent("JSONSERIALIZER - Time to deserialize: " + sw.getTime(), LogManager.LOG_LEVEL_INFO);
        sw.reset();
        sw.start();

        // Each list is logged with its size and applied only when the tab reports it has entries;
        // the order matters where one table feeds another, as with scales, whose atr values are
        // copied to observations before the observations themselves are applied.
        sLog.logEvent("Aids: " + tab.getAids().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasAids()) setClientAids( tab.getAids());

        sLog.logEvent("Allergies: " + tab.getAllergies().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasAllergies()) setAllergies(tab.getAllergies());

        sLog.logEvent("DiaryEntries: " + tab.getDiaryEntries().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasDiaryEntries()) setClientDiaryEntries(tab.getDiaryEntries());

        sLog.logEvent("DiaryProfileRels: " + tab.getDiaryProfileRel().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasDiaryProfileRel()) setDiaryProfileRels(tab.getDiaryProfileRel());

        sLog.logEvent("Diets: " + tab.getDiets().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasDiets()) setClientDiets(tab.getDiets());

        sLog.logEvent("Documents: " + tab.getDocuments().size(), LogManager.LOG_LEVEL_DEBUG);
        // Documents also need the sync parameters to decide between SHA-1 and Adler-32 checksums
        // when checking which files to download again.
        if (tab.hasDocuments()) setClientDocuments(tab.getDocuments(), syncParameters);

        // Guest import is the one step wrapped to log its failure explicitly; the throwable is
        // rethrown unchanged, so the remaining tables in this call are not written.
        try {
            sLog.logEvent("Guests: " + tab.getGuests().size(), LogManager.LOG_LEVEL_DEBUG);
            if (tab.hasGuests()) setClientGuests(tab.getGuests(), syncParameters);
        } catch (Throwable t) {
            sLog.logEvent("Failed to deserialize guests", t, LogManager.LOG_LEVEL_ERROR);
            throw t;
        }

        sLog.logEvent("Incontinence Devices: " + tab.getIncontinenceDevices().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasIncontinenceDevices()) setClientIncontinenceDevices(tab.getIncontinenceDevices());

        sLog.logEvent("Maintenances: " + tab.getMaintenances().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasMaintenances()) setClientMaintenances(tab.getMaintenances());

        sLog.logEvent("Meals: " + tab.getMeals().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasMeals()) setClientMeals(tab.getMeals());

        // Meal-how-eat goes through the generic greenDAO writer, which logs the table size itself
        // and returns at once on an empty list, so no has-check is needed here.
        setData(tab.getMealHowEat(), this::fillMealHowEatValues, MealHowEatEntity::new,
                mDaoSession.getMealHowEatEntityDao(), MealHowEatEntityDao.Properties.Key);

        sLog.logEvent("MealTypes: " + tab.getMealTypes().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasMealTypes()) setClientMealTypes(tab.getMealTypes());

        sLog.logEvent("Meal Where Eat: " + tab.getMealWhereEat().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasMealWhereEat()) setMealWhereEat(tab.getMealWhereEat());

        sLog.logEvent("News: " + tab.getNews().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasNews()) setClientNews(tab.getNews());

        sLog.logEvent("Phone References: " + tab.getPhoneReferences().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasPhoneReferences()) setPhoneReferences(tab.getPhoneReferences());

        sLog.logEvent("Scales: " + tab.getScales().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasScales()) setClientScales(tab.getScales());

        sLog.logEvent("ScalesAnswers: " + tab.getScaleAnswers().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasScaleAnswers()) setClientScaleAnswers(tab.getScaleAnswers());

        sLog.logEvent("ScaleObservations: " + tab.getScaleObservations().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasScaleObservations()) setClientScaleObservations(tab.getScaleObservations());

        sLog.logEvent("ScaleQuestions: " + tab.getScaleQuestions().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasScaleQuestions()) setClientScaleQuestions(tab.getScaleQuestions());

        sLog.logEvent("ScaleTypes: " + tab.getScaleTypes().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasScaleTypes()) setClientScaleTypes(tab.getScaleTypes());

        sLog.logEvent("SecurityMeasures: " + tab.getSecurityMeasures().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasSecurityMeasures()) setClientSecurityMeasures(tab.getSecurityMeasures());

        sLog.logEvent("Services: " + tab.getServices().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasServices()) setClientServices(tab.getServices());

        sLog.logEvent("ServiceResults: " + tab.getServiceResults().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasServiceResults()) setClientServiceResults(tab.getServiceResults());

        sLog.logEvent("ServiceTypes: " + tab.getServiceTypes().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasServiceTypes()) setClientServiceTypes(tab.getServiceTypes());

        sLog.logEvent("ServiceTypesProfilesRels: " + tab.getServiceTypeProfileRels().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasServiceTypeProfileRels()) setClientServiceTypesProfilesRel(tab.getServiceTypeProfileRels());

        sLog.logEvent("Turns: " + tab.getTurns().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasTurns()) setClientTurns(tab.getTurns());

        sLog.logEvent("Users: " + tab.getUsers().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasUsers()) setClientUsers(tab.getUsers());

        sLog.logEvent("Zones: " + tab.getZones().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasZones()) setClientZones(tab.getZones());

        // Zone groups use the generic ContentResolver writer with getZoneGroupValues as the row
        // mapper; it logs its own count.
        setDataContentResolver("ZoneGroups", tab.getZoneGroups(), this::getZoneGroupValues, OssDatabase.ZoneGroups.CONTENT_URI);

        sLog.logEvent("ZoneRels: " + tab.getZoneRels().size(), LogManager.LOG_LEVEL_DEBUG);
        if (tab.hasZoneRels()) setClientZoneRels(tab.getZoneRels());

        // Diary groups are written before their relations, both through the generic greenDAO
        // writer keyed by the entity Key property.
        setData(tab.getDiaryGroup(), this::fillDiaryGroupValues, DiaryGroupEntity::new,
                mDaoSession.getDiaryGroupEntityDao(), DiaryGroupEntityDao.Properties.Key);
        setData(tab.getDiaryGroupRels(), this::fillDiaryGroupRelValues, DiaryGroupRelEntity::new,
                mDaoSession.getDiaryGroupRelEntityDao(), DiaryGroupRelEntityDao.Properties.Key);

        if (ScaleLibraryIntegration.useScaleLibrary()) {
            // Scale indexes go back into the scale-library database: SyncHelper looks each one up
            // by key, builds new Index objects when needed and fills them with mapInto.
            SyncHelper.deserialize(tab.getScaleIndexes(), SyncHelper::getByKey, Index::new, this::mapInto, ScaleLibraryIntegration.getDb().indexDao());
        }

        sw.stop();
        sLog.logEvent("JSONSERIALIZER - Time to save data: " + sw.getTime(), LogManager.LOG_LEVEL_INFO);

        // The follow-up intents are fired only after all tables are saved, so any receiver reads
        // the new data; a cancelled intent is skipped without logging.
        if(mPhotosServicePendingIntent != null) {
            try {
                mPhotosServicePendingIntent.send();
            } catch(PendingIntent.CanceledException ce) {
            }
        }
        if(mDocumentsFilesPendingIntent != null) {
            try {
                mDocumentsFilesPendingIntent.send();
            } catch(PendingIntent.CanceledException ce) {
            }
        }

        // Incoming beacons are handed to the beacon serializer after the cart tables, even when
        // the list is empty.
        mDefaultBeaconsSerializer.setBeacons(tab.getBeacons());

        //handle new parameters obtained from synchronization
        handleSyncParameters(tab);

        sLog.logEvent("Stop unmarshalling", LogManager.LOG_LEVEL_DEBUG);
    }

    /**
     * Applies the server's sync parameters in three steps: automatic-notes preferences,
     * new-version detection and the user-friendly device name; with no parameters the method does
     * nothing.
     */
    private void handleSyncParameters(OssJsonTab message) {

        OssSyncParameters parameters = (OssSyncParameters) message.getSyncParameters();
        if(parameters == null)
            return;
        saveAutomaticNotes(parameters.getAutomaticNotesServices());
        retrieveApplicationVersionData(parameters);
        saveDeviceName(parameters);
    }

    /**
     * Stores the device name from the parameters through DeviceName; whatever value the server
     * sends, null included, is passed on as it is.
     */
    private void saveDeviceName(OssSyncParameters params){
        String name = params.getUserFriendlyDeviceName();
        DeviceName.setUserFriendlyDeviceName(mContext, name);
    }

    /**
     * Compares the server's version code with the installed one. For example, installed 41 and
     * server 42 set the flag and store name and URL; server 41 or no code clear the flag and keep
     * the earlier name and URL.
     */
    private void retrieveApplicationVersionData(OssSyncParameters params){
        try{
            PackageManager pm = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            // The package always exists for the app's own name, so the lookup should succeed; on
            // NameNotFoundException the version fields keep their previous values.
            int currentVersionCode = pm.getPackageInfo(packageName, 0).versionCode;
            mIsNewVersionAvailable = params.getNewAppVersionCode() != null && params.getNewAppVersionCode() > currentVersionCode;
            if(!mIsNewVersionAvailable)
                return;
            mNewVersionName = params.getNewAppVersionName();
            mNewVersionUrl = params.getNewAppVersionUrl();
        }catch (PackageManager.NameNotFoundException e){

        }
    }

    /**
     * Copies each service key and its Boolean from the server map into OssCartPreferences; a null
     * map leaves the stored preferences as they are, and keys absent from the map are not touched.
     */
    private void saveAutomaticNotes(Map<Integer, Boolean> automaticServicesNotes){
        if(automaticServicesNotes != null){
            OssCartPreferences prefs = OssCartPreferences.getInstance();
            for(Integer idx : automaticServicesNotes.keySet()){
                prefs.saveAutomaticNotes(idx, automaticServicesNotes.get(idx));
            }
        }
    }

    /**
     * Inverse of mapIndexes: the numeric id is stored as a decimal string, for example 42 becomes
     * "42", and the scale id is narrowed from long to int, so values outside int range would not
     * survive.
     */
    private void mapInto(OssScaleIndex data, Index index){
        index.serverId = "" + data.getId();
        index.key = data.getKey();
        // The state is stored as its code, matching the code mapIndexes reads back with
        // getStateFromCode.
        index.syncStatus = data.getSyncState().getCode();
        index.description = data.getDescription();
        index.scaleId = (int)data.getScaleId();
        index.value =  data.getValue();
    }

    //
    //  Generating the Json Tab for synchronization with the server
    //

    private List<OssAid> getClientAids(String where) {
        // Every content-provider reader follows the same layout: with a null projection, column 0
        // is the local row id, 1 the server key and 2 the sync status, and the data columns follow
        // in table order. A null selection returns all rows, and a null cursor yields an empty
        // list.
        List<OssAid> aids = new ArrayList<OssAid>();
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Aids.CONTENT_URI, null, where, null, null);
        if(cursor != null) {
            while(cursor.moveToNext()) {
                OssAid aid = new OssAid();

                aid.setKey(cursor.getString(1));
                String stateCode = cursor.getString(2);
                SyncItemState state = SyncItemState.getStateFromCode(stateCode);
                aid.setSyncState(state);
                // Rows already synchronized are sent as key and state only, which keeps the
                // payload small in full syncs; every other state carries the full data.
                if(!SyncItemState.SYNCHRONIZED.equals(state)) {
                    aid.setAtr(cursor.getInt(3));
                    aid.setAna(cursor.getInt(4));
                    aid.setSince(cursor.getLong(5));
                    aid.setCode(cursor.getString(6));
                    aid.setDescr(cursor.getString(7));
                    aid.setNotes(cursor.getString(8));
                    aid.setInventoryNumber(cursor.getString(9));
                }

                aids.add(aid);
            }
            // The cursor is closed only after the loop finishes; an exception while reading a row
            // would leave it to be collected.
            cursor.close();
        }

        return aids;
    }

    private List<OssAllergy> getClientAllergies(String where) {
        // Same layout as the aid reader; allergy data is read from the content provider here,
        // while incoming allergies are written through greenDAO by setAllergies.
        List<OssAllergy> allergies = new ArrayList<OssAllergy>();
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Allergies.CONTENT_URI, null, where, null, null);
        if(cursor != null) {
            while(cursor.moveToNext()) {
                OssAllergy allergy = new OssAllergy();

                allergy.setKey(cursor.getString(1));
                String stateCode = cursor.getString(2);
                SyncItemState state = SyncItemState.getStateFromCode(stateCode);
                allergy.setSyncState(state);
                if(!SyncItemState.SYNCHRONIZED.equals(state)) {

                    allergy.setAov(cursor.getInt(3));
                    allergy.setAna(cursor.getInt(4));
                    allergy.setSince(cursor.getLong(5));
                    allergy.setTypology(cursor.getString(6));
                    allergy.setSubstances(cursor.getString(7));
                    allergy.setReactions(cursor.getString(8));
                    allergy.setActions(cursor.getString(9));
                }

                allergies.add(allergy);
            }
            cursor.close();
        }

        return allergies;
    }

    /**
     * Reads diary entries; entries whose key is still "NK" also carry their local row id so that
     * setClientDiaryEntries can update the exact row when the server answers.
     */
    private List<OssDiaryEntry> getClientDiaryEntries(String where) {
        List<OssDiaryEntry> diaryEntries = new ArrayList<OssDiaryEntry>();
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.DiaryEntries.CONTENT_URI, null, where, null, null);
        if(cursor != null) {
            while(cursor.moveToNext()) {
                OssDiaryEntry entry = new OssDiaryEntry();

                entry.setKey(cursor.getString(1));
                String stateCode = cursor.getString(2);
                SyncItemState state = SyncItemState.getStateFromCode(stateCode);
                entry.setSyncState(state);
                if(!SyncItemState.SYNCHRONIZED.equals(state)) {
                    // new entries carry the local row id
                    if("NK".equals(entry.getKey())){
                        // Column 0 is the local _id-style row id, later used by
                        // ContentUris.withAppendedId to address the row directly.
                        entry.setClientId(cursor.getLong(0));
                    }
                    entry.setTxt(cursor.getInt(3));
                    entry.setAna(cursor.getInt(4));
                    entry.setRia(cursor.getInt(5));
                    entry.setRel(cursor.getInt(6));
                    entry.setRiaName(cursor.getString(7));
                    entry.setTextContent(cursor.getString(8));
                    entry.setDate(cursor.getLong(9));
                    entry.setRecipientsUnread(cursor.getString(10));
                    entry.setRecipientsRead(cursor.getString(11));
                }

                diaryEntries.add(entry);
            }
            cursor.close();
        }

        return diaryEntries;
    }

    /**
     * Diets use the standard layout; since and until are read as longs.
     */
    private List<OssDiet> getClientDiets(String where) {
        List<OssDiet> diets = new ArrayList<OssDiet>();
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Diets.CONTENT_URI, null, where, null, null);
        if(cursor != null) {
            while(cursor.moveToNext()) {
                OssDiet diet = new OssDiet();

                diet.setKey(cursor.getString(1));
                String stateCode = cursor.getString(2);
                SyncItemState state = SyncItemState.getStateFromCode(stateCode);
                diet.setSyncState(state);
                if(!SyncItemState.SYNCHRONIZED.equals(state)) {

                    diet.setAtr(cursor.getInt(3));
                    diet.setAna(cursor.getInt(4));
                    diet.setDescr(cursor.getString(5));
                    diet.setNotes(cursor.getString(6));
                    diet.setSince(cursor.getLong(7));
                    diet.setUntil(cursor.getLong(8));
                }

                diets.add(diet);
            }
            cursor.close();
        }

        return diets;
    }

    /**
     * Documents differ from the common layout in two ways: the "S-RF" status is sent as
     * synchronized, and column 6 is skipped between date and folder.
     */
    private List<OssDocument> getClientDocuments(String where) {
        List<OssDocument> documents = new ArrayList<OssDocument>();
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Documents.CONTENT_URI, null, where, null, null);
        if(cursor != null) {
            while(cursor.moveToNext()) {
                OssDocument document = new OssDocument();

                document.setKey(cursor.getString(1));
                String stateCode = cursor.getString(2);

                // getStateFromCode is bypassed for "S-RF" so that such rows go out as key and
                // state only, while setClientDocuments later picks them up to queue their file
                // downloads.
                SyncItemState state;
                if("S-RF".equals(stateCode)) {
                    // "S-RF" is treated as synchronized
                    state = SyncItemState.SYNCHRONIZED;
                }
                else
                    state = SyncItemState.getStateFromCode(stateCode);
                document.setSyncState(state);
                if(!SyncItemState.SYNCHRONIZED.equals(state)) {

                    document.setAra(cursor.getInt(3));
                    document.setDescr(cursor.getString(4));
                    document.setDate(cursor.getLong(5));
                    document.setFolder(cursor.getString(7));
                }

                documents.add(document);
            }
            cursor.close();
        }

        return documents;
    }

    /**
     * Guests share the "S-RF" handling of documents; such rows are sent as synchronized and their
     * photos are queued for download by setClientGuests.
     */
    private List<OssGuest> getClientGuests(String where) {
        List<OssGuest> guests = new ArrayList<OssGuest>();
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Guests.CONTENT_URI, null, where, null, null);
        if(cursor != null) {
            while(cursor.moveToNext()) {
                OssGuest guest = new OssGuest();

                guest.setKey(cursor.getString(1));
                String stateCode = cursor.getString(2);

                SyncItemState state;
                if("S-RF".equals(stateCode)) {
                    // "S-RF" is treated as synchronized
                    state = SyncItemState.SYNCHRONIZED;
                }
                else
                    state = SyncItemState.getStateFromCode(stateCode);
                guest.setSyncState(state);

                // Full guest data, including bed and zone fields, goes out only for rows in a
                // non-synchronized state.
                if(!SyncItemState.SYNCHRONIZED.equals(state)) {

                    guest.setAna(cursor.getInt(3));
                    guest.setRic(cursor.getInt(4));
                    guest.setCf(cursor.getString(5));
                    guest.setName(cursor.getString(6));
                    guest.setSurname(cursor.getString(7));
                    guest.setBirthday(cursor.getLong(8));
                    guest.setSex(cursor.getString(9));
                    guest.setTown(cursor.getString(10));
                    guest.setDoctor(cursor.getString(11));
                    guest.setBed(cursor.getInt(12));
                    guest.setBedDescr(cursor.getString(13));
                    guest.setBedOrder(cursor.getInt(14));
                    guest.setZone(cursor.getInt(15));
                }

                guests.add(guest);
            }
            cursor.close();
        }

        return guests;
    }

    /**
     * Reads every incontinence-device entity from its data builder, with no selection, so state
     * filtering happens only through the synchronized check that trims the payload.
     */
    private List<OssIncontinenceDevice> getClientIncontinenceDevices() {
        List<OssIncontinenceDevice> localIncontinenceDevices = new ArrayList<>();
        List<IncontinenceDevicesEntity> entities = IncontinenceDevicesDataBuilder.getInstance().getAllIncontinenceDevices();

        for(IncontinenceDevicesEntity entity : entities) {
            OssIncontinenceDevice device = new OssIncontinenceDevice();

            device.setKey(entity.getKey());
            SyncItemState state = SyncItemState.getStateFromCode(entity.getSyncStatus());
            device.setSyncState(state);

            if(!SyncItemState.SYNCHRONIZED.equals(state)) {
                device.setAtr((entity.getAtr()));
                device.setAna((entity.getAna()));
                device.setSince((entity.getSince()));
                device.setDescr(entity.getDescr());
                device.setColor(entity.getColor());
                device.setNotes(entity.getNotes());
            }

            localIncontinenceDevices.add(device);
        }

        return localIncontinenceDevices;
    }

    /**
     * Interface functional per il mapping di dati da eseguire solo se lo stato dell'item non è
     * SYNCHRONIZED
     * @param <TFrom> Tipo di partenza
     * @param <TTo> Tipo di destinazione
     */
    private interface DataMapper<TFrom, TTo>
    {
        /**
         * Implementations receive the destination first and the source second; setDataToSerialize
         * binds the entity to the first parameter and the sync item to the second, while setData
         * binds the entity and the item the same way.
         */
        void map(TTo dataTo, TFrom dataFrom);
    }

    /**
     * Recupera i dati delle manutenzioni
     * @param whereClause Clausola di query
     * @return Lista dei dati delle manutenzioni
     */
    private List<OssMaintenance> getClientMaintenances(String whereClause)
    {
        // Maintenances follow the diary-entry pattern: rows keyed "NK" include their local row id
        // so that the server's answer can be applied to that row.
        List<OssMaintenance> messages = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Maintenances.CONTENT_URI,
                null, whereClause, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssMaintenance message = new OssMaintenance();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    if ("NK".equals(message.getKey()))
                        message.setClientId(cursor.getLong(0));

                    message.setTxt(cursor.getInt(3));
                    message.setRia(cursor.getInt(4));
                    message.setRiaName(cursor.getString(5));
                    message.setTextContent(cursor.getString(6));
                    message.setDate(cursor.getLong(7));
                    message.setRecipientsUnread(cursor.getString(8));
                    message.setRecipientsRead(cursor.getString(9));
                }

                messages.add(message);
            }
            cursor.close();
        }

        return messages;
    }

    /**
     * Recupera i dati dei pasti
     * @param whereClause Clausola di query
     * @return Lista dei dati dei pasti
     */
    private List<OssMeal> getClientMeals(String whereClause)
    {
        // Meals use the standard layout with likes, dislikes and use_alcohol read as strings.
        List<OssMeal> meals = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Meals.CONTENT_URI, null, whereClause, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssMeal meal = new OssMeal();
                meal.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                meal.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    meal.setAtr(cursor.getInt(3));
                    meal.setAna(cursor.getInt(4));
                    meal.setCge(cursor.getInt(5));
                    meal.setLikes(cursor.getString(6));
                    meal.setDislikes(cursor.getString(7));
                    meal.setUseAlcohol(cursor.getString(8));
                }

                meals.add(meal);
            }
            cursor.close();
        }

        return meals;
    }

    /**
     * Converte i dati della lista da entité a Sync Items
     * @param logMessage Messaggio di log
     * @param entities Lista di entité da convertire
     * @param itemConstructor Costruttore degli item della lista finale
     * @param mapper Mapper che converte dagli entité ai sync item
     * @param messageSetter Setter dei messaggi da inviare
     * @param <TItem> Item della lista finale
     * @param <TEntity> Entità della lista iniziale
     * @return Lista dei sync items convertiti
     */
    private <TItem extends SyncItem, TEntity extends BaseEntity> List<TItem> setDataToSerialize(
            String logMessage, List<TEntity> entities, Supplier<TItem> itemConstructor,
            DataMapper<TItem, TEntity> mapper, Consumer<List<TItem>> messageSetter)
    {
        // Builds one sync item per entity, copying key and state always and the data fields
        // through the mapper only for non-synchronized entities; the list is logged, passed to
        // messageSetter and also returned.
        List<TItem> items = new ArrayList<>();
        for (TEntity entity : entities)
        {
            TItem item = itemConstructor.get();
            item.setKey(entity.getKey());
            // The entity's stored status code is converted to a SyncItemState, so an unknown code
            // behaves as whatever getStateFromCode returns for it.
            SyncItemState state = SyncItemState.getStateFromCode(entity.getSyncStatus());
            item.setSyncState(state);

            if (!SyncItemState.SYNCHRONIZED.equals(state))
                mapper.map(entity, item);
            items.add(item);
        }
        sLog.logEvent(logMessage + ": " + items.size(), LogManager.LOG_LEVEL_DEBUG);
        // The setter is called even for an empty list, so the tab field is always replaced.
        messageSetter.accept(items);
        return items;
    }

    /**
     * Esegue il map dei dati di un oggetto di MealHowEat ai dati di un sync item
     * @param entity Entité da cui convertire
     * @param item Sync item contenente i dati convertiti
     */
    public void fillMealHowEatSyncItem(MealHowEatEntity entity, OssMealHowEat item)
    {
        // Copies the five data fields from the entity to the sync item; the key and state have
        // already been set by the caller.
        item.setAtr(entity.getAtr());
        item.setAna(entity.getAna());
        item.setDescr(entity.getDescr());
        item.setNotes(entity.getNotes());
        item.setUntil(entity.getUntil());
    }

    /**
     * Recupera i dati di MealHowEat
     * @return Lista di MealHowEat da serializzare
     */
    private List<OssMealHowEat> getClientMealHowEat()
    {
        // Builds the same items as setDataToSerialize with fillMealHowEatSyncItem, field for
        // field, but without logging or storing them in the tab.
        List<OssMealHowEat> messages = new ArrayList<>();
        List<MealHowEatEntity> mealHowEatEntities = MealHowEatDataBuilder.getInstance().getAllMealHowEat();

        for (MealHowEatEntity mealHowEat : mealHowEatEntities)
        {
            OssMealHowEat message = new OssMealHowEat();
            message.setKey(mealHowEat.getKey());
            SyncItemState state = SyncItemState.getStateFromCode(mealHowEat.getSyncStatus());
            message.setSyncState(state);

            if (!SyncItemState.SYNCHRONIZED.equals(state))
            {
                message.setAtr(mealHowEat.getAtr());
                message.setAna(mealHowEat.getAna());
                message.setDescr(mealHowEat.getDescr());
                message.setNotes(mealHowEat.getNotes());
                message.setUntil(mealHowEat.getUntil());
            }

            messages.add(message);
        }

        return messages;
    }

    /**
     * Recupera i dati di MealType
     * @param selection Clausola di query
     * @return Lista di MealType da serializzare
     */
    private List<OssMealType> getClientMealTypes(String selection)
    {
        // Meal types read cge, descr and pos; on the way back getMealTypeValues stores pos in the
        // column named position.
        List<OssMealType> mealTypes = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(OssDatabase.MealTypes.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssMealType message = new OssMealType();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setCge(cursor.getInt(3));
                    message.setDescr(cursor.getString(4));
                    message.setPos(cursor.getInt(5));
                }

                mealTypes.add(message);
            }
            cursor.close();
        }

        return mealTypes;
    }
    /**
     * Recupera i dati di MealWhereEat
     * @return Lista di MealWhereEat da serializzare
     */
    private List<OssMealWhereEat> getClientMealWhereEat()
    {
        // Reads every meal-where-eat entity, like the incontinence-device reader, with data only
        // for non-synchronized entries.
        List<OssMealWhereEat> messages = new ArrayList<>();
        List<MealWhereEatEntity> mealWhereEatEntities = MealWhereEatDataBuilder.getInstance().getAllMealWhereEat();

        for (MealWhereEatEntity mealWhereEat : mealWhereEatEntities)
        {
            OssMealWhereEat message = new OssMealWhereEat();
            message.setKey(mealWhereEat.getKey());
            SyncItemState state = SyncItemState.getStateFromCode(mealWhereEat.getSyncStatus());
            message.setSyncState(state);

            if (!SyncItemState.SYNCHRONIZED.equals(state))
            {
                message.setAtr(mealWhereEat.getAtr());
                message.setAna(mealWhereEat.getAna());
                message.setDescr(mealWhereEat.getDescr());
                message.setNotes(mealWhereEat.getNotes());
                message.setUntil(mealWhereEat.getUntil());
            }

            messages.add(message);
        }

        return messages;
    }

    /**
     * Recupera i dati delle news
     * @param whereClause Clausola di query
     * @return Lista dei dati delle news
     */
    private List<OssNews> getClientNews(String whereClause)
    {
        // News follow the message pattern shared with diary entries and maintenances, including
        // the client id for rows keyed "NK".
        List<OssNews> messages = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(OssDatabase.News.CONTENT_URI,
                null, whereClause, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssNews message = new OssNews();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    if ("NK".equals(message.getKey()))
                        message.setClientId(cursor.getLong(0));

                    message.setTxt(cursor.getInt(3));
                    message.setRia(cursor.getInt(4));
                    message.setRiaName(cursor.getString(5));
                    message.setTextContent(cursor.getString(6));
                    message.setDate(cursor.getLong(7));
                    message.setRecipientsUnread(cursor.getString(8));
                    message.setRecipientsRead(cursor.getString(9));
                }

                messages.add(message);
            }
            cursor.close();
        }

        return messages;
    }

    /**
     * Recupera i riferimenti telefonici
     * @return Lista riferimenti telefonici da serializzare
     */
    private List<OssPhoneReferences> getPhoneReferences(String selection)
    {
        // Phone references are read from the content provider with tel, anaGuest and the two name
        // fields; other columns present in the greenDAO entity are not sent.
        List<OssPhoneReferences> phoneReferences = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(OssDatabase.PhoneReferences.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssPhoneReferences message = new OssPhoneReferences();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setTel(cursor.getInt(3));
                    message.setAnaGuest(cursor.getInt(4));
                    message.setFirstname(cursor.getString(5));
                    message.setLastname(cursor.getString(6));
                }

                phoneReferences.add(message);
            }
            cursor.close();
        }

        return phoneReferences;
    }

    /**
     * Recupera i dati delle scale
     * @param whereClause Clausola di query
     * @return Lista dei dati delle scale
     */
    private List<OssScale> getClientScales(String whereClause)
    {
        // Scales keyed "NK" carry their local row id; setClientScales uses it both to update the
        // scale row and to push the server atr into that scale's observations.
        List<OssScale> scales = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Scales.CONTENT_URI, null, whereClause, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssScale scale = new OssScale();
                scale.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                scale.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    if ("NK".equals(scale.getKey()))
                        scale.setClientId(cursor.getLong(0));

                    scale.setAtr(cursor.getInt(3));
                    scale.setAts(cursor.getInt(4));
                    scale.setCge(cursor.getInt(5));
                    scale.setAna(cursor.getInt(6));
                    scale.setSince(cursor.getLong(7));
                    scale.setUntil(cursor.getLong(8));
                    // The result column is read as a double.
                    scale.setResult(cursor.getDouble(9));
                }

                scales.add(scale);
            }
            cursor.close();
        }

        return scales;
    }

    /**
     * Recupera le risposte delle scale
     * @param selection Clausola di query
     * @return Lista delle risposte delle scale da serializzare
     */
    private List<OssScaleAnswer> getClientScaleAnswers(String selection)
    {
        // Scale answers use the standard layout, with points as a double and alternatives as a
        // string.
        List<OssScaleAnswer> scaleAnswers = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(OssDatabase.ScaleAnswers.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssScaleAnswer message = new OssScaleAnswer();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setCge(cursor.getInt(3));
                    message.setScale(cursor.getInt(4));
                    message.setQuestion(cursor.getInt(5));
                    message.setDescr(cursor.getString(6));
                    message.setTypology(cursor.getString(7));
                    message.setPoints(cursor.getDouble(8));
                    message.setSortOrder(cursor.getInt(9));
                    message.setAlternatives(cursor.getString(10));
                }

                scaleAnswers.add(message);
            }
            cursor.close();
        }

        return scaleAnswers;
    }

    /**
     * Recupera le osservazioni delle scale
     * @param whereClause Clausola di query - senza filtro su atr
     * @return Lista delle osservazioni delle scale da serializzare
     */
    private List<OssScaleObservation> getClientScaleObservations(String whereClause)
    {
        // Appends a filter on atr to the caller's selection. With a null or empty selection the
        // clause is "atr IS NOT NULL AND atr>0"; with a selection S it becomes "(S) AND atr IS NOT
        // NULL AND atr>0", where the parentheses stop the OR chain from buildSelection from
        // binding to the AND.
        List<OssScaleObservation> scaleObservations = new ArrayList<>();
        StringBuilder whereBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(whereClause))
            whereBuilder.append("(").append(whereClause).append(") AND ");

        whereBuilder.append("atr IS NOT NULL AND atr>0");

        Cursor cursor = mContext.getContentResolver().query(OssDatabase.ScaleObservations.CONTENT_URI,
                null, whereBuilder.toString(), null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssScaleObservation message = new OssScaleObservation();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    if ("NK".equals(message.getKey()))
                        message.setClientId(cursor.getLong(0));

                    // Column 3 is skipped; the data starts at atv in column 4.
                    message.setAtv(cursor.getInt(4));
                    message.setAtr(cursor.getInt(5));
                    message.setAna(cursor.getInt(6));
                    message.setRia(cursor.getInt(7));

                    message.setQuestion(cursor.getInt(8));
                    message.setSingleAnswer(cursor.getInt(9));
                    message.setMultiAnswer(cursor.getInt(10));

                    message.setTimeDone(cursor.getLong(11));
                    message.setPoints(cursor.getDouble(12));
                    message.setTextContent(cursor.getString(13));
                    message.setNumbContent(cursor.getDouble(14));
                    message.setDateContent(cursor.getLong(15));
                    message.setBoolContent(cursor.getString(16));
                    message.setCheckContent(cursor.getString(17));
                }

                scaleObservations.add(message);
            }
            cursor.close();
        }

        return scaleObservations;
    }

    /**
     * Recupera le domande delle scale
     * @param selection Clausola di query
     * @return Lista delle domande delle scale da serializzare
     */
    private List<OssScaleQuestion> getClientScaleQuestions(String selection)
    {
        // Scale questions use the standard layout with cgt and scale as ints.
        List<OssScaleQuestion> scaleQuestions = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(OssDatabase.ScaleQuestions.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssScaleQuestion message = new OssScaleQuestion();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setCgt(cursor.getInt(3));
                    message.setScale(cursor.getInt(4));
                    message.setCode(cursor.getString(5));
                    message.setDescr(cursor.getString(6));
                    message.setTypology(cursor.getString(7));
                    message.setSortOrder(cursor.getInt(8));
                }

                scaleQuestions.add(message);
            }
            cursor.close();
        }

        return scaleQuestions;
    }

    /**
     * Recupera i tipi di scale
     * @param selection Clausola di query
     * @return Lista dei tipi delle scale da serializzare
     */
    private List<OssScaleType> getClientScaleTypes(String selection)
    {
        // Scale types send ats, cge, code and descr; roles are written on the way in by
        // getScaleTypeValues but not read here.
        List<OssScaleType> scaleTypes = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(OssDatabase.ScaleTypes.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssScaleType message = new OssScaleType();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setAts(cursor.getInt(3));
                    message.setCge(cursor.getInt(4));
                    message.setCode(cursor.getString(5));
                    message.setDescr(cursor.getString(6));
                }

                scaleTypes.add(message);
            }
            cursor.close();
        }

        return scaleTypes;
    }


    /**
     * Recupera i dati dei services
     * @param whereClause Clausola di query
     * @return Lista dei dati dei services
     */
    private List<OssService> getClientServices(String whereClause)
    {
        // Services use the "NK" pattern and send eighteen data columns; incoming answers for those
        // rows are matched by client id in setClientServices.
        List<OssService> services = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Services.CONTENT_URI,
                null, whereClause, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssService service = new OssService();
                service.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                service.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    if ("NK".equals(service.getKey()))
                        service.setClientId(cursor.getLong(0));

                    service.setAtr(cursor.getInt(3));
                    service.setAts(cursor.getInt(4));
                    service.setCat(cursor.getInt(5));
                    service.setAna(cursor.getInt(6));
                    service.setRic(cursor.getInt(7));
                    service.setRia(cursor.getInt(8));
                    service.setRia1(cursor.getInt(9));
                    service.setDescr(cursor.getString(10));
                    service.setStatus(cursor.getInt(11));
                    service.setTimeExp(cursor.getLong(12));
                    service.setTimeDone(cursor.getLong(13));
                    service.setResultsNumb(cursor.getInt(14));
                    service.setUsersNumb(cursor.getInt(15));
                    service.setResult1(cursor.getDouble(16));
                    service.setResult2(cursor.getDouble(17));
                    service.setCodifiedResult(cursor.getInt(18));
                    service.setNotes(cursor.getString(19));
                    service.setUndoneNotes(cursor.getString(20));
                }

                services.add(service);
            }
            cursor.close();
        }

        return services;
    }

    /**
     * Recupera i dati delle misure di sicurezza
     * @param selection Clausola di query
     * @return Lista dei dati delle misure di sicurezza
     */
    private List<OssSecurityMeasure> getClientSecurityMeasures(String selection)
    {
        // Security measures use the standard layout.
        List<OssSecurityMeasure> securityMeasures = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(OssDatabase.SecurityMeasures.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssSecurityMeasure message = new OssSecurityMeasure();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setAtr(cursor.getInt(3));
                    message.setAna(cursor.getInt(4));
                    message.setSince(cursor.getLong(5));
                    message.setDescr(cursor.getString(6));
                    message.setNotes(cursor.getString(7));
                }

                securityMeasures.add(message);
            }
            cursor.close();
        }

        return securityMeasures;
    }

    /**
     * Recupera i risultati dei service
     * @param selection Clausola di query
     * @return Lista dei risultati dei service
     */
    private List<OssServiceResult> getClientServiceResults(String selection)
    {
        // Service results use the standard layout.
        List<OssServiceResult> serviceResults = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(OssDatabase.ServiceResults.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssServiceResult message = new OssServiceResult();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setCge(cursor.getInt(3));
                    message.setAts(cursor.getInt(4));
                    message.setCode(cursor.getString(5));
                    message.setDescr(cursor.getString(6));
                }

                serviceResults.add(message);
            }
            cursor.close();
        }

        return serviceResults;
    }

    /**
     * Recupera i tipi di service
     * @param selection Clausola di query
     * @return Lista dei tipi di service
     */
    private List<OssServiceType> getClientServiceTypes(String selection)
    {
        // Service types read a boolean-like integer column through getBoolean for the all-done
        // flag.
        List<OssServiceType> serviceTypes = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(OssDatabase.ServiceTypes.CONTENT_URI,
                null, selection, null, null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                OssServiceType message = new OssServiceType();
                message.setKey(cursor.getString(1));
                SyncItemState state = SyncItemState.getStateFromCode(cursor.getString(2));
                message.setSyncState(state);

                if (!SyncItemState.SYNCHRONIZED.equals(state))
                {
                    message.setAts(cursor.getInt(3));
                    message.setDescr(cursor.getString(4));
                    message.setResultsNumb(cursor.getInt(5));
                    message.setUsersNumb(cursor.getInt(6));
                    message.setColor(cursor.getString(7));
                    message.setAllDoneSupported(getBoolean(cursor, 8));
                }

                serviceTypes.add(message);
            }
            cursor.close();
        }

        return serviceTypes;
    }

    /**
     * Recupera il booleano dal cursore settato alla posizione corrente
     * @param cursor Cursore da cui recuperare il booleano
     * @param index Indice della colonna relativa al booleano
     * @return Booleano convertito
     */
    private Boolean getBoolean(Cursor cursor, int index)
    {
        // Maps the integer column to a Boolean: 0 becomes false and any other value, for example 1
        // or 2, becomes true.
        Integer val = cursor.getInt(index);
        return val == null ? null : val == 0 ? false : true;
    }

    /**
     * Relations between service types and profiles use the standard layout.
     */
    private List<OssServiceTypeProfileRel> getClientServiceTypesProfilesRel(String selection) {
        List<OssServiceTypeProfileRel> toReturn = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OssServiceTypeProfileRel rel = new OssServiceTypeProfileRel();
                rel.setKey(cursor.getString(1));
                SyncItemState syncItemState = SyncItemState.getStateFromCode(cursor.getString(2));
                rel.setSyncState(syncItemState);

                if (!SyncItemState.SYNCHRONIZED.equals(syncItemState)) {
                    rel.setAts(cursor.getInt(3));
                    rel.setAtsService(cursor.getInt(4));
                    rel.setCgeProfile(cursor.getInt(5));
                }

                toReturn.add(rel);
            }

            cursor.close();
        }

        return toReturn;
    }

    /**
     * Turns send from and to times as longs.
     */
    private List<OssTurn> getClientTurns(String selection) {
        List<OssTurn> toReturn = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(OssDatabase.Turns.CONTENT_URI, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OssTurn turn = new OssTurn();
                turn.setKey(cursor.getString(1));
                SyncItemState syncItemState = SyncItemState.getStateFromCode(cursor.getString(2));
                turn.setSyncState(syncItemState);

                if (!SyncItemState.SYNCHRONIZED.equals(syncItemState)) {
                    turn.setAts(cursor.getInt(3));
                    turn.setCode(cursor.getString(4));
                    turn.setDescr(cursor.getString(5));
                    turn.setFromTime(cursor.getLong(6));
                    turn.setToTime(cursor.getLong(7));
                }

                toReturn.add(turn);
            }

            cursor.close();
        }

        return toReturn;
    }

    /**
     * Users send ria, cge, name, surname and profile.
     */
    private List<OssUser> getClientUsers(String selection) {
        List<OssUser> toReturn = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(OssDatabase.Users.CONTENT_URI, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OssUser user = new OssUser();
                user.setKey(cursor.getString(1));
                SyncItemState syncItemState = SyncItemState.getStateFromCode(cursor.getString(2));
                user.setSyncState(syncItemState);

                if (!SyncItemState.SYNCHRONIZED.equals(syncItemState)) {
                    user.setRia(cursor.getInt(3));
                    user.setCge(cursor.getInt(4));
                    user.setName(cursor.getString(5));
                    user.setSurname(cursor.getString(6));
                    user.setProfile(cursor.getString(7));
                }

                toReturn.add(user);
            }

            cursor.close();
        }

        return toReturn;
    }

    /**
     * Zones and zone groups share the same four data columns: cst, code, descr and color.
     */
    private List<OssZone> getClientZones(String selection) {
        List<OssZone> toReturn = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(OssDatabase.Zones.CONTENT_URI, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OssZone zone = new OssZone();
                zone.setKey(cursor.getString(1));
                SyncItemState syncItemState = SyncItemState.getStateFromCode(cursor.getString(2));
                zone.setSyncState(syncItemState);

                if (!SyncItemState.SYNCHRONIZED.equals(syncItemState)) {
                    zone.setCst(cursor.getInt(3));
                    zone.setCode(cursor.getString(4));
                    zone.setDescr(cursor.getString(5));
                    zone.setColor(cursor.getString(6));
                }

                toReturn.add(zone);
            }

            cursor.close();
        }

        return toReturn;
    }

    /**
     * Zone groups are read like zones; incoming ones are written through the generic
     * ContentResolver writer.
     */
    private List<OssZoneGroup> getClientZoneGroups(String selection) {
        List<OssZoneGroup> toReturn = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(OssDatabase.ZoneGroups.CONTENT_URI, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OssZoneGroup zoneGroup = new OssZoneGroup();
                zoneGroup.setKey(cursor.getString(1));
                SyncItemState syncItemState = SyncItemState.getStateFromCode(cursor.getString(2));
                zoneGroup.setSyncState(syncItemState);

                if (!SyncItemState.SYNCHRONIZED.equals(syncItemState)) {
                    zoneGroup.setCst(cursor.getInt(3));
                    zoneGroup.setCode(cursor.getString(4));
                    zoneGroup.setDescr(cursor.getString(5));
                    zoneGroup.setColor(cursor.getString(6));
                }

                toReturn.add(zoneGroup);
            }

            cursor.close();
        }

        return toReturn;
    }

    /**
     * Zone relations link a zone group and a zone through their integer columns.
     */
    private List<OssZoneRel> getClientZoneRels(String selection) {
        List<OssZoneRel> toReturn = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(OssDatabase.ZoneRels.CONTENT_URI, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OssZoneRel zoneRel = new OssZoneRel();
                zoneRel.setKey(cursor.getString(1));
                SyncItemState syncItemState = SyncItemState.getStateFromCode(cursor.getString(2));
                zoneRel.setSyncState(syncItemState);

                if (!SyncItemState.SYNCHRONIZED.equals(syncItemState)) {
                    zoneRel.setCre(cursor.getInt(3));
                    zoneRel.setZoneGroup(cursor.getInt(4));
                    zoneRel.setZone(cursor.getInt(5));
                }

                toReturn.add(zoneRel);
            }

            cursor.close();
        }

        return toReturn;
    }

    /**
     * Diary-profile relations send the child profile, code and description as strings.
     */
    private List<OssDiaryProfileRel> getDiaryProfileRels(String selection) {
        List<OssDiaryProfileRel> toReturn = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(OssDatabase.DiaryProfileRel.CONTENT_URI, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OssDiaryProfileRel diaryProfileRel = new OssDiaryProfileRel();
                diaryProfileRel.setKey(cursor.getString(1));
                SyncItemState syncItemState = SyncItemState.getStateFromCode(cursor.getString(2));
                diaryProfileRel.setSyncState(syncItemState);

                if (!SyncItemState.SYNCHRONIZED.equals(syncItemState)) {
                    diaryProfileRel.setCgeProfile(cursor.getInt(3));
                    diaryProfileRel.setRelParentProfile(cursor.getInt(4));
                    diaryProfileRel.setRelChildProfile(cursor.getString(5));
                    diaryProfileRel.setProfileCode(cursor.getString(6));
                    diaryProfileRel.setProfileDescr(cursor.getString(7));
                }

                toReturn.add(diaryProfileRel);
            }

            cursor.close();
        }

        return toReturn;
    }

    /**
     * Common pattern of the ContentResolver writers: deletes and updates run at once while inserts
     * are collected and sent in a single bulkInsert after the loop. Every written row carries the
     * synchronized status from fillCommonValues, so it drops out of the next fast selection.
     */
    private void setClientAids(List<OssAid> aids) {
        ContentResolver resolver = mContext.getContentResolver();

        List<ContentValues> valuesList = new ArrayList<>(aids.size());

        for (OssAid aid : aids) {
            SyncItemState syncItemState = aid.getSyncState();
            switch (syncItemState) {
                // For a NEW item, any row already holding the key is deleted first, so a repeated
                // NEW from the server replaces the row instead of adding a second one.
                case NEW:
                    if (isRecordPresent(OssDatabase.Aids.CONTENT_URI, aid.getKey())) {
                        resolver.delete(OssDatabase.Aids.CONTENT_URI, "key=?", new String[]{aid.getKey()});
                    }

                    valuesList.add(getAidValues(aid));
                    break;
                // UPDATED rewrites the row in place when the key exists and otherwise falls back
                // to an insert, so an update for a row the device never had still creates it.
                case UPDATED:
                    if (isRecordPresent(OssDatabase.Aids.CONTENT_URI, aid.getKey())) {
                        resolver.update(OssDatabase.Aids.CONTENT_URI, getAidValues(aid), "key=?", new String[]{aid.getKey()});
                    } else {
                        valuesList.add(getAidValues(aid));
                    }

                    break;
                case DELETED:
                    resolver.delete(OssDatabase.Aids.CONTENT_URI, "key=?", new String[]{aid.getKey()});
                    break;
                // SYNCHRONIZED items are inserted only when missing; existing rows are left
                // untouched, so local edits are not overwritten by a plain synchronized item.
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.Aids.CONTENT_URI, aid.getKey())) {
                        valuesList.add(getAidValues(aid));
                    }

                    break;
                // States without a branch, such as partial, are logged as not updated and skipped.
                default:
                    sLog.logEvent("Record non aggiornato: Aid " + aid.getKey(), LogManager.LOG_LEVEL_WARN);
                    break;
            }
        }

        // bulkInsert runs only when something was queued, which saves a provider call on an empty
        // batch.
        if (!valuesList.isEmpty()) {
            ContentValues[] values = valuesList.toArray(new ContentValues[valuesList.size()]);
            resolver.bulkInsert(OssDatabase.Aids.CONTENT_URI, values);
        }
    }

    /**
     * greenDAO counterpart of the ContentResolver writers: NEW deletes the existing entity by
     * unique key at once, while inserts and updates are queued in a DaoTransactionManager and run
     * in two transactions at the end, inserts first.
     */
    private void setAllergies(List<OssAllergy> allergies) {
        if (!allergies.isEmpty()) {
            AllergyEntityDao allergyEntityDao = mDaoSession.getAllergyEntityDao();

            DaoTransactionManager<AllergyEntity> allergyEntityManager = new DaoTransactionManager<>(allergyEntityDao);

            for (OssAllergy allergy : allergies) {
                SyncItemState syncItemState = allergy.getSyncState();
                // The same key property identifies entities in every branch, so each server key is
                // expected to match at most one entity.
                Property keyProperty = AllergyEntityDao.Properties.Key;

                		switch (syncItemState) {
			case NEW:
				DaoUtils.deleteEntityWithUniquePropertyValue(allergyEntityDao, keyProperty, allergy.getKey());

				AllergyEntity newEntity = new AllergyEntity();
				fillAllergyValues(newEntity, allergy);
				allergyEntityManager.addEntityToInsert(newEntity);
				break;
			case UPDATED:
				// An existing entity is filled in place and queued for update; when none exists a
				// fresh entity is queued for insert instead.
				AllergyEntity allergyEntity = DaoUtils.getEntityWithUniquePropertyValue(allergyEntityDao, keyProperty, allergy.getKey());

				if (allergyEntity != null) {
					fillAllergyValues(allergyEntity, allergy);
					allergyEntityManager.addEntityToUpdate(allergyEntity);
				} else {
					newEntity = new AllergyEntity();
					fillAllergyValues(newEntity, allergy);
					allergyEntityManager.addEntityToInsert(newEntity);
				}
				break;
			case DELETED:
				DaoUtils.deleteEntityWithUniquePropertyValue(allergyEntityDao, keyProperty, allergy.getKey());
				break;
			case SYNCHRONIZED:
				allergyEntity = DaoUtils.getEntityWithUniquePropertyValue(allergyEntityDao, keyProperty, allergy.getKey());

				if (allergyEntity == null) {
					newEntity = new AllergyEntity();
					fillAllergyValues(newEntity, allergy);
					allergyEntityManager.addEntityToInsert(newEntity);
				}
				break;
			default:
				mSerializerUtils.logMissingUpdate(allergy);
				break;
		}
            }

            // Inserts run before updates; both happen after all deletes, which were executed
            // immediately inside the loop.
            allergyEntityManager.insertAllEntitiesInTx();
            allergyEntityManager.updateAllEntitiesInTx();
        }
    }

    /**
     * Diary entries add a second UPDATED path: items with a client id are answers to entries this
     * device sent, so the row is addressed by its local id instead of by key.
     */
    private void setClientDiaryEntries(List<OssDiaryEntry> diaryEntries) {
        ContentResolver resolver = mContext.getContentResolver();

        List<ContentValues> valuesList = new ArrayList<>(diaryEntries.size());

        for (OssDiaryEntry diaryEntry : diaryEntries) {
            SyncItemState syncItemState = diaryEntry.getSyncState();

            switch (syncItemState) {
                case NEW:
                    if (isRecordPresent(OssDatabase.DiaryEntries.CONTENT_URI, diaryEntry.getKey())) {
                        resolver.delete(OssDatabase.DiaryEntries.CONTENT_URI, "key=?", new String[]{diaryEntry.getKey()});
                    }

                    valuesList.add(getDiaryEntryValues(diaryEntry));
                    break;
                case UPDATED:
                    // Without a client id the item came from elsewhere and is matched by key, with
                    // an insert when missing.
                    if (diaryEntry.getClientId() == null) {
                        if (isRecordPresent(OssDatabase.DiaryEntries.CONTENT_URI, diaryEntry.getKey())) {
                            resolver.update(OssDatabase.DiaryEntries.CONTENT_URI, getDiaryEntryValues(diaryEntry), "key=?", new String[]{diaryEntry.getKey()});
                        } else {
                            valuesList.add(getDiaryEntryValues(diaryEntry));
                        }
                    } else {
                        // Only key, synchronized status and txt are written, so the text and
                        // recipients saved locally stay as they are while the row takes the server
                        // key; for example client id 15 with key K gets key K and the synchronized
                        // status.
                        ContentValues values = new ContentValues(3);
                        values.put("key", diaryEntry.getKey());
                        values.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());
                        values.put("txt", diaryEntry.getTxt());

                        resolver.update(ContentUris.withAppendedId(OssDatabase.DiaryEntries.CONTENT_URI, diaryEntry.getClientId()), values, null, null);
                    }

                    break;
                case DELETED:
                    resolver.delete(OssDatabase.DiaryEntries.CONTENT_URI, "key=?", new String[]{diaryEntry.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.DiaryEntries.CONTENT_URI, diaryEntry.getKey())) {
                        valuesList.add(getDiaryEntryValues(diaryEntry));
                    }

                    break;
                default:
                    sLog.logEvent("Record non aggiornato: DiaryEntry " + diaryEntry.getKey(), LogManager.LOG_LEVEL_WARN);
                    break;
            }
        }

        if (!valuesList.isEmpty()) {
            ContentValues[] values = valuesList.toArray(new ContentValues[valuesList.size()]);
            resolver.bulkInsert(OssDatabase.DiaryEntries.CONTENT_URI, values);
        }
    }

    /**
     * Diets follow the standard pattern with no client-id path.
     */
    private void setClientDiets(List<OssDiet> diets) {
        ContentResolver resolver = mContext.getContentResolver();

        List<ContentValues> valuesList = new ArrayList<>(diets.size());

        for (OssDiet diet : diets) {
            SyncItemState syncItemState = diet.getSyncState();

            switch (syncItemState) {
                case NEW:
                    if (isRecordPresent(OssDatabase.Diets.CONTENT_URI, diet.getKey())) {
                        resolver.delete(OssDatabase.Diets.CONTENT_URI, "key=?", new String[]{diet.getKey()});
                    }

                    valuesList.add(getDietValues(diet));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.Diets.CONTENT_URI, diet.getKey())) {
                        resolver.update(OssDatabase.Diets.CONTENT_URI, getDietValues(diet), "key=?", new String[]{diet.getKey()});
                    } else {
                        valuesList.add(getDietValues(diet));
                    }

                    break;
                case DELETED:
                    resolver.delete(OssDatabase.Diets.CONTENT_URI, "key=?", new String[]{diet.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.Diets.CONTENT_URI, diet.getKey())) {
                        valuesList.add(getDietValues(diet));
                    }

                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Diet " + diet.getKey(), LogManager.LOG_LEVEL_WARN);
                    break;
            }
        }

        if (!valuesList.isEmpty()) {
            ContentValues[] values = valuesList.toArray(new ContentValues[valuesList.size()]);
            resolver.bulkInsert(OssDatabase.Diets.CONTENT_URI, values);
        }
    }

    /**
     * Writes documents and collects the files to download in two parallel lists, where keys[i]
     * belongs to filenames[i]. Files are queued for new or missing documents, for updated ones
     * whose local copy differs from the server checksum, and for rows left in "S-RF"; the list
     * ends up in one download work.
     */
    private void setClientDocuments(List<OssDocument> documents, OssSyncParameters syncParameters) {
        ContentResolver resolver = mContext.getContentResolver();

        List<ContentValues> valuesList = new ArrayList<>(documents.size());

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> filenames = new ArrayList<>();

        for (OssDocument document : documents) {
            SyncItemState syncItemState = document.getSyncState();

            switch (syncItemState) {
                case NEW:
                    if (isRecordPresent(OssDatabase.Documents.CONTENT_URI, document.getKey())) {
                        resolver.delete(OssDatabase.Documents.CONTENT_URI, "key=?", new String[]{document.getKey()});
                    }

                    valuesList.add(getDocumentValues(document));

                    // A NEW document with a file name always has its file queued, because no local
                    // copy can be trusted for a key that was just replaced.
                    if (!TextUtils.isEmpty(document.getFilename())) {
                        keys.add(document.getKey());
                        filenames.add(document.getFilename());
                    }

                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.Documents.CONTENT_URI, document.getKey())) {
                        resolver.update(OssDatabase.Documents.CONTENT_URI, getDocumentValues(document), "key=?", new String[]{document.getKey()});
                    } else {
                        valuesList.add(getDocumentValues(document));
                    }

                    // For UPDATED documents the local file is compared with the server checksum,
                    // and the file is queued only if it is missing or different.
                    if (!TextUtils.isEmpty(document.getFilename())) {
                        byte[] filedata = OssFilesManager.getInstance(mContext).getDocumentAsByteArray(document.getKey());
                        // The server's enabled-features map decides the algorithm: SHA-1 compares
                        // digests through shouldDownloadFile, otherwise an Adler-32 value is
                        // computed and compared as a long.
                        if (syncParameters.getEnabledFeatures().get("SHA1_CHECKSUM")) {
                            if (shouldDownloadFile(filedata, document.getFileChecksum())) {
                                keys.add(document.getKey());
                                filenames.add(document.getFilename());
                            }
                        } else {
                            // Without a local file or a server checksum nothing can be compared,
                            // so the file is downloaded again.
                            if (filedata == null || document.getChecksum() == null) {
                                keys.add(document.getKey());
                                filenames.add(document.getFilename());
                            } else {
                                // Example: server checksum 123456789 and local Adler-32 123456790
                                // differ, so the document is queued; equal values leave the
                                // existing file in place.
                                mAdler32.update(filedata);
                                long checksum = mAdler32.getValue();
                                if (checksum != document.getChecksum()) {
                                    keys.add(document.getKey());
                                    filenames.add(document.getFilename());
                                }

                                // The reset runs whether or not the values matched, so the shared
                                // accumulator starts fresh for the next document.
                                mAdler32.reset();
                            }
                        }
                    }
                    break;
                // Deleting a document removes both its row and the stored file for that key.
                case DELETED:
                    resolver.delete(OssDatabase.Documents.CONTENT_URI, "key=?", new String[]{document.getKey()});
                    OssFilesManager.getInstance(mContext).deleteDocument(document.getKey());
                    break;
                // A synchronized document missing locally is inserted and, when it names a file,
                // queued for download.
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.Documents.CONTENT_URI, document.getKey())) {
                        valuesList.add(getDocumentValues(document));

                        if (!TextUtils.isEmpty(document.getFilename())) {
                            keys.add(document.getKey());
                            filenames.add(document.getFilename());
                        }
                    }

                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Document " + document.getKey(), LogManager.LOG_LEVEL_WARN);
                    break;
            }
        }

        // The batch insert happens before the "S-RF" sweep, and rows inserted here carry the
        // synchronized status, so the sweep sees only rows that were already flagged.
        if (!valuesList.isEmpty()) {
            ContentValues[] values = valuesList.toArray(new ContentValues[valuesList.size()]);
            resolver.bulkInsert(OssDatabase.Documents.CONTENT_URI, values);
        }

        // Also queue the files of documents with status 'S-RF' and mark those documents as synchronized
        Cursor cursor = resolver.query(OssDatabase.Documents.CONTENT_URI, new String[]{"key",
                "server_filename"}, "sync_status='S-RF'", null, null);
        // One ContentValues object setting the synchronized status is reused for every update in
        // the sweep.
        if (cursor != null) {
            ContentValues values = new ContentValues(1);
            values.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());

            while (cursor.moveToNext()) {
                String key = cursor.getString(0);

                // Rows with no key or no server file name are skipped, and keys already queued
                // above are not added twice.
                if (key != null && !cursor.isNull(1) && !keys.contains(key)) {
                    keys.add(key);
                    filenames.add(cursor.getString(1));

                    // A swept row is marked synchronized as soon as its file is queued, so the
                    // next sync does not queue it again.
                    resolver.update(OssDatabase.Documents.CONTENT_URI, values, "key=?", new String[]{key});
                }
            }

            cursor.close();
        }

		// All collected files go into one work request named "DocumentsDownload", run by
		// DownloadDocumentsWork, with the two lists in matching order.
		DownloadWork.enqueueDownloadWork(mContext, "DocumentsDownload", DownloadDocumentsWork.class, keys, filenames);
    }

    /**
     * Returns true when the file must be fetched again: when there is no local data, when the
     * server gave no checksum, or when the SHA-1 digest of the bytes differs from the server's
     * value.
     */
    private boolean shouldDownloadFile(byte[] fileData, Checksum checksum) {
        if (fileData == null) {
            return true;
        }
        if (checksum == null) {
            return true;
        }
        // The shared digester is reset first so that bytes left over from an interrupted earlier
        // use do not affect this digest.
        sha1Digester.reset();

        byte[] digest = sha1Digester.digest(fileData);
        // API level 25 and below compare with the Base64 form of the checksum decoded to bytes;
        // newer platforms compare with the raw bytes, matching getServerChecksum.
        if (Build.VERSION.SDK_INT <= 25) {
            // Older platforms compare against the Base64 form of the checksum
            byte[] decodeChecksum = Base64.decode(checksum.getChecksumBase64(), Base64.DEFAULT);

            return Arrays.equals(digest, decodeChecksum) == false;
        } else {
            return Arrays.equals(digest, checksum.getChecksumValue()) == false;
        }
    }

    /**
     * Streams the data through the given calculator and returns true when the digest differs from
     * the expected bytes, when either input is null, or when reading fails; the caller stays
     * responsible for closing the stream.
     */
    private boolean shouldDownloadFile(ChecksumCalculator calculator, InputStream data,
                                   byte[] checksum) {
        try {
            if(data == null)
                return true;
            if (checksum == null)
                return true;

            // The calculator is reset before use because the same instance serves every guest
            // photo in a pass.
            calculator.reset();
            final byte[] buffer = new byte[1024];
            // Reads 1024 bytes at a time until read returns -1 at end of stream; for a 2500-byte
            // photo the chunks are 1024, 1024 and 452 bytes.
            for (int read = data.read(buffer); read > 0; read = data.read(buffer)) {
                calculator.update(buffer, 0, read);
            }


            // Arrays.equals needs the same length and bytes, so the calculator's digest must use
            // the same layout as the expected checksum.
            return !Arrays.equals(calculator.digest(), checksum);
        } catch (final IOException ex) {
            LogManager.getInstance().logEvent("Failed to calculate checksum", ex, LogManager.LOG_LEVEL_ERROR);
            // A read failure is logged and treated as a change, so the photo is fetched again
            // rather than kept unchecked.
            return true;
        }
    }

    // Up to API 25 the checksum is read from its Base64 form
    private byte[] getServerChecksum(Checksum checksum) {
        // Picks the checksum bytes by platform level: the decoded Base64 form up to API 25, the
        // raw value above, the same rule shouldDownloadFile applies to documents.
        if (Build.VERSION.SDK_INT <= 25)
            return Base64.decode(checksum.getChecksumBase64(), Base64.DEFAULT);
        else
            return checksum.getChecksumValue();
    }

    /**
     * Converts the Adler-32 value to 8 big-endian bytes, for example 1 becomes {0,0,0,0,0,0,0,1},
     * so it can be compared with the adler calculator's digest in the stream overload.
     */
    private byte[] getServerChecksum(long checksum) {
        return Longs.toByteArray(checksum);
    }

    /**
     * Writes guests and collects photos to download, using the same four-state pattern and the
     * same "S-RF" sweep as documents but with the photo name and a streamed checksum comparison;
     * all photos end up in one download work.
     */
    private void setClientGuests(List<OssGuest> guests, OssSyncParameters parameters) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> guestsValues = new ArrayList<>(guests.size());

        ArrayList<String> photoKeys = new ArrayList<>();
        ArrayList<String> photoNames = new ArrayList<>();

        // Memory is logged before the loop, likely the most expensive step of the import.
        logMemory();
        for (final OssGuest guest : guests) {
            SyncItemState syncState = guest.getSyncState();
            // Only guests that are not synchronized are logged one by one, which keeps large full
            // syncs from flooding the log.
            if(syncState != SyncItemState.SYNCHRONIZED)
                LogManager.getInstance().logEvent("Deserializing guest: " + guest.getKey() + " state: " + syncState.getCode(), LogManager.LOG_LEVEL_INFO);
            switch (syncState) {
                case NEW:
                    if (isRecordPresent(Guests.CONTENT_URI, guest.getKey())) {
                        cr.delete(Guests.CONTENT_URI,  "key=?",
                                new String[]{guest.getKey()});
                    }
                    guestsValues.add(getGuestValues(guest));
                    // A NEW guest with a photo name always has its photo queued.
                    if(!TextUtils.isEmpty(guest.getPhotoName())) {
                        photoKeys.add(guest.getKey());
                        photoNames.add(guest.getPhotoName());
                    }
                    break;
                case UPDATED:
                    if (isRecordPresent(Guests.CONTENT_URI, guest.getKey())) {
                        cr.update(Guests.CONTENT_URI, getGuestValues(guest),
                                "key=?", new String[]{guest.getKey()});
                    } else {
                        guestsValues.add(getGuestValues(guest));
                    }
                    if (!TextUtils.isEmpty(guest.getPhotoName())) {
                        long start = System.currentTimeMillis();
                        LogManager.getInstance().logEvent("Checking checksum for: " + guest.getKey(), LogManager.LOG_LEVEL_INFO);
                        // try-with-resources closes the stream afterwards; a null stream is
                        // allowed there and leads shouldDownloadFile to request a download.
                        try (InputStream localPhoto = OssFilesManager.getInstance(mContext).getImageAsInputStream(guest.getKey())) {
                            ChecksumCalculator checksumCalculator;
                            byte[] checksum;
                            // With SHA-1 enabled the photo checksum object is used; otherwise the
                            // legacy long checksum is turned into 8 bytes. Either way a missing
                            // server checksum becomes null, which forces a download.
                            if (parameters.getEnabledFeatures().get("SHA1_CHECKSUM")) {
                                checksumCalculator = sha1;
                                checksum = guest.getPhotoChecksum() == null ? null : getServerChecksum(guest.getPhotoChecksum());
                            } else {
                                checksumCalculator = adler;
                                checksum = guest.getChecksum() == null ? null : getServerChecksum(guest.getChecksum().longValue());
                            }
                            if (shouldDownloadFile(checksumCalculator, localPhoto, checksum)) {
                                LogManager.getInstance().logEvent("Change found in image, redownloading", LogManager.LOG_LEVEL_INFO);
                                photoKeys.add(guest.getKey());
                                photoNames.add(guest.getPhotoName());
                            } else {
                                LogManager.getInstance().logEvent("No change found in image", LogManager.LOG_LEVEL_INFO);
                            }
                        } catch (IOException e) {
                            LogManager.getInstance().logEvent("Failed to read photo for key: " + guest.getKey() + " photo will be redownloaded", e, LogManager.LOG_LEVEL_ERROR);
                            photoKeys.add(guest.getKey());
                            photoNames.add(guest.getPhotoName());
                        }
                        // The duration of each check is logged, so slow checksum passes show up
                        // per guest.
                        long end = System.currentTimeMillis();
                        LogManager.getInstance().logEvent("Check took " + (end - start) + "msec", LogManager.LOG_LEVEL_INFO);
                    }
                    break;
                // Deleting a guest also removes that guest's stored photo.
                case DELETED:
                    cr.delete(Guests.CONTENT_URI,  "key=?",
                            new String[]{guest.getKey()});
                    OssFilesManager.getInstance(mContext).deleteGuestPhoto(guest.getKey());
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(Guests.CONTENT_URI, guest.getKey())) {
                        guestsValues.add(getGuestValues(guest));
                        if(!TextUtils.isEmpty(guest.getPhotoName())) {
                            photoKeys.add(guest.getKey());
                            photoNames.add(guest.getPhotoName());
                        }
                    }
                    break;
                // The default branch has no break; it is the last label, so control simply leaves
                // the switch.
                default:
                    sLog.logEvent("Record non aggiornato: Guest " + guest.getKey(), LogManager.LOG_LEVEL_WARN);
            }
        }

        // All queued guests are inserted in one batch before the "S-RF" sweep runs.
        if (!guestsValues.isEmpty()) {
            // Insert new guests
            ContentValues[] array = new ContentValues[guestsValues.size()];
            array = guestsValues.toArray(array);
            cr.bulkInsert(Guests.CONTENT_URI, array);
        }

        // Guests whose photo must be fetched again are queued and marked as synchronized
        Cursor toDownload = cr.query(Guests.CONTENT_URI, new String[]{"key", "server_photo_name"},
                "sync_status='S-RF'", null, null);
        if(toDownload != null) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());
            while(toDownload.moveToNext()) {
                String key = toDownload.getString(0);
                // Rows without a key or photo name, or whose key is already queued, are left out
                // of the sweep.
                if(key != null && !toDownload.isNull(1) && !photoKeys.contains(key)) {
                    photoKeys.add(key);
                    photoNames.add(toDownload.getString(1));
                    cr.update(Guests.CONTENT_URI, contentValues, "key=?", new String[]{key});
                }
            }
            toDownload.close();
        }

        // Photos go into a single work request named "ImageDownload", run by DownloadImageWork,
        // with keys and names in matching order.
        DownloadWork.enqueueDownloadWork(mContext, "ImageDownload", DownloadImageWork.class, photoKeys, photoNames);
    }

    /**
     * Logs free, total and used heap of the Java runtime; for example total 64 MB and free 16 MB
     * give used 48 MB. Any throwable is caught so that logging cannot interrupt the guest import.
     */
    private void logMemory() {
        try {
            Runtime r = Runtime.getRuntime();
            long free = r.freeMemory();
            long total = r.totalMemory();
            LogManager.getInstance().logEvent("Memory free:" + free + " total:" + total + " used:" + (total - free), LogManager.LOG_LEVEL_INFO);
        } catch (Throwable e) {
            LogManager.getInstance().logEvent("Failed to log memory", e, LogManager.LOG_LEVEL_ERROR);
        }
    }

    /**
     * Same greenDAO pattern as setAllergies for incontinence devices: immediate deletes, queued
     * inserts and updates, then two transactions with inserts first; an empty list does nothing.
     */
    private void setClientIncontinenceDevices(List<OssIncontinenceDevice> incontinenceDevices) {
        if(!incontinenceDevices.isEmpty()) {
            IncontinenceDevicesEntityDao dao = mDaoSession.getIncontinenceDevicesEntityDao();
            DaoTransactionManager<IncontinenceDevicesEntity> transactionManager = new DaoTransactionManager<>(dao);
            Property key = IncontinenceDevicesEntityDao.Properties.Key;
            for (final OssIncontinenceDevice incontinenceDevice : incontinenceDevices) {
                SyncItemState syncState = incontinenceDevice.getSyncState();
                switch (syncState) {
                    case NEW:
                        DaoUtils.deleteEntityWithUniquePropertyValue(dao, key, incontinenceDevice.getKey());
                        IncontinenceDevicesEntity newEntity = new IncontinenceDevicesEntity();
                        fillIncontinenceDevicesValues(newEntity, incontinenceDevice);
                        transactionManager.addEntityToInsert(newEntity);
                        break;
                    case UPDATED:
                        IncontinenceDevicesEntity entityToUpdate = DaoUtils.getEntityWithUniquePropertyValue(dao, key, incontinenceDevice.getKey());
                        if(entityToUpdate != null) {
                            fillIncontinenceDevicesValues(entityToUpdate, incontinenceDevice);
                            transactionManager.addEntityToUpdate(entityToUpdate);
                        } else {
                            IncontinenceDevicesEntity entityToInsert = new IncontinenceDevicesEntity();
                            fillIncontinenceDevicesValues(entityToInsert, incontinenceDevice);
                            transactionManager.addEntityToInsert(entityToInsert);
                        }
                        break;
                    case DELETED:
                        DaoUtils.deleteEntityWithUniquePropertyValue(dao, key, incontinenceDevice.getKey());
                        break;
                    case SYNCHRONIZED:
                        IncontinenceDevicesEntity anExistingEntity = DaoUtils.getEntityWithUniquePropertyValue(dao, key, incontinenceDevice.getKey());
                        if(anExistingEntity == null) {
                            IncontinenceDevicesEntity entityToInsert = new IncontinenceDevicesEntity();
                            fillIncontinenceDevicesValues(entityToInsert, incontinenceDevice);
                            transactionManager.addEntityToInsert(entityToInsert);
                        }
                        break;
                    default:
                        mSerializerUtils.logMissingUpdate(incontinenceDevice);
                }
            }

            transactionManager.insertAllEntitiesInTx();
            transactionManager.updateAllEntitiesInTx();
        }
    }

    /**
     * Maintenances check the client id first: an answer to a row this device sent updates that row
     * by local id with key, synchronized status and txt, and only items without a client id fall
     * back to key matching.
     */
    private void setClientMaintenances(List<OssMaintenance> maintenances) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> maintenancesValues = new ArrayList<>(maintenances.size());

        for (final OssMaintenance maintenance : maintenances) {
            SyncItemState syncState = maintenance.getSyncState();
            switch (syncState) {
                case NEW:
                    if (isRecordPresent(Maintenances.CONTENT_URI, maintenance.getKey())) {
                        cr.delete(Maintenances.CONTENT_URI,  "key=?",
                                new String[]{maintenance.getKey()});
                    }

                    maintenancesValues.add(getMaintenanceValues(maintenance));
                    break;
                case UPDATED:
                    if(maintenance.getClientId() != null) {
                        ContentValues cv = new ContentValues(3);
                        cv.put("key", maintenance.getKey());
                        cv.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());
                        cv.put("txt", maintenance.getTxt());
                        cr.update(ContentUris.withAppendedId(Maintenances.CONTENT_URI, maintenance.getClientId()), cv, null, null);
                    } else if (isRecordPresent(Maintenances.CONTENT_URI, maintenance.getKey())) {
                        cr.update(Maintenances.CONTENT_URI, getMaintenanceValues(maintenance),
                                "key=?", new String[]{maintenance.getKey()});
                    } else {
                        maintenancesValues.add(getMaintenanceValues(maintenance));
                    }
                    break;
                case DELETED:
                    cr.delete(Maintenances.CONTENT_URI,  "key=?",
                            new String[]{maintenance.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(Maintenances.CONTENT_URI, maintenance.getKey())) {
                        maintenancesValues.add(getMaintenanceValues(maintenance));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Maintenance " + maintenance.getKey(), LogManager.LOG_LEVEL_WARN);
            }
        }

        if (!maintenancesValues.isEmpty()) {
            // Insert new maintenances
            ContentValues[] array = new ContentValues[maintenancesValues.size()];
            array = maintenancesValues.toArray(array);
            cr.bulkInsert(Maintenances.CONTENT_URI, array);
        }
    }

    /**
     * Meals follow the standard pattern with no client-id path.
     */
    private void setClientMeals(List<OssMeal> meals) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> mealsValues = new ArrayList<>(meals.size());

        for (OssMeal meal : meals) {
            SyncItemState syncState = meal.getSyncState();
            switch (syncState) {
                case NEW:
                    if (isRecordPresent(Meals.CONTENT_URI, meal.getKey())) {
                        cr.delete(Meals.CONTENT_URI,  "key=?",
                                new String[]{meal.getKey()});
                    }

                    mealsValues.add(getMealValues(meal));
                    break;
                case UPDATED:
                    if (isRecordPresent(Meals.CONTENT_URI, meal.getKey())) {
                        cr.update(Meals.CONTENT_URI, getMealValues(meal),
                                "key=?", new String[]{meal.getKey()});
                    } else {
                        mealsValues.add(getMealValues(meal));
                    }
                    break;
                case DELETED:
                    cr.delete(Meals.CONTENT_URI,  "key=?",
                            new String[]{meal.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(Meals.CONTENT_URI, meal.getKey())) {
                        mealsValues.add(getMealValues(meal));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Meal " + meal.getKey(), LogManager.LOG_LEVEL_WARN);
            }
        }

        if (!mealsValues.isEmpty()) {
            // Insert new meals
            ContentValues[] array = new ContentValues[mealsValues.size()];
            array = mealsValues.toArray(array);
            cr.bulkInsert(Meals.CONTENT_URI, array);
        }
    }



    /**
     * Generic greenDAO writer used by deserialize for meal-how-eat and diary groups. It logs the
     * table name and count even for an empty list, then returns; otherwise it applies the same
     * four-state rules with immediate deletes and batched inserts and updates.
     */
    private <TItem extends SyncItem, TEntity extends BaseEntity> void setData(List<TItem> items, DataMapper<TItem,TEntity> mapper,
                                                                              Supplier<TEntity> entityConstructor, AbstractDao<TEntity, Long> dao,
                                                                              Property key){
        sLog.logEvent(dao.getTablename() + ": " + items.size(), LogManager.LOG_LEVEL_DEBUG);
        if(items.isEmpty())
            return;
        DaoTransactionManager<TEntity> transactionManager = new DaoTransactionManager<TEntity>(dao);
        for (final TItem item : items) {
            SyncItemState syncState = item.getSyncState();
            switch (syncState){
                case NEW:
                    DaoUtils.deleteEntityWithUniquePropertyValue(dao, key, item.getKey());
                    TEntity newEntity = entityConstructor.get();
                    // The mapper fills the entity from the item, including the synchronized sync
                    // fields set by the fill methods through SerializerUtils.
                    mapper.map(newEntity, item);
                    transactionManager.addEntityToInsert(newEntity);
                    break;
                case UPDATED:
                    TEntity entityToUpdate = DaoUtils.getEntityWithUniquePropertyValue(dao, key, item.getKey());
                    if(entityToUpdate != null) {
                        mapper.map(entityToUpdate, item);
                        transactionManager.addEntityToUpdate(entityToUpdate);
                    } else {
                        TEntity entityToInsert = entityConstructor.get();
                        mapper.map(entityToInsert, item);
                        transactionManager.addEntityToInsert(entityToInsert);
                    }
                    break;
                case DELETED:
                    DaoUtils.deleteEntityWithUniquePropertyValue(dao, key, item.getKey());
                    break;
                case SYNCHRONIZED:
                    TEntity anExistingEntity = DaoUtils.getEntityWithUniquePropertyValue(dao, key, item.getKey());
                    if(anExistingEntity == null) {
                        TEntity entityToInsert = entityConstructor.get();
                        mapper.map(entityToInsert, item);
                        transactionManager.addEntityToInsert(entityToInsert);
                    }
                    break;
                default:
                    mSerializerUtils.logMissingUpdate(item);
            }
        }
        // Inserts are committed before updates, each in its own transaction managed by
        // DaoTransactionManager.
        transactionManager.insertAllEntitiesInTx();
        transactionManager.updateAllEntitiesInTx();
    }

    /**
     * Meal-how-eat writer with the same steps as setData, specialised with MealHowEatEntity and
     * fillMealHowEatValues.
     */
    private void setMealHowEat(List<OssMealHowEat> meals) {
        if(!meals.isEmpty()) {
            MealHowEatEntityDao dao = mDaoSession.getMealHowEatEntityDao();
            DaoTransactionManager<MealHowEatEntity> transactionManager = new DaoTransactionManager<>(dao);
            Property key = MealHowEatEntityDao.Properties.Key;
            for (final OssMealHowEat meal : meals) {
                SyncItemState syncState = meal.getSyncState();
                switch (syncState) {
                    case NEW:
                        DaoUtils.deleteEntityWithUniquePropertyValue(dao, key, meal.getKey());
                        MealHowEatEntity newEntity = new MealHowEatEntity();
                        fillMealHowEatValues(newEntity, meal);
                        transactionManager.addEntityToInsert(newEntity);
                        break;
                    case UPDATED:
                        MealHowEatEntity entityToUpdate = DaoUtils.getEntityWithUniquePropertyValue(dao, key, meal.getKey());
                        if (entityToUpdate != null) {
                            fillMealHowEatValues(entityToUpdate, meal);
                            transactionManager.addEntityToUpdate(entityToUpdate);
                        } else {
                            MealHowEatEntity entityToInsert = new MealHowEatEntity();
                            fillMealHowEatValues(entityToInsert, meal);
                            transactionManager.addEntityToInsert(entityToInsert);
                        }
                        break;
                    case DELETED:
                        DaoUtils.deleteEntityWithUniquePropertyValue(dao, key, meal.getKey());
                        break;
                    case SYNCHRONIZED:
                        MealHowEatEntity anExistingEntity = DaoUtils.getEntityWithUniquePropertyValue(dao, key, meal.getKey());
                        if (anExistingEntity == null) {
                            MealHowEatEntity entityToInsert = new MealHowEatEntity();
                            fillMealHowEatValues(entityToInsert, meal);
                            transactionManager.addEntityToInsert(entityToInsert);
                        }
                        break;
                    default:
                        mSerializerUtils.logMissingUpdate(meal);
                }
            }

            transactionManager.insertAllEntitiesInTx();
            transactionManager.updateAllEntitiesInTx();
        }
    }

    /**
     * Meal types follow the standard ContentResolver pattern.
     */
    private void setClientMealTypes(List<OssMealType> mealTypes) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> mealTypesValues = new ArrayList<>(mealTypes.size());

        for (final OssMealType mealType : mealTypes) {
            SyncItemState syncState = mealType.getSyncState();
            switch (syncState) {
                case NEW:
                    if (isRecordPresent(MealTypes.CONTENT_URI, mealType.getKey())) {
                        cr.delete(MealTypes.CONTENT_URI,  "key=?",
                                new String[]{mealType.getKey()});
                    }
                    mealTypesValues.add(getMealTypeValues(mealType));
                    break;
                case UPDATED:
                    if (isRecordPresent(MealTypes.CONTENT_URI, mealType.getKey())) {
                        cr.update(MealTypes.CONTENT_URI, getMealTypeValues(mealType),
                                "key=?", new String[]{mealType.getKey()});
                    } else {
                        mealTypesValues.add(getMealTypeValues(mealType));
                    }
                    break;
                case DELETED:
                    cr.delete(MealTypes.CONTENT_URI,  "key=?",
                            new String[]{mealType.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(MealTypes.CONTENT_URI, mealType.getKey())) {
                        mealTypesValues.add(getMealTypeValues(mealType));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: MealType " + mealType.getKey(), LogManager.LOG_LEVEL_WARN);
            }
        }

        if (!mealTypesValues.isEmpty()) {
            // Insert new mealTypes
            ContentValues[] array = new ContentValues[mealTypesValues.size()];
            array = mealTypesValues.toArray(array);
            cr.bulkInsert(MealTypes.CONTENT_URI, array);
        }
    }

    /**
     * Meal-where-eat entries use the greenDAO pattern; the transaction manager is used with its
     * raw type.
     */
    private void setMealWhereEat(List<OssMealWhereEat> mealsWhereEat) {
        if (!mealsWhereEat.isEmpty()) {
            MealWhereEatEntityDao mealWhereEatEntityDao = mDaoSession.getMealWhereEatEntityDao();
            DaoTransactionManager dtm = new DaoTransactionManager(mealWhereEatEntityDao);
            for (OssMealWhereEat mealWhereEat : mealsWhereEat) {
                switch (mealWhereEat.getSyncState()) {
                    case NEW:
                        DaoUtils.deleteEntityWithUniquePropertyValue(mealWhereEatEntityDao, MealWhereEatEntityDao.Properties.Key, mealWhereEat.getKey());
                        MealWhereEatEntity mealWhereEatEntity = new MealWhereEatEntity();
                        fillMealWhereEatValues(mealWhereEatEntity, mealWhereEat);
                        dtm.addEntityToInsert(mealWhereEatEntity);
                        break;
                    case UPDATED:
                        MealWhereEatEntity entity = DaoUtils.getEntityWithUniquePropertyValue(mealWhereEatEntityDao, MealWhereEatEntityDao.Properties.Key, mealWhereEat.getKey());
                        if (entity != null) {
                            fillMealWhereEatValues(entity, mealWhereEat);
                            dtm.addEntityToUpdate(entity);
                        } else {
                            MealWhereEatEntity newMealWhereEatEntity = new MealWhereEatEntity();
                            fillMealWhereEatValues(newMealWhereEatEntity, mealWhereEat);
                            dtm.addEntityToInsert(newMealWhereEatEntity);
                        }
                        break;
                    case DELETED:
                        DaoUtils.deleteEntityWithUniquePropertyValue(mealWhereEatEntityDao, MealWhereEatEntityDao.Properties.Key, mealWhereEat.getKey());
                        break;
                    case SYNCHRONIZED:
                        entity = DaoUtils.getEntityWithUniquePropertyValue(mealWhereEatEntityDao, MealWhereEatEntityDao.Properties.Key, mealWhereEat.getKey());
                        if (entity == null) {
                            MealWhereEatEntity newMealWhereEatEntity = new MealWhereEatEntity();
                            fillMealWhereEatValues(newMealWhereEatEntity, mealWhereEat);
                            dtm.addEntityToInsert(newMealWhereEatEntity);
                        }
                        break;
                    default:
                        mSerializerUtils.logMissingUpdate(mealWhereEat);
                }
            }
            dtm.insertAllEntitiesInTx();
            dtm.updateAllEntitiesInTx();
        }
    }

    /**
     * Phone references received from the server are written through greenDAO, including relation,
     * phone number and notes.
     */
    private void setPhoneReferences(List<OssPhoneReferences> references) {
        if (!references.isEmpty()) {
            PhoneReferencesEntityDao phoneReferencesEntityDao = mDaoSession.getPhoneReferencesEntityDao();
            DaoTransactionManager dtm = new DaoTransactionManager(phoneReferencesEntityDao);
            for (OssPhoneReferences phoneReferences : references) {
                switch (phoneReferences.getSyncState()) {
                    case NEW:
                        DaoUtils.deleteEntityWithUniquePropertyValue(phoneReferencesEntityDao, PhoneReferencesEntityDao.Properties.Key, phoneReferences.getKey());
                        PhoneReferencesEntity phoneReferencesEntity = new PhoneReferencesEntity();
                        fillPhoneReferencesValues(phoneReferencesEntity, phoneReferences);
                        dtm.addEntityToInsert(phoneReferencesEntity);
                        break;
                    case UPDATED:
                        PhoneReferencesEntity entity = DaoUtils.getEntityWithUniquePropertyValue(phoneReferencesEntityDao, PhoneReferencesEntityDao.Properties.Key, phoneReferences.getKey());
                        if (entity != null) {
                            fillPhoneReferencesValues(entity, phoneReferences);
                            dtm.addEntityToUpdate(entity);
                        } else {
                            PhoneReferencesEntity newPhoneReferencesEntity = new PhoneReferencesEntity();
                            fillPhoneReferencesValues(newPhoneReferencesEntity, phoneReferences);
                            dtm.addEntityToInsert(newPhoneReferencesEntity);
                        }
                        break;
                    case DELETED:
                        DaoUtils.deleteEntityWithUniquePropertyValue(phoneReferencesEntityDao, PhoneReferencesEntityDao.Properties.Key, phoneReferences.getKey());
                        break;
                    case SYNCHRONIZED:
                        entity = DaoUtils.getEntityWithUniquePropertyValue(phoneReferencesEntityDao, PhoneReferencesEntityDao.Properties.Key, phoneReferences.getKey());
                        if (entity == null) {
                            PhoneReferencesEntity newPhoneReferencesEntity = new PhoneReferencesEntity();
                            fillPhoneReferencesValues(newPhoneReferencesEntity, phoneReferences);
                            dtm.addEntityToInsert(newPhoneReferencesEntity);
                        }
                        break;
                    default:
                        mSerializerUtils.logMissingUpdate(phoneReferences);
                }
            }
            dtm.insertAllEntitiesInTx();
            dtm.updateAllEntitiesInTx();
        }
    }

    /**
     * News follow the message pattern: an item with a client id answers a row sent by this device
     * and updates only key, synchronized status and txt on that row; without one the key decides
     * update or insert.
     */
    private void setClientNews(List<OssNews> pNews) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> newAdvices = new ArrayList<>(pNews.size());
        for (OssNews news : pNews) {
            switch (news.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.News.CONTENT_URI, news.getKey())) {
                        cr.delete(OssDatabase.News.CONTENT_URI, "key=?", new String[]{news.getKey()});
                    }
                    newAdvices.add(getNewsValues(news));
                    break;
                case UPDATED:
                    if (news.getClientId() == null) {
                        if (isRecordPresent(OssDatabase.News.CONTENT_URI, news.getKey())) {
                            cr.update(OssDatabase.News.CONTENT_URI, getNewsValues(news), "key=?", new String[]{news.getKey()});
                        } else {
                            newAdvices.add(getNewsValues(news));
                        }
                        // The break inside the branch ends the case, so the client-id update below
                        // runs only when a client id is present.
                        break;
                    }
                    ContentValues statusAndKey = new ContentValues(3);
                    statusAndKey.put("key", news.getKey());
                    statusAndKey.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());
                    statusAndKey.put("txt", news.getTxt());
                    cr.update(ContentUris.withAppendedId(OssDatabase.News.CONTENT_URI, news.getClientId()), statusAndKey, null, null);
                    break;
                case DELETED:
                    cr.delete(OssDatabase.News.CONTENT_URI, "key=?", new String[]{news.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.News.CONTENT_URI, news.getKey())) {
                        newAdvices.add(getNewsValues(news));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: News " + news.getKey(), LogManager.LOG_LEVEL_WARN);
            }
        }
        if (!newAdvices.isEmpty()) {
            ContentValues[] newCv = newAdvices.toArray(new ContentValues[newAdvices.size()]);
            cr.bulkInsert(OssDatabase.News.CONTENT_URI, newCv);
        }
    }

    /**
     * Scales with a client id update their own row, then copy the server atr into every local
     * observation of that scale.
     */
    private void setClientScales(List<OssScale> pScales) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> newAdvices = new ArrayList<>(pScales.size());
        for (OssScale scale : pScales) {
            switch (scale.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.Scales.CONTENT_URI, scale.getKey())) {
                        cr.delete(OssDatabase.Scales.CONTENT_URI, "key=?", new String[]{scale.getKey()});
                    }
                    newAdvices.add(getScaleValues(scale));
                    break;
                case UPDATED:
                    if (scale.getClientId() == null) {
                        if (isRecordPresent(OssDatabase.Scales.CONTENT_URI, scale.getKey())) {
                            cr.update(OssDatabase.Scales.CONTENT_URI, getScaleValues(scale), "key=?", new String[]{scale.getKey()});
                        } else {
                            newAdvices.add(getScaleValues(scale));
                        }
                        break;
                    }
                    ContentValues statusAndKey = new ContentValues(3);
                    statusAndKey.put("key", scale.getKey());
                    statusAndKey.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());
                    statusAndKey.put("atr", scale.getAtr());
                    cr.update(ContentUris.withAppendedId(OssDatabase.Scales.CONTENT_URI, scale.getClientId()), statusAndKey, null, null);
                    // The same ContentValues object is cleared and reused so the observation
                    // update carries only atr.
                    statusAndKey.clear();
                    statusAndKey.put("atr", scale.getAtr());
                    // Observations are linked by the local scale id, for example "scale_id=17"
                    // with atr 905; once they have a positive atr, getClientScaleObservations
                    // starts sending them. Deserialize applies scales before observations for this
                    // reason.
                    cr.update(OssDatabase.ScaleObservations.CONTENT_URI, statusAndKey, "scale_id=" + scale.getClientId(), null);
                    break;
                case DELETED:
                    cr.delete(OssDatabase.Scales.CONTENT_URI, "key=?", new String[]{scale.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.Scales.CONTENT_URI, scale.getKey())) {
                        newAdvices.add(getScaleValues(scale));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Scale " + scale.getKey(), LogManager.LOG_LEVEL_WARN);
            }
        }
        if (!newAdvices.isEmpty()) {
            ContentValues[] newCv = newAdvices.toArray(new ContentValues[newAdvices.size()]);
            cr.bulkInsert(OssDatabase.Scales.CONTENT_URI, newCv);
        }
    }

    /**
     * Scale answers follow the standard pattern.
     */
    private void setClientScaleAnswers(List<OssScaleAnswer> ossScaleAnswers) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> newAdvices = new ArrayList<>(ossScaleAnswers.size());
        for (OssScaleAnswer scaleAnswer : ossScaleAnswers) {
            switch (scaleAnswer.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ScaleAnswers.CONTENT_URI, scaleAnswer.getKey())) {
                        cr.delete(OssDatabase.ScaleAnswers.CONTENT_URI, "key=?", new String[]{scaleAnswer.getKey()});
                    }
                    newAdvices.add(getScaleAnswerValues(scaleAnswer));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.ScaleAnswers.CONTENT_URI, scaleAnswer.getKey())) {
                        cr.update(OssDatabase.ScaleAnswers.CONTENT_URI, getScaleAnswerValues(scaleAnswer), "key=?", new String[]{scaleAnswer.getKey()});
                    } else {
                        newAdvices.add(getScaleAnswerValues(scaleAnswer));
                    }
                    break;
                case DELETED:
                    cr.delete(OssDatabase.ScaleAnswers.CONTENT_URI, "key=?", new String[]{scaleAnswer.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.ScaleAnswers.CONTENT_URI, scaleAnswer.getKey())) {
                        newAdvices.add(getScaleAnswerValues(scaleAnswer));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ScaleAnswer " + scaleAnswer.getKey(), LogManager.LOG_LEVEL_WARN);
            }
        }
        if (!newAdvices.isEmpty()) {
            ContentValues[] newCv = newAdvices.toArray(new ContentValues[newAdvices.size()]);
            cr.bulkInsert(OssDatabase.ScaleAnswers.CONTENT_URI, newCv);
        }
    }

    /**
     * Observations with a client id are answers to ones this device sent: the local row gets the
     * server key, synchronized status and atv, and its other columns are kept.
     */
    private void setClientScaleObservations(List<OssScaleObservation> ossScaleObservations) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> newAdvices = new ArrayList<>(ossScaleObservations.size());
        for (OssScaleObservation scaleObservation : ossScaleObservations) {
            switch (scaleObservation.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ScaleObservations.CONTENT_URI, scaleObservation.getKey())) {
                        cr.delete(OssDatabase.ScaleObservations.CONTENT_URI, "key=?", new String[]{scaleObservation.getKey()});
                    }
                    newAdvices.add(getScaleObservationValues(scaleObservation));
                    break;
                case UPDATED:
                    if (scaleObservation.getClientId() == null) {
                        if (isRecordPresent(OssDatabase.ScaleObservations.CONTENT_URI, scaleObservation.getKey())) {
                            cr.update(OssDatabase.ScaleObservations.CONTENT_URI, getScaleObservationValues(scaleObservation), "key=?", new String[]{scaleObservation.getKey()});
                        } else {
                            newAdvices.add(getScaleObservationValues(scaleObservation));
                        }
                        break;
                    }
                    ContentValues statusAndKey = new ContentValues(3);
                    statusAndKey.put("key", scaleObservation.getKey());
                    statusAndKey.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());
                    statusAndKey.put("atv", scaleObservation.getAtv());
                    cr.update(ContentUris.withAppendedId(OssDatabase.ScaleObservations.CONTENT_URI, scaleObservation.getClientId()), statusAndKey, null, null);
                    break;
                case DELETED:
                    cr.delete(OssDatabase.ScaleObservations.CONTENT_URI, "key=?", new String[]{scaleObservation.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.ScaleObservations.CONTENT_URI, scaleObservation.getKey())) {
                        newAdvices.add(getScaleObservationValues(scaleObservation));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ScaleObservation " + scaleObservation.getKey(), LogManager.LOG_LEVEL_WARN);
            }
        }
        if (!newAdvices.isEmpty()) {
            ContentValues[] newCv = newAdvices.toArray(new ContentValues[newAdvices.size()]);
            cr.bulkInsert(OssDatabase.ScaleObservations.CONTENT_URI, newCv);
        }
    }

    /**
     * Scale questions follow the standard pattern.
     */
    private void setClientScaleQuestions(List<OssScaleQuestion> scaleQuestions) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> newAdvices = new ArrayList<>(scaleQuestions.size());
        for (OssScaleQuestion scaleQuestion : scaleQuestions) {
            switch (scaleQuestion.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ScaleQuestions.CONTENT_URI, scaleQuestion.getKey())) {
                        cr.delete(OssDatabase.ScaleQuestions.CONTENT_URI, "key=?", new String[]{scaleQuestion.getKey()});
                    }
                    newAdvices.add(getScaleQuestionValues(scaleQuestion));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.ScaleQuestions.CONTENT_URI, scaleQuestion.getKey())) {
                        cr.update(OssDatabase.ScaleQuestions.CONTENT_URI, getScaleQuestionValues(scaleQuestion), "key=?", new String[]{scaleQuestion.getKey()});
                    } else {
                        newAdvices.add(getScaleQuestionValues(scaleQuestion));
                    }
                    break;
                case DELETED:
                    cr.delete(OssDatabase.ScaleQuestions.CONTENT_URI, "key=?", new String[]{scaleQuestion.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.ScaleQuestions.CONTENT_URI, scaleQuestion.getKey())) {
                        newAdvices.add(getScaleQuestionValues(scaleQuestion));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ScaleQuestion " + scaleQuestion.getKey(), LogManager.LOG_LEVEL_WARN);
            }
        }
        if (!newAdvices.isEmpty()) {
            ContentValues[] newCv = newAdvices.toArray(new ContentValues[newAdvices.size()]);
            cr.bulkInsert(OssDatabase.ScaleQuestions.CONTENT_URI, newCv);
        }
    }

    /**
     * Scale types follow the standard pattern; their values include the roles column named after
     * the greenDAO property.
     */
    private void setClientScaleTypes(List<OssScaleType> scaleTypes) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> newAdvices = new ArrayList<>(scaleTypes.size());
        for (OssScaleType scaleType : scaleTypes) {
            switch (scaleType.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ScaleTypes.CONTENT_URI, scaleType.getKey())) {
                        cr.delete(OssDatabase.ScaleTypes.CONTENT_URI, "key=?", new String[]{scaleType.getKey()});
                    }
                    newAdvices.add(getScaleTypeValues(scaleType));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.ScaleTypes.CONTENT_URI, scaleType.getKey())) {
                        cr.update(OssDatabase.ScaleTypes.CONTENT_URI, getScaleTypeValues(scaleType), "key=?", new String[]{scaleType.getKey()});
                    } else {
                        newAdvices.add(getScaleTypeValues(scaleType));
                    }
                    break;
                case DELETED:
                    cr.delete(OssDatabase.ScaleTypes.CONTENT_URI, "key=?", new String[]{scaleType.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.ScaleTypes.CONTENT_URI, scaleType.getKey())) {
                        newAdvices.add(getScaleTypeValues(scaleType));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ScaleType " + scaleType.getKey(), LogManager.LOG_LEVEL_WARN);
            }
        }
        if (!newAdvices.isEmpty()) {
            ContentValues[] newCv = newAdvices.toArray(new ContentValues[newAdvices.size()]);
            cr.bulkInsert(OssDatabase.ScaleTypes.CONTENT_URI, newCv);
        }
    }

    /**
     * Security measures follow the standard pattern.
     */
    private void setClientSecurityMeasures(List<OssSecurityMeasure> securityMeasures) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> newAdvices = new ArrayList<>(securityMeasures.size());
        for (OssSecurityMeasure securityMeasure : securityMeasures) {
            switch (securityMeasure.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.SecurityMeasures.CONTENT_URI, securityMeasure.getKey())) {
                        cr.delete(OssDatabase.SecurityMeasures.CONTENT_URI, "key=?", new String[]{securityMeasure.getKey()});
                    }
                    newAdvices.add(getSecurityMeasureValues(securityMeasure));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.SecurityMeasures.CONTENT_URI, securityMeasure.getKey())) {
                        cr.update(OssDatabase.SecurityMeasures.CONTENT_URI, getSecurityMeasureValues(securityMeasure), "key=?", new String[]{securityMeasure.getKey()});
                    } else {
                        newAdvices.add(getSecurityMeasureValues(securityMeasure));
                    }
                    break;
                case DELETED:
                    cr.delete(OssDatabase.SecurityMeasures.CONTENT_URI, "key=?", new String[]{securityMeasure.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.SecurityMeasures.CONTENT_URI, securityMeasure.getKey())) {
                        newAdvices.add(getSecurityMeasureValues(securityMeasure));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: SecurityMeasure " + securityMeasure.getKey(), LogManager.LOG_LEVEL_WARN);
            }
        }
        if (!newAdvices.isEmpty()) {
            ContentValues[] newCv = newAdvices.toArray(new ContentValues[newAdvices.size()]);
            cr.bulkInsert(OssDatabase.SecurityMeasures.CONTENT_URI, newCv);
        }
    }

    /**
     * Turns one sync item into the column values for its table.
     */
    private interface ValueMapper<TItem> {
        /**
         * Builds the column values for one item, including key and synchronized status, for the
         * generic ContentResolver writer.
         */
        ContentValues map(final TItem item);
    }

    /**
     * Services protect local edits made during the sync: rows flagged "Y" in update_while_sync are
     * not overwritten by key updates, and answers to rows sent by this device stay UPDATED if the
     * row was edited meanwhile. All flags are reset to "N" at the end.
     */
    private void setClientServices(final List<OssService> items) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (OssService item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.Services.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.Services.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getServiceValues(item));
                    break;
                case UPDATED:
                    if (item.getClientId() == null) {
                        if (isRecordPresent(OssDatabase.Services.CONTENT_URI, item.getKey())) {
                            // IS NOT lets rows with flag "N" or NULL be updated while rows with
                            // "Y" keep their local values.
                            contentResolver.update(OssDatabase.Services.CONTENT_URI,
                                    getServiceValues(item),
                                    "key=? AND update_while_sync is not ?",
                                    new String[]{item.getKey(), "Y"});
                        } else {
                            valueList.add(getServiceValues(item));
                        }
                    } else {
                        // The flag is read from the exact local row before writing, because the
                        // answer must not clear a change made while the request was in flight.
                        final Cursor c = contentResolver.query(ContentUris.withAppendedId(OssDatabase.Services.CONTENT_URI, item.getClientId()),
                                new String[]{"update_while_sync"},
                                null, null, null);
                        // With no cursor or no row the flag stays empty, which counts as not
                        // updated, so the row becomes synchronized.
                        String updateWhileSync = "";
                        if (c != null) {
                            if (c.moveToNext()) {
                                updateWhileSync = c.getString(0);
                            }
                            c.close();
                        }
                        // Example: row 12 with flag "Y" gets the UPDATED code and goes out again
                        // in the next fast sync; with flag "N" it gets the synchronized code.
                        final SyncItemState newState = isRecordUpdatedWhileSync(updateWhileSync) ? SyncItemState.UPDATED : SyncItemState.SYNCHRONIZED;
                        // Only key, status, atr, ria, ria1 and users_numb come from the server
                        // answer; the other columns keep their local values.
                        final ContentValues cv = new ContentValues(6);
                        cv.put("key", item.getKey());
                        cv.put("sync_status", newState.getCode());
                        cv.put("atr", item.getAtr());
                        cv.put("ria", item.getRia());
                        cv.put("ria1", item.getRia1());
                        cv.put("users_numb", item.getUsersNumb());
                        contentResolver.update(ContentUris.withAppendedId(OssDatabase.Services.CONTENT_URI, item.getClientId()),
                                cv,
                                null, null);
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.Services.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.Services.CONTENT_URI, item.getKey())) {
                        valueList.add(getServiceValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Service " + item.getKey(), LogManager.LOG_LEVEL_WARN);
                    break;
            }
        }

        // aggiorniamo i record update_while_sync
        final ContentValues values = new ContentValues();
        // Every "Y" flag is reset once the list is processed and before the batch insert, whose
        // rows already carry "N" from getServiceValues.
        values.put("update_while_sync", "N");
        contentResolver.update(OssDatabase.Services.CONTENT_URI, values, "update_while_sync=?", new String[]{"Y"});

        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.Services.CONTENT_URI, itemArray);
        }
    }

    /**
     * Service results follow the standard pattern.
     */
    private void setClientServiceResults(final List<OssServiceResult> items) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (OssServiceResult item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ServiceResults.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.ServiceResults.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getServiceResultValues(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.ServiceResults.CONTENT_URI, item.getKey())) {
                        contentResolver.update(OssDatabase.ServiceResults.CONTENT_URI, getServiceResultValues(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(getServiceResultValues(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.ServiceResults.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.ServiceResults.CONTENT_URI, item.getKey())) {
                        valueList.add(getServiceResultValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ServiceResult " + item.getKey(), LogManager.LOG_LEVEL_WARN);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.ServiceResults.CONTENT_URI, itemArray);
        }
    }

    /**
     * Service types follow the standard pattern, storing the all-done flag in
     * support_all_done_feature.
     */
    private void setClientServiceTypes(final List<OssServiceType> serviceTypes) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(serviceTypes.size());

        for (OssServiceType serviceType : serviceTypes) {
            switch (serviceType.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ServiceTypes.CONTENT_URI, serviceType.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.ServiceTypes.CONTENT_URI, "key=?", new String[]{serviceType.getKey()});
                    }
                    valueList.add(getServiceTypeValues(serviceType));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.ServiceTypes.CONTENT_URI, serviceType.getKey())) {
                        contentResolver.update(OssDatabase.ServiceTypes.CONTENT_URI, getServiceTypeValues(serviceType), "key=?", new String[]{serviceType.getKey()});
                    } else {
                        valueList.add(getServiceTypeValues(serviceType));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.ServiceTypes.CONTENT_URI, "key=?", new String[]{serviceType.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.ServiceTypes.CONTENT_URI, serviceType.getKey())) {
                        valueList.add(getServiceTypeValues(serviceType));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ServiceType " + serviceType.getKey(), LogManager.LOG_LEVEL_WARN);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.ServiceTypes.CONTENT_URI, itemArray);
        }
    }

    /**
     * Service type to profile relations follow the standard pattern.
     */
    private void setClientServiceTypesProfilesRel(final List<OssServiceTypeProfileRel> items) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (OssServiceTypeProfileRel item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getServiceTypesProfilesRelValues(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, item.getKey())) {
                        contentResolver.update(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, getServiceTypesProfilesRelValues(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(getServiceTypesProfilesRelValues(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, item.getKey())) {
                        valueList.add(getServiceTypesProfilesRelValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ServiceTypesProfilesRel " + item.getKey(), LogManager.LOG_LEVEL_WARN);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, itemArray);
        }
    }

    /**
     * Turns follow the standard pattern.
     */
    private void setClientTurns(final List<OssTurn> items) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (OssTurn item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.Turns.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.Turns.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getTurnValues(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.Turns.CONTENT_URI, item.getKey())) {
                        contentResolver.update(OssDatabase.Turns.CONTENT_URI, getTurnValues(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(getTurnValues(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.Turns.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.Turns.CONTENT_URI, item.getKey())) {
                        valueList.add(getTurnValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Turn " + item.getKey(), LogManager.LOG_LEVEL_WARN);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.Turns.CONTENT_URI, itemArray);
        }
    }

    /**
     * Users follow the standard pattern.
     */
    private void setClientUsers(final List<OssUser> items) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (OssUser item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.Users.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.Users.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getUserValues(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.Users.CONTENT_URI, item.getKey())) {
                        contentResolver.update(OssDatabase.Users.CONTENT_URI, getUserValues(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(getUserValues(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.Users.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.Users.CONTENT_URI, item.getKey())) {
                        valueList.add(getUserValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: User " + item.getKey(), LogManager.LOG_LEVEL_WARN);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.Users.CONTENT_URI, itemArray);
        }
    }

    /**
     * Zones follow the standard pattern.
     */
    private void setClientZones(final List<OssZone> items) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (OssZone item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.Zones.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.Zones.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getZoneValues(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.Zones.CONTENT_URI, item.getKey())) {
                        contentResolver.update(OssDatabase.Zones.CONTENT_URI, getZoneValues(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(getZoneValues(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.Zones.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.Zones.CONTENT_URI, item.getKey())) {
                        valueList.add(getZoneValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Zone " + item.getKey(), LogManager.LOG_LEVEL_WARN);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.Zones.CONTENT_URI, itemArray);
        }
    }

    /**
     * Resolves a table name to its content Uri through OssDatabase and delegates to the Uri
     * overload.
     */
    @Deprecated
    private <T extends SyncItem> void setDataContentResolver(
            final String itemName,
            final List<T> items,
            final ValueMapper<T> contentValueMapper,
            final String table) {
        setDataContentResolver(itemName, items, contentValueMapper, OssDatabase.getContentUriForTable(table));
    }

    /**
     * Generic version of the standard ContentResolver writer: logs the count, deletes before NEW
     * inserts, updates or inserts UPDATED items, deletes DELETED ones and inserts missing
     * SYNCHRONIZED ones, with one bulkInsert at the end.
     */
    @Deprecated
    private <T extends SyncItem> void setDataContentResolver(
            final String itemName,
            final List<T> items,
            final ValueMapper<T> contentValueMapper,
            final Uri contentUri) {
        sLog.logEvent(itemName + ": " + items.size(), LogManager.LOG_LEVEL_DEBUG);
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (T item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(contentUri, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(contentUri, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(contentValueMapper.map(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(contentUri, item.getKey())) {
                        contentResolver.update(contentUri, contentValueMapper.map(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(contentValueMapper.map(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(contentUri, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(contentUri, item.getKey())) {
                        valueList.add(contentValueMapper.map(item));
                    }
                    break;
                default:
                    // The item name passed in is used in the log, so skipped states can be traced
                    // to their table.
                    sLog.logEvent("Record non aggiornato: " + itemName + " " + item.getKey(), LogManager.LOG_LEVEL_WARN);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(contentUri, itemArray);
        }
    }

    /**
     * Zone relations follow the standard pattern.
     */
    private void setClientZoneRels(final List<OssZoneRel> items) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (OssZoneRel item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ZoneRels.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.ZoneRels.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getZoneRelValues(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.ZoneRels.CONTENT_URI, item.getKey())) {
                        contentResolver.update(OssDatabase.ZoneRels.CONTENT_URI, getZoneRelValues(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(getZoneRelValues(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.ZoneRels.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.ZoneRels.CONTENT_URI, item.getKey())) {
                        valueList.add(getZoneRelValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ZoneRel " + item.getKey(), LogManager.LOG_LEVEL_WARN);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.ZoneRels.CONTENT_URI, itemArray);
        }
    }

    /**
     * Diary-profile relations follow the standard pattern.
     */
    private void setDiaryProfileRels(final List<OssDiaryProfileRel> itemList) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(itemList.size());

        for (OssDiaryProfileRel item : itemList) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.DiaryProfileRel.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.DiaryProfileRel.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getDiaryProfileRelsValues(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.DiaryProfileRel.CONTENT_URI, item.getKey())) {
                        contentResolver.update(OssDatabase.DiaryProfileRel.CONTENT_URI, getDiaryProfileRelsValues(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(getDiaryProfileRelsValues(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.DiaryProfileRel.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.DiaryProfileRel.CONTENT_URI, item.getKey())) {
                        valueList.add(getDiaryProfileRelsValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: DiaryProfileRel " + item.getKey(), LogManager.LOG_LEVEL_WARN);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.DiaryProfileRel.CONTENT_URI, itemArray);
        }
    }

    /**
     * Builds the row for one diary-profile relation: common key and status, then the profile
     * fields.
     */
    private ContentValues getDiaryProfileRelsValues(final OssDiaryProfileRel item) {
        final ContentValues cv = new ContentValues();
        fillCommonValues(item, cv);
        cv.put("cge_profile", item.getCgeProfile());
        cv.put("rel_parent_profile", item.getRelParentProfile());
        cv.put("rel_child_profile", item.getRelChildProfile());
        cv.put("profile_code", item.getProfileCode());
        cv.put("profile_descr", item.getProfileDescr());
        return cv;
    }

    /**
     * Every row written from server data gets its key and the synchronized status, which is not
     * among the four codes buildSelection lists, so it is left out of the next fast sync until
     * edited locally.
     */
    private void fillCommonValues(final SyncItem item, final ContentValues cv) {
        cv.put("key", item.getKey());
        cv.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());
    }

    /**
     * Aid columns in the order the reader sends them, after the common key and status.
     */
    private ContentValues getAidValues(OssAid aid) {
        ContentValues values = new ContentValues(7);
        fillCommonValues(aid, values);
        values.put("atr", aid.getAtr());
        values.put("ana", aid.getAna());
        values.put("since", aid.getSince());
        values.put("code", aid.getCode());
        values.put("descr", aid.getDescr());
        values.put("notes", aid.getNotes());
        values.put("inventory_number", aid.getInventoryNumber());
        return values;
    }

    /**
     * Values for a diary entry; this full set is used for key-matched writes, while client-id
     * answers write only key, status and txt.
     */
    private ContentValues getDiaryEntryValues(OssDiaryEntry diaryEntry) {
        ContentValues values = new ContentValues(11);
        fillCommonValues(diaryEntry, values);
        values.put("txt", diaryEntry.getTxt());
        values.put("ana", diaryEntry.getAna());
        values.put("ria", diaryEntry.getRia());
        values.put("rel", diaryEntry.getRel());
        values.put("ria_name", diaryEntry.getRiaName());
        values.put("text_content", diaryEntry.getTextContent());
        values.put("date", diaryEntry.getDate());
        values.put("recipients_unread", diaryEntry.getRecipientsUnread());
        values.put("recipients_read", diaryEntry.getRecipientsRead());
        return values;
    }

    private ContentValues getDietValues(OssDiet diet) {
        ContentValues values = new ContentValues(6);
        fillCommonValues(diet, values);
        values.put("atr", diet.getAtr());
        values.put("ana", diet.getAna());
        values.put("descr", diet.getDescr());
        values.put("notes", diet.getNotes());
        values.put("since", diet.getSince());
        values.put("until", diet.getUntil());
        return values;
    }

    /**
     * The file name is stored in server_filename, the column the "S-RF" sweep in
     * setClientDocuments reads back.
     */
    private ContentValues getDocumentValues(OssDocument document) {
        ContentValues values = new ContentValues(6);
        fillCommonValues(document, values);
        values.put("ara", document.getAra());
        values.put("descr", document.getDescr());
        values.put("date", document.getDate());
        values.put("server_filename", document.getFilename());
        values.put("folder", document.getFolder());
        return values;
    }

    /**
     * The photo name is stored in server_photo_name, which the guest "S-RF" sweep reads to queue
     * downloads.
     */
    private ContentValues getGuestValues(OssGuest guest) {
        ContentValues values = new ContentValues(16);
        fillCommonValues(guest, values);
        values.put("ana", guest.getAna());
        values.put("ric", guest.getRic());
        values.put("cf", guest.getCf());
        values.put("name", guest.getName());
        values.put("surname", guest.getSurname());
        values.put("birthday", guest.getBirthday());
        values.put("sex", guest.getSex());
        values.put("town", guest.getTown());
        values.put("doctor", guest.getDoctor());
        values.put("bed", guest.getBed());
        values.put("bed_descr", guest.getBedDescr());
        values.put("bed_order", guest.getBedOrder());
        values.put("zone", guest.getZone());
        values.put("server_photo_name", guest.getPhotoName());
        return values;
    }

    /**
     * Maintenance values mirror the news and diary-entry message columns without ana and rel.
     */
    private ContentValues getMaintenanceValues(OssMaintenance maintenance) {
        ContentValues values = new ContentValues(9);
        fillCommonValues(maintenance, values);
        values.put("txt", maintenance.getTxt());
        values.put("ria", maintenance.getRia());
        values.put("ria_name", maintenance.getRiaName());
        values.put("text_content", maintenance.getTextContent());
        values.put("date", maintenance.getDate());
        values.put("recipients_unread", maintenance.getRecipientsUnread());
        values.put("recipients_read", maintenance.getRecipientsRead());
        return values;
    }

    private ContentValues getMealValues(OssMeal meal) {
        ContentValues values = new ContentValues(8);
        fillCommonValues(meal, values);
        values.put("atr", meal.getAtr());
        values.put("ana", meal.getAna());
        values.put("cge", meal.getCge());
        values.put("likes", meal.getLikes());
        values.put("dislikes", meal.getDislikes());
        values.put("use_alcohol", meal.getUseAlcohol());
        return values;
    }

    /**
     * The item's pos field is stored in the column named position.
     */
    private ContentValues getMealTypeValues(OssMealType mealType) {
        ContentValues values = new ContentValues(5);
        fillCommonValues(mealType, values);
        values.put("cge", mealType.getCge());
        values.put("descr", mealType.getDescr());
        values.put("position", mealType.getPos());
        return values;
    }

    private ContentValues getNewsValues(OssNews news) {
        ContentValues values = new ContentValues(9);
        fillCommonValues(news, values);
        values.put("txt", news.getTxt());
        values.put("ria", news.getRia());
        values.put("ria_name", news.getRiaName());
        values.put("text_content", news.getTextContent());
        values.put("date", news.getDate());
        values.put("recipients_unread", news.getRecipientsUnread());
        values.put("recipients_read", news.getRecipientsRead());
        return values;
    }

    /**
     * Scale values include atr, the value later copied into that scale's observations.
     */
    private ContentValues getScaleValues(OssScale scale) {
        ContentValues values = new ContentValues(9);
        fillCommonValues(scale, values);
        values.put("atr", scale.getAtr());
        values.put("ats", scale.getAts());
        values.put("cge", scale.getCge());
        values.put("ana", scale.getAna());
        values.put("since", scale.getSince());
        values.put("until", scale.getUntil());
        values.put("result", scale.getResult());
        return values;
    }

    private ContentValues getScaleAnswerValues(OssScaleAnswer scaleAnswer) {
        ContentValues values = new ContentValues(10);
        fillCommonValues(scaleAnswer, values);
        values.put("cge", scaleAnswer.getCge());
        values.put("scale", scaleAnswer.getScale());
        values.put("question", scaleAnswer.getQuestion());
        values.put("descr", scaleAnswer.getDescr());
        values.put("typology", scaleAnswer.getTypology());
        values.put("points", scaleAnswer.getPoints());
        values.put("sort_order", scaleAnswer.getSortOrder());
        values.put("alternatives", scaleAnswer.getAlternatives());
        return values;
    }

    /**
     * Observation values hold every content column; the typed content fields sit side by side and
     * the item decides which ones are set.
     */
    private ContentValues getScaleObservationValues(OssScaleObservation scaleObservation) {
        ContentValues values = new ContentValues(16);
        fillCommonValues(scaleObservation, values);
        values.put("atv", scaleObservation.getAtv());
        values.put("atr", scaleObservation.getAtr());
        values.put("ana", scaleObservation.getAna());
        values.put("ria", scaleObservation.getRia());
        values.put("question", scaleObservation.getQuestion());
        values.put("single_answer", scaleObservation.getSingleAnswer());
        values.put("multi_answer", scaleObservation.getMultiAnswer());
        values.put("time_done", scaleObservation.getTimeDone());
        values.put("points", scaleObservation.getPoints());
        values.put("text_content", scaleObservation.getTextContent());
        values.put("numb_content", scaleObservation.getNumbContent());
        values.put("date_content", scaleObservation.getDateContent());
        values.put("bool_content", scaleObservation.getBoolContent());
        values.put("check_content", scaleObservation.getCheckContent());
        return values;
    }

    private ContentValues getScaleQuestionValues(OssScaleQuestion scaleQuestion) {
        ContentValues values = new ContentValues(8);
        fillCommonValues(scaleQuestion, values);
        values.put("cgt", scaleQuestion.getCgt());
        values.put("scale", scaleQuestion.getScale());
        values.put("code", scaleQuestion.getCode());
        values.put("descr", scaleQuestion.getDescr());
        values.put("typology", scaleQuestion.getTypology());
        values.put("sort_order", scaleQuestion.getSortOrder());
        return values;
    }

    /**
     * The roles column name is taken from the greenDAO property instead of a literal, so it
     * follows the entity definition.
     */
    private ContentValues getScaleTypeValues(OssScaleType scaleType) {
        ContentValues values = new ContentValues(7);
        fillCommonValues(scaleType, values);
        values.put("ats", scaleType.getAts());
        values.put("cge", scaleType.getCge());
        values.put("code", scaleType.getCode());
        values.put("descr", scaleType.getDescr());
        values.put(ScaleTypeEntityDao.Properties.Roles.columnName, scaleType.getRoles());
        return values;
    }

    private ContentValues getSecurityMeasureValues(OssSecurityMeasure securityMeasure) {
        ContentValues values = new ContentValues(6);
        fillCommonValues(securityMeasure, values);
        values.put("atr", securityMeasure.getAtr());
        values.put("ana", securityMeasure.getAna());
        values.put("since", securityMeasure.getSince());
        values.put("descr", securityMeasure.getDescr());
        values.put("notes", securityMeasure.getNotes());
        return values;
    }

    /**
     * A server-written service always starts with update_while_sync "N", so no local edit is
     * recorded for it yet.
     */
    private ContentValues getServiceValues(OssService service) {
        ContentValues values = new ContentValues();
        fillCommonValues(service, values);
        values.put("atr", service.getAtr());
        values.put("ats", service.getAts());
        values.put("cat", service.getCat());
        values.put("ana", service.getAna());
        values.put("ric", service.getRic());
        values.put("ria", service.getRia());
        values.put("ria1", service.getRia1());
        values.put("descr", service.getDescr());
        values.put("status", service.getStatus());
        values.put("time_exp", service.getTimeExp());
        values.put("time_done", service.getTimeDone());
        values.put("results_numb", service.getResultsNumb());
        values.put("users_numb", service.getUsersNumb());
        values.put("result_1", service.getResult1());
        values.put("result_2", service.getResult2());
        values.put("codified_result", service.getCodifiedResult());
        values.put("notes", service.getNotes());
        values.put("undone_notes", service.getUndoneNotes());
        values.put("update_while_sync", "N");
        return values;
    }

    private ContentValues getServiceResultValues(OssServiceResult serviceResult) {
        ContentValues values = new ContentValues(6);
        fillCommonValues(serviceResult, values);
        values.put("cge", serviceResult.getCge());
        values.put("ats", serviceResult.getAts());
        values.put("code", serviceResult.getCode());
        values.put("descr", serviceResult.getDescr());
        return values;
    }

    /**
     * The all-done flag is stored as a Boolean in support_all_done_feature.
     */
    private ContentValues getServiceTypeValues(OssServiceType serviceType) {
        ContentValues values = new ContentValues(7);
        fillCommonValues(serviceType, values);
        values.put("ats", serviceType.getAts());
        values.put("descr", serviceType.getDescr());
        values.put("results_numb", serviceType.getResultsNumb());
        values.put("users_numb", serviceType.getUsersNumb());
        values.put("color", serviceType.getColor());
        values.put("support_all_done_feature", serviceType.getAllDoneSupported());
        return values;
    }

    /**
     * The item's atsService value is stored in the ats_service_type column.
     */
    private ContentValues getServiceTypesProfilesRelValues(OssServiceTypeProfileRel serviceTypesProfilesRel) {
        ContentValues values = new ContentValues();
        fillCommonValues(serviceTypesProfilesRel, values);
        values.put("ats", serviceTypesProfilesRel.getAts());
        values.put("ats_service_type", serviceTypesProfilesRel.getAtsService());
        values.put("cge_profile", serviceTypesProfilesRel.getCgeProfile());
        return values;
    }

    private ContentValues getTurnValues(OssTurn turn) {
        ContentValues values = new ContentValues(7);
        fillCommonValues(turn, values);
        values.put("ats", turn.getAts());
        values.put("code", turn.getCode());
        values.put("descr", turn.getDescr());
        values.put("from_time", turn.getFromTime());
        values.put("to_time", turn.getToTime());
        return values;
    }

    private ContentValues getUserValues(OssUser user) {
        ContentValues values = new ContentValues(7);
        fillCommonValues(user, values);
        values.put("ria", user.getRia());
        values.put("cge", user.getCge());
        values.put("name", user.getName());
        values.put("surname", user.getSurname());
        values.put("profile", user.getProfile());
        return values;
    }

    private ContentValues getZoneValues(OssZone zone) {
        ContentValues values = new ContentValues(6);
        fillCommonValues(zone, values);
        values.put("cst", zone.getCst());
        values.put("code", zone.getCode());
        values.put("descr", zone.getDescr());
        values.put("color", zone.getColor());
        return values;
    }

    /**
     * Zone-group values use the same columns as zones; this is the mapper deserialize gives to the
     * generic writer.
     */
    private ContentValues getZoneGroupValues(OssZoneGroup zoneGroup) {
        ContentValues values = new ContentValues(6);
        fillCommonValues(zoneGroup, values);
        values.put("cst", zoneGroup.getCst());
        values.put("code", zoneGroup.getCode());
        values.put("descr", zoneGroup.getDescr());
        values.put("color", zoneGroup.getColor());
        return values;
    }

    private ContentValues getZoneRelValues(OssZoneRel zoneRel) {
        ContentValues values = new ContentValues(5);
        fillCommonValues(zoneRel, values);
        values.put("cre", zoneRel.getCre());
        values.put("zone_group", zoneRel.getZoneGroup());
        values.put("zone", zoneRel.getZone());
        return values;
    }

    /**
     * Column names here come from the greenDAO property definitions for diary groups.
     */
    private ContentValues getDiaryGroupValues(OssDiaryGroup diaryGroup) {
        ContentValues values = new ContentValues(4);
        fillCommonValues(diaryGroup, values);
        values.put(DiaryGroupEntityDao.Properties.Ats.columnName, diaryGroup.getAts());
        values.put(DiaryGroupEntityDao.Properties.Descr.columnName, diaryGroup.getDescr());
        return values;
    }

    /**
     * Diary-group relation values take their column names from the greenDAO properties, including
     * Ats_group.
     */
    private ContentValues getDiaryGroupRelValues(OssDiaryGroupRel diaryGroupRel) {
        ContentValues values = new ContentValues(5);
        fillCommonValues(diaryGroupRel, values);
        values.put(DiaryGroupRelEntityDao.Properties.Ats.columnName, diaryGroupRel.getAts());
        values.put(DiaryGroupRelEntityDao.Properties.Ats_group.columnName, diaryGroupRel.getAtsGroup());
        values.put(DiaryGroupRelEntityDao.Properties.Ria.columnName, diaryGroupRel.getRia());
        return values;
    }

    /**
     * Presence is checked per table Uri and key, through presenceHandler.
     */
    private boolean isRecordPresent(Uri table, String key) {
        // Each call checks one key in one table through presenceHandler; the set methods call it
        // again for every item, so large lists lead to one check per item.
        return presenceHandler.isRecordPresent(table, key);
    }

    private boolean isRecordUpdatedWhileSync(String value) {
        // Only the exact string "Y" counts as flagged; null, "N" or a lower-case "y" all give
        // false.
        return value != null && "Y".equals(value);
    }

    /**
     * Builds the row filter for serialize. A non-fast mode returns null, so queries return every
     * row; a fast mode returns sync_status equal to the updated, new, deleted or partial code,
     * each inlined as a quoted literal and joined by OR.
     */
    private String buildSelection(SyncMode syncMode) {
        if (!syncMode.isFast()) return null;
        return "sync_status='" + SyncItemState.UPDATED.getCode() + "' OR sync_status='" + SyncItemState.NEW.getCode() +
                "' OR sync_status='" + SyncItemState.DELETED.getCode() + "' OR sync_status='" + SyncItemState.PARTIAL.getCode() + "'";
    }





    /**
     * Sets the entity's sync fields from the item through SerializerUtils, then copies ats and
     * descr.
     */
    private void fillDiaryGroupValues(DiaryGroupEntity entity, OssDiaryGroup current) {
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(entity, current);
        entity.setAts(current.getAts());
        entity.setDescr(current.getDescr());
    }

    /**
     * Sync fields first through SerializerUtils, then ats, ats_group and ria from the item.
     */
    private void fillDiaryGroupRelValues(DiaryGroupRelEntity entity, OssDiaryGroupRel current) {
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(entity, current);
        entity.setAts(current.getAts());
        entity.setAts_group(current.getAtsGroup());
        entity.setRia(current.getRia());
    }

    /**
     * Copies allergy data after SerializerUtils sets the sync fields; used for both new and
     * existing entities, so an update replaces every data field.
     */
    private void fillAllergyValues(AllergyEntity item, OssAllergy current) {
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(item, current);
        item.setAov(current.getAov());
        item.setAna(current.getAna());
        item.setSince(current.getSince());
        item.setTypology(current.getTypology());
        item.setSubstances(current.getSubstances());
        item.setReactions(current.getReactions());
        item.setActions(current.getActions());
    }

    /**
     * Incontinence-device fill: SerializerUtils sets the sync fields, then the six data fields are
     * copied over the existing values.
     */
    private void fillIncontinenceDevicesValues(IncontinenceDevicesEntity item, OssIncontinenceDevice current) {
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(item, current);
        item.setAtr(current.getAtr());
        item.setAna(current.getAna());
        item.setSince(current.getSince());
        item.setDescr(current.getDescr());
        item.setColor(current.getColor());
        item.setNotes(current.getNotes());
    }

    /**
     * Meal-how-eat fill used by setData and setMealHowEat; SerializerUtils sets the sync fields
     * first.
     */
    private void fillMealHowEatValues(MealHowEatEntity item, OssMealHowEat current) {
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(item, current);
        item.setAtr(current.getAtr());
        item.setAna(current.getAna());
        item.setDescr(current.getDescr());
        item.setNotes(current.getNotes());
        item.setUntil(current.getUntil());
    }

    /**
     * Meal-where-eat fill with the same fields as meal-how-eat: atr, ana, descr, notes and until.
     */
    private void fillMealWhereEatValues(MealWhereEatEntity item, OssMealWhereEat current) {
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(item, current);
        item.setAtr(current.getAtr());
        item.setAna(current.getAna());
        item.setDescr(current.getDescr());
        item.setNotes(current.getNotes());
        item.setUntil(current.getUntil());
    }

    /**
     * Phone-reference fill copies relation, phone number and notes in addition to the fields the
     * outgoing reader sends.
     */
    private void fillPhoneReferencesValues(PhoneReferencesEntity item, OssPhoneReferences current) {
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(item, current);
        item.setTel(current.getTel());
        item.setAna_guest(current.getAnaGuest());
        item.setFirstname(current.getFirstname());
        item.setLastname(current.getLastname());
        item.setRelation(current.getRelation());
        item.setPhone_number(current.getPhoneNumber());
        item.setNotes(current.getNotes());
    }
}
