package it.galnolix.android.osscart.services;

import android.app.PendingIntent;
import android.content.Context;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.RuntimeJsonMappingException;
import it.galnolix.android.lib.base.infrastructure.SyncStaticContextGenerator;
import it.galnolix.android.lib.base.services.JSONSerializeException;
import it.galnolix.android.lib.base.services.utils.SerializerUtils;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupRelEntity;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.data.SyncHelper;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartBeaconsDaoSessionManager;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.builders.DiaryGroupDataBuilder;
import it.galnolix.android.osscart.model.builders.DiaryGroupRelDataBuilder;
import it.galnolix.android.osscart.model.builders.MealHowEatDataBuilder;
import it.galnolix.android.osscart.scales.ScaleLibraryIntegration;
import it.galnolix.android.osscart.scales.data.Index;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.SyncMode;
import it.galnolix.sync.oss.OssDiaryGroup;
import it.galnolix.sync.oss.OssDiaryGroupRel;
import it.galnolix.sync.oss.OssJsonTab;
import it.galnolix.sync.oss.OssMealHowEat;
import it.galnolix.sync.oss.OssScaleIndex;
import it.galnolix.sync.oss.OssSyncContext;
import it.galnolix.sync.oss.OssSyncStaticContext;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.Adler32;

/**
 * JSON serializer: it builds the sync payload by collecting each entity list
 * for the current selection and writing it into the sync tab.
 */
public class JsonSerializer {

    private static final String KEY_SELECTION = "key=?";
    private static final String UPDATE_WHILE_SYNC_EQUALS_TO = "update_while_sync=?";
    private static final String KEY_AND_UPDATE_WHILE_SYNC_SELECTION = "key=? AND update_while_sync is not ?";
    public static final String SUPPORT_SHA1 = "SHA1_CHECKSUM";
    private ChecksumCalculator sha1;
    private MessageDigest sha1Digester;
    private final DaoSession mBeaconsDaoSession;
    private OssBeaconsSerializer mDefaultBeaconsSerializer;

    private final Adler32 mAdler32;
    private ObjectMapper mJSONMapper;
    private ChecksumCalculator adler;
    private static LogManager sLog;
    private final Context mContext;
    boolean mIsNewVersionAvailable;
    String mNewVersionName;
    String mNewVersionUrl;
    private RecordPresenceHandler presenceHandler;
    private PendingIntent mPhotosServicePendingIntent;
    private PendingIntent mDocumentsFilesPendingIntent;
    private final it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession mDaoSession;
    private SerializerUtils mSerializerUtils;

    public JsonSerializer(Context context) {
        this.mContext = context;
        this.presenceHandler = new RecordPresenceHandler(context);
        this.mAdler32 = new Adler32();
        this.adler = ChecksumCalculator.Adler32();
        this.mJSONMapper = new ObjectMapper();
        // NON_EMPTY leaves out nulls, empty strings and empty collections, so an entity list with
        // no records is left out of the JSON entirely rather than written as [].
        this.mJSONMapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
        this.mPhotosServicePendingIntent = null;
        this.mDocumentsFilesPendingIntent = null;
        this.mIsNewVersionAvailable = false;
        this.mNewVersionName = null;
        this.mNewVersionUrl = null;
        sLog = LogManager.getInstance();
        this.mBeaconsDaoSession = OssCartBeaconsDaoSessionManager.getInstance().getSession();
        this.mDefaultBeaconsSerializer = new OssBeaconsSerializer(mBeaconsDaoSession);
        this.mDaoSession = OssCartDaoSessionManager.getInstance().getSession();
        this.mSerializerUtils = SerializerUtils.getInstance();

        // Without SHA1 the serializer cannot be built at all, so the failure is logged and
        // rethrown unchecked from the constructor.
        try {
            sha1 = ChecksumCalculator.SHA1();
            sha1Digester = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            LogManager.getInstance().logEvent("Failed to get SHA1 digester. This should not happen", e, 3);

            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the whole sync payload as one JSON string. With FORGET_CLIENT only the mode, the sync
     * context and the static context are sent. Any other mode also adds every entity list. Mapping
     * failures surface as JSONSerializeException, but beacon failures surface as an unchecked
     * RuntimeJsonMappingException.
     */
    public String serialize(SyncMode syncMode, OssSyncContext syncContext) throws JSONSerializeException {

        sLog.logServicesEvent("Inizio serializzazione JSON (marshalling)", 0);

        long startTiming = System.currentTimeMillis();

        OssJsonTab dst = new OssJsonTab();

        // The mode is sent as its enum ordinal, so reordering or inserting SyncMode constants
        // changes the number the server receives.
        dst.setSyncMode(syncMode.ordinal());
        dst.setSyncContext(syncContext);

        OssSyncStaticContext staticContext = new OssSyncStaticContext();
        // The static context is regenerated on every call, so it reflects the device state at
        // serialization time.
        SyncStaticContextGenerator staticGenerator = new SyncStaticContextGenerator(mContext);
        staticGenerator.fillStaticContext(staticContext);
        dst.setSyncStaticContext(staticContext);

        //con FORGET_CLIENT non viene mandato nessun record
        if (!SyncMode.FORGET_CLIENT.equals(syncMode)) {
            // One selection, derived from the mode, is shared by every query below that takes one,
            // so all those lists follow the same record filter.
            String recordsToImportSelection = buildSelection(syncMode);

            List aids = getClientAids(recordsToImportSelection);
            dst.setAids(aids);
            sLog.logEvent("Aids: " + aids.size(), 0);

            List allergies = getClientAllergies(recordsToImportSelection);
            dst.setAllergies(allergies);
            sLog.logEvent("Allergies: " + allergies.size(), 0);

            List diaryEntries = getClientDiaryEntries(recordsToImportSelection);
            dst.setDiaryEntries(diaryEntries);
            sLog.logEvent("DiaryEntries: " + diaryEntries.size(), 0);

            List diets = getClientDiets(recordsToImportSelection);
            dst.setDiets(diets);
            sLog.logEvent("Diets: " + diets.size(), 0);

            List documents = getClientDocuments(recordsToImportSelection);
            dst.setDocuments(documents);
            sLog.logEvent("Documents: " + documents.size(), 0);

            List guests = getClientGuests(recordsToImportSelection);
            dst.setGuests(guests);
            sLog.logEvent("Guests: " + guests.size(), 0);

            // This query takes no selection, so the list does not depend on the sync mode.
            List devices = getClientIncontinenceDevices();
            dst.setIncontinenceDevices(devices);
            sLog.logEvent("Incontinence Devices: " + devices.size(), 0);

            List maintenances = getClientMaintenances(recordsToImportSelection);
            dst.setMaintenances(maintenances);
            sLog.logEvent("Maintenances: " + maintenances.size(), 0);

            List meals = getClientMeals(recordsToImportSelection);
            dst.setMeals(meals);
            sLog.logEvent("Meals: " + meals.size(), 0);

            // The source here is the builder's full list and no selection is passed, unlike the
            // queries that use recordsToImportSelection.
            setDataToSerialize("Meal How Eat",
                    MealHowEatDataBuilder.getInstance().getAllMealHowEat(),
                    OssMealHowEat::new,
                    this::fillMealHowEatSyncItem,
                    dst::setMealHowEat);

            List mtypes = getClientMealTypes(recordsToImportSelection);
            dst.setMealTypes(mtypes);
            sLog.logEvent("MealTypes: " + mtypes.size(), 0);

            // Like the incontinence devices, this query takes no selection.
            List mealsWhereEat = getClientMealWhereEat();
            dst.setMealWhereEat(mealsWhereEat);
            sLog.logEvent("Meal Where Eat: " + mealsWhereEat.size(), 0);

            List news = getClientNews(recordsToImportSelection);
            dst.setNews(news);
            sLog.logEvent("News: " + news.size(), 0);

            List references = getPhoneReferences(recordsToImportSelection);
            dst.setPhoneReferences(references);
            sLog.logEvent("Phone References: " + references.size(), 0);

            List scales = getClientScales(recordsToImportSelection);
            dst.setScales(scales);
            sLog.logEvent("Scales: " + scales.size(), 0);

            List scaleAnswers = getClientScaleAnswers(recordsToImportSelection);
            dst.setScaleAnswers(scaleAnswers);
            sLog.logEvent("ScaleAnswers: " + scaleAnswers.size(), 0);

            List scaleObservations = getClientScaleObservations(recordsToImportSelection);
            dst.setScaleObservations(scaleObservations);
            sLog.logEvent("ScaleObservations: " + scaleObservations.size(), 0);

            List scaleQuestions = getClientScaleQuestions(recordsToImportSelection);
            dst.setScaleQuestions(scaleQuestions);
            sLog.logEvent("ScaleQuestions: " + scaleQuestions.size(), 0);

            List scaleTypes = getClientScaleTypes(recordsToImportSelection);
            dst.setScaleTypes(scaleTypes);
            sLog.logEvent("ScaleTypes: " + scaleTypes.size(), 0);

            List securityMeasures = getClientSecurityMeasures(recordsToImportSelection);
            dst.setSecurityMeasures(securityMeasures);
            sLog.logEvent("SecurityMeasures: " + securityMeasures.size(), 0);

            List services = getClientServices(recordsToImportSelection);
            dst.setServices(services);
            sLog.logEvent("Services: " + services.size(), 0);

            List serviceResults = getClientServiceResults(recordsToImportSelection);
            dst.setServiceResults(serviceResults);
            sLog.logEvent("ServiceResults: " + serviceResults.size(), 0);

            List serviceTypes = getClientServiceTypes(recordsToImportSelection);
            dst.setServiceTypes(serviceTypes);
            sLog.logEvent("ServiceTypes: " + serviceTypes.size(), 0);

            List serviceTypesProfileRels = getClientServiceTypesProfilesRel(recordsToImportSelection);
            dst.setServiceTypeProfileRels(serviceTypesProfileRels);
            sLog.logEvent("ServiceTypesProfilesRels: " + serviceTypesProfileRels.size(), 0);

            List turns = getClientTurns(recordsToImportSelection);
            dst.setTurns(turns);
            sLog.logEvent("Turns: " + turns.size(), 0);

            List users = getClientUsers(recordsToImportSelection);
            dst.setUsers(users);
            sLog.logEvent("Users: " + users.size(), 0);

            List zones = getClientZones(recordsToImportSelection);
            dst.setZones(zones);
            sLog.logEvent("Zones: " + zones.size(), 0);

            List zoneGroups = getClientZoneGroups(recordsToImportSelection);
            dst.setZoneGroups(zoneGroups);
            sLog.logEvent("ZoneGroups: " + zoneGroups.size(), 0);

            List zoneRels = getClientZoneRels(recordsToImportSelection);
            dst.setZoneRels(zoneRels);
            sLog.logEvent("ZoneRels: " + zoneRels.size(), 0);

            List diaryProfileRels = getDiaryProfileRels(recordsToImportSelection);
            dst.setDiaryProfileRel(diaryProfileRels);
            sLog.logEvent("DiaryProfileRels: " + diaryProfileRels.size(), 0);

            // These two blocks read through their builders' getAll() and receive no selection.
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
                // Indexes are added only when the scale library is enabled. SyncHelper receives
                // the mode and the list returned by dst.getScaleIndexes(), not a setter, so
                // nothing is assigned to dst here.
                SyncHelper.serialize(syncMode,
                        dst.getScaleIndexes(),
                        ScaleLibraryIntegration.getDb().indexDao(),
                        this::mapIndexes);
            }
            //serializzo tutti i beacon
            try {
                // In fast mode the beacon serializer gets the four state codes UPDATED, NEW,
                // DELETED and PARTIAL. In any other mode the collection stays empty.
                Collection<Object> codes = new ArrayList<>();
                if(syncMode.isFast()) {
                    codes.add(SyncItemState.UPDATED.getCode());
                    codes.add(SyncItemState.NEW.getCode());
                    codes.add(SyncItemState.DELETED.getCode());
                    codes.add(SyncItemState.PARTIAL.getCode());
                }

                mDefaultBeaconsSerializer.setSyncCodes(codes);

                dst.setBeacons(mDefaultBeaconsSerializer.getBeacons());

            } catch (Exception e) {
                sLog.logEvent("Error during beacon serialization", e, 3);
                throw new RuntimeJsonMappingException("Reflection: errore durante la serializzazione dei beacon");
            }

        }

        //Viene serializzata la JsonTab in una stringa JSON
        try {
            // Only I/O failures of the mapper are wrapped, with the localized write-failure text
            // as the message.
            String toReturn = mJSONMapper.writeValueAsString(dst);
            // The elapsed time covers the whole method, including all the database reads, not just
            // the Jackson write.
            sLog.logServicesEvent("Serializzazione JSON conculsa in " + (System.currentTimeMillis() - startTiming) + " ms", 0);
            return toReturn;
        } catch (IOException e) {
            throw new JSONSerializeException(mContext.getString(R.string.base_notif_json_write_fail_text), e);
        }

    }

    /**
     * Converts a scale-library index into its sync form. Long.parseLong throws
     * NumberFormatException if serverId is null or not a decimal number. Because of that, every
     * index handed to this mapper must already carry a numeric server id.
     */
    private OssScaleIndex mapIndexes(Index item) {
        OssScaleIndex index = new OssScaleIndex();

        index.setKey(item.key);
        // The stored numeric status is turned back into a SyncItemState by its code.
        index.setSyncState(SyncItemState.getStateFromCode(item.syncStatus));
        index.setDescription(item.description);
        index.setId(Long.parseLong(item.serverId));
        index.setScaleId(item.scaleId);
        index.setValue(item.value);

        return index;
    }

    /**
     * Copies only ats, the group ats and ria; other entity fields are not sent.
     */
    private void fillDiaryGroupRelItem(DiaryGroupRelEntity entity, OssDiaryGroupRel item) {
        item.setAts(entity.getAts());
        item.setAtsGroup(entity.getAts_group());
        item.setRia(entity.getRia());
    }

    /**
     * Copies only ats and the description.
     */
    private void fillDiaryGroupItem(DiaryGroupEntity entity, OssDiaryGroup item) {
        item.setAts(entity.getAts());
        item.setDescr(entity.getDescr());
    }

}
