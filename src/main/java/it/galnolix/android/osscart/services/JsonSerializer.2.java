package it.galnolix.android.osscart.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import com.fasterxml.jackson.databind.ObjectMapper;
import it.galnolix.android.lib.base.license.DeviceName;
import it.galnolix.android.lib.base.license.LicenseError;
import it.galnolix.android.lib.base.services.JSONSerializeException;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryGroupEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryGroupRelEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.MealHowEatEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupRelEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.IncontinenceDevicesEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealHowEatEntity;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.data.SyncHelper;
import it.galnolix.android.osscart.model.builders.IncontinenceDevicesDataBuilder;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.scales.ScaleLibraryIntegration;
import it.galnolix.android.osscart.scales.data.Index;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.oss.OssAid;
import it.galnolix.sync.oss.OssAllergy;
import it.galnolix.sync.oss.OssDiaryEntry;
import it.galnolix.sync.oss.OssDiet;
import it.galnolix.sync.oss.OssDocument;
import it.galnolix.sync.oss.OssGuest;
import it.galnolix.sync.oss.OssIncontinenceDevice;
import it.galnolix.sync.oss.OssJsonTab;
import it.galnolix.sync.oss.OssScaleIndex;
import it.galnolix.sync.oss.OssSyncParameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.StopWatch;

/**
 * Moves synchronization data in both directions: deserialize writes an incoming OssJsonTab into
 * the local stores, and the getClient methods read local rows back into sync objects for the
 * server.
 */
public class JsonSerializer {
    private static LogManager sLog;

    private final Context mContext;
    private final it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession mDaoSession;
    /**
     * Either intent is sent only after a deserialize has saved all tables, and only if it is
     * non-null at that point.
     */
    private PendingIntent mDocumentsFilesPendingIntent;
    private PendingIntent mPhotosServicePendingIntent;

    private OssBeaconsSerializer mDefaultBeaconsSerializer;

    //Building of Json parser
    private ObjectMapper mJSONMapper;

    /**
     * Set by retrieveApplicationVersionData. mNewVersionName and mNewVersionUrl are refreshed only
     * when this flag is true, so read them only while it is true.
     */
    boolean mIsNewVersionAvailable;
    String mNewVersionUrl;
    String mNewVersionName;

    /**
     * Table order matters: the license result is handled before any table is written. Any failure
     * partway through leaves the tables written so far in place and skips the rest, including the
     * intents, beacons and sync parameters.
     */
    public void deserialize(String jsonObject) throws JSONSerializeException {
        OssJsonTab tab = null;
        OssSyncParameters syncParameters = null;

        sLog.logEvent("Start unmarshalling", 0);
        StopWatch sw = new StopWatch();
        sw.start();
        try {
            // An unparsable payload is rethrown as JSONSerializeException with a localized
            // message, so callers need to handle only that checked type.
            tab = mJSONMapper.readValue(jsonObject, OssJsonTab.class);
            boolean validLicense = ((OssSyncParameters) tab.getSyncParameters()).isValidLicense();
            LicenseError.handleLicenseValidity(validLicense);

        } catch (IOException e) {
            sLog.logServicesEvent(e.getMessage(), e, 3);
            throw new JSONSerializeException(mContext.getString(R.string.base_notif_json_read_fail_text), e);
        }

        // The same parameters object is passed to the documents and guests writers and later read
        // again by handleSyncParameters.
        syncParameters = (OssSyncParameters) tab.getSyncParameters();
        sw.stop();

        sLog.logEvent("JSONSERIALIZER - Time to deserialize: " + sw.getTime(), 1);
        sw.reset();
        sw.start();

        sLog.logEvent("Aids: " + tab.getAids().size(), 0);
        if (tab.hasAids()) setClientAids( tab.getAids());

        sLog.logEvent("Allergies: " + tab.getAllergies().size(), 0);
        if (tab.hasAllergies()) setAllergies(tab.getAllergies());

        sLog.logEvent("DiaryEntries: " + tab.getDiaryEntries().size(), 0);
        if (tab.hasDiaryEntries()) setClientDiaryEntries(tab.getDiaryEntries());

        sLog.logEvent("DiaryProfileRels: " + tab.getDiaryProfileRel().size(), 0);
        if (tab.hasDiaryProfileRel()) setDiaryProfileRels(tab.getDiaryProfileRel());

        sLog.logEvent("Diets: " + tab.getDiets().size(), 0);
        if (tab.hasDiets()) setClientDiets(tab.getDiets());

        sLog.logEvent("Documents: " + tab.getDocuments().size(), 0);
        if (tab.hasDocuments()) setClientDocuments(tab.getDocuments(), syncParameters);

        // Guest failures are logged here with their own message and then rethrown unchanged, so
        // the sync still aborts. Only unchecked throwables can reach this catch, so rethrowing
        // needs no throws clause.
        try {
            sLog.logEvent("Guests: " + tab.getGuests().size(), 0);
            if (tab.hasGuests()) setClientGuests(tab.getGuests(), syncParameters);
        } catch (Throwable t) {
            sLog.logEvent("Failed to deserialize guests", t, 3);
            throw t;
        }

        sLog.logEvent("Incontinence Devices: " + tab.getIncontinenceDevices().size(), 0);
        if (tab.hasIncontinenceDevices()) setClientIncontinenceDevices(tab.getIncontinenceDevices());

        sLog.logEvent("Maintenances: " + tab.getMaintenances().size(), 0);
        if (tab.hasMaintenances()) setClientMaintenances(tab.getMaintenances());

        sLog.logEvent("Meals: " + tab.getMeals().size(), 0);
        if (tab.hasMeals()) setClientMeals(tab.getMeals());

        // Meal-how-eat rows go through the generic greenDAO path keyed on Key, without the count
        // log or has-check used by the other tables.
        setData(tab.getMealHowEat(), this::fillMealHowEatValues, MealHowEatEntity::new,
                mDaoSession.getMealHowEatEntityDao(), MealHowEatEntityDao.Properties.Key);

        sLog.logEvent("MealTypes: " + tab.getMealTypes().size(), 0);
        if (tab.hasMealTypes()) setClientMealTypes(tab.getMealTypes());

        sLog.logEvent("Meal Where Eat: " + tab.getMealWhereEat().size(), 0);
        if (tab.hasMealWhereEat()) setMealWhereEat(tab.getMealWhereEat());

        sLog.logEvent("News: " + tab.getNews().size(), 0);
        if (tab.hasNews()) setClientNews(tab.getNews());

        sLog.logEvent("Phone References: " + tab.getPhoneReferences().size(), 0);
        if (tab.hasPhoneReferences()) setPhoneReferences(tab.getPhoneReferences());

        sLog.logEvent("Scales: " + tab.getScales().size(), 0);
        if (tab.hasScales()) setClientScales(tab.getScales());

        sLog.logEvent("ScalesAnswers: " + tab.getScaleAnswers().size(), 0);
        if (tab.hasScaleAnswers()) setClientScaleAnswers(tab.getScaleAnswers());

        sLog.logEvent("ScaleObservations: " + tab.getScaleObservations().size(), 0);
        if (tab.hasScaleObservations()) setClientScaleObservations(tab.getScaleObservations());

        sLog.logEvent("ScaleQuestions: " + tab.getScaleQuestions().size(), 0);
        if (tab.hasScaleQuestions()) setClientScaleQuestions(tab.getScaleQuestions());

        sLog.logEvent("ScaleTypes: " + tab.getScaleTypes().size(), 0);
        if (tab.hasScaleTypes()) setClientScaleTypes(tab.getScaleTypes());

        sLog.logEvent("SecurityMeasures: " + tab.getSecurityMeasures().size(), 0);
        if (tab.hasSecurityMeasures()) setClientSecurityMeasures(tab.getSecurityMeasures());

        sLog.logEvent("Services: " + tab.getServices().size(), 0);
        if (tab.hasServices()) setClientServices(tab.getServices());

        sLog.logEvent("ServiceResults: " + tab.getServiceResults().size(), 0);
        if (tab.hasServiceResults()) setClientServiceResults(tab.getServiceResults());

        sLog.logEvent("ServiceTypes: " + tab.getServiceTypes().size(), 0);
        if (tab.hasServiceTypes()) setClientServiceTypes(tab.getServiceTypes());

        sLog.logEvent("ServiceTypesProfilesRels: " + tab.getServiceTypeProfileRels().size(), 0);
        if (tab.hasServiceTypeProfileRels()) setClientServiceTypesProfilesRel(tab.getServiceTypeProfileRels());

        sLog.logEvent("Turns: " + tab.getTurns().size(), 0);
        if (tab.hasTurns()) setClientTurns(tab.getTurns());

        sLog.logEvent("Users: " + tab.getUsers().size(), 0);
        if (tab.hasUsers()) setClientUsers(tab.getUsers());

        sLog.logEvent("Zones: " + tab.getZones().size(), 0);
        if (tab.hasZones()) setClientZones(tab.getZones());

        setDataContentResolver("ZoneGroups", tab.getZoneGroups(), this::getZoneGroupValues, OssDatabase.ZoneGroups.CONTENT_URI);

        sLog.logEvent("ZoneRels: " + tab.getZoneRels().size(), 0);
        if (tab.hasZoneRels()) setClientZoneRels(tab.getZoneRels());

        // Diary groups are written before their relations, matching the entity-before-relation
        // order used throughout this method.
        setData(tab.getDiaryGroup(), this::fillDiaryGroupValues, DiaryGroupEntity::new,
                mDaoSession.getDiaryGroupEntityDao(), DiaryGroupEntityDao.Properties.Key);
        setData(tab.getDiaryGroupRels(), this::fillDiaryGroupRelValues, DiaryGroupRelEntity::new,
                mDaoSession.getDiaryGroupRelEntityDao(), DiaryGroupRelEntityDao.Properties.Key);

        // Scale indexes are stored only when the scale library is active. Otherwise the incoming
        // indexes are dropped.
        if (ScaleLibraryIntegration.useScaleLibrary()) {
            SyncHelper.deserialize(tab.getScaleIndexes(), SyncHelper::getByKey, Index::new, this::mapInto, ScaleLibraryIntegration.getDb().indexDao());
        }

        // This timing covers every table write, from the end of parsing up to this point.
        sw.stop();
        sLog.logEvent("JSONSERIALIZER - Time to save data: " + sw.getTime(), 1);

        // A cancelled intent is ignored so that it does not fail a sync whose data is already
        // saved.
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

        // Beacons are handed over after the local tables and intents. The list is passed as
        // received, even when empty.
        mDefaultBeaconsSerializer.setBeacons(tab.getBeacons());

        //handle new parameters obtained from synchronization
        handleSyncParameters(tab);

        sLog.logEvent("Stop unmarshalling", 0);
    }

    /**
     * Without sync parameters, the automatic-notes flags, version data and device name all keep
     * their previous values.
     */
    private void handleSyncParameters(OssJsonTab message) {

        OssSyncParameters parameters = (OssSyncParameters) message.getSyncParameters();
        if(parameters == null)
            return;
        saveAutomaticNotes(parameters.getAutomaticNotesServices());
        retrieveApplicationVersionData(parameters);
        saveDeviceName(parameters);
    }

    private void saveDeviceName(OssSyncParameters params){
        String name = params.getUserFriendlyDeviceName();
        DeviceName.setUserFriendlyDeviceName(mContext, name);
    }

    /**
     * A server code that is missing or not strictly greater than the installed versionCode clears
     * the flag. For example, server 42 against installed 41 sets it, while 41 against 41 does not.
     * If the package lookup fails, the flag keeps its previous value.
     */
    private void retrieveApplicationVersionData(OssSyncParameters params){
        try{
            PackageManager pm = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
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
     * Each entry is stored separately under its integer key. Keys missing from the map keep
     * whatever was saved before. A null map changes nothing.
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
     * The server id is stored as its decimal text, so id 17 becomes "17". The scale id is narrowed
     * to int by the cast.
     */
    private void mapInto(OssScaleIndex data, Index index){
        index.serverId = "" + data.getId();
        index.key = data.getKey();
        index.syncStatus = data.getSyncState().getCode();
        index.description = data.getDescription();
        index.scaleId = (int)data.getScaleId();
        index.value =  data.getValue();
    }

    //
    //  Generating the Json Tab for synchronization with the server
    //

    private List<OssAid> getClientAids(String where) {
        // Every getClient query shares one column layout: 0 is the local row id, 1 the key, 2 the
        // sync state code, and the payload starts at 3. Changing the table columns shifts these
        // indexes.
        List<OssAid> aids = new ArrayList<OssAid>();
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Aids.CONTENT_URI, null, where, null, null);
        // A null cursor yields an empty list rather than an error.
        if(cursor != null) {
            while(cursor.moveToNext()) {
                OssAid aid = new OssAid();

                aid.setKey(cursor.getString(1));
                String stateCode = cursor.getString(2);
                SyncItemState state = SyncItemState.getStateFromCode(stateCode);
                aid.setSyncState(state);
                // Synchronized rows send only key and state. The payload is filled only for rows
                // with pending changes.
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
            cursor.close();
        }

        return aids;
    }

    private List<OssAllergy> getClientAllergies(String where) {
        List<OssAllergy> allergies = new ArrayList<OssAllergy>();
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Allergies.CONTENT_URI, null, where, null, null);
        if(cursor != null) {
            while(cursor.moveToNext()) {
                OssAllergy allergy = new OssAllergy();

                allergy.setKey(cursor.getString(1));
                String stateCode = cursor.getString(2);
                SyncItemState state = SyncItemState.getStateFromCode(stateCode);
                allergy.setSyncState(state);
                // As with aids, only rows that are not synchronized carry a payload.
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

    private List<OssDocument> getClientDocuments(String where) {
        List<OssDocument> documents = new ArrayList<OssDocument>();
        Cursor cursor = mContext.getContentResolver().query(OssDatabase.Documents.CONTENT_URI, null, where, null, null);
        if(cursor != null) {
            while(cursor.moveToNext()) {
                OssDocument document = new OssDocument();

                document.setKey(cursor.getString(1));
                String stateCode = cursor.getString(2);

                SyncItemState state;
                // Because of this mapping, such rows send only their key and state.
                if("S-RF".equals(stateCode)) {
                    // "S-RF" is treated as synchronized
                    state = SyncItemState.SYNCHRONIZED;
                }
                else
                    state = SyncItemState.getStateFromCode(stateCode);
                document.setSyncState(state);
                if(!SyncItemState.SYNCHRONIZED.equals(state)) {

                    // Column 6 is skipped. Only columns 3, 4, 5 and 7 are sent.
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

                // Guest payload columns run from 3 through 15. Bed, bed description and order are
                // sent together with the zone.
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
     * Unlike the cursor-based getters, this one takes no filter. It reads every incontinence
     * device entity through the data builder, so all devices are listed whatever their state.
     */
    private List<OssIncontinenceDevice> getClientIncontinenceDevices() {
        List<OssIncontinenceDevice> localIncontinenceDevices = new ArrayList<>();
        List<IncontinenceDevicesEntity> entities = IncontinenceDevicesDataBuilder.getInstance().getAllIncontinenceDevices();

        for(IncontinenceDevicesEntity entity : entities) {
            OssIncontinenceDevice device = new OssIncontinenceDevice();

            device.setKey(entity.getKey());
            SyncItemState state = SyncItemState.getStateFromCode(entity.getSyncStatus());
            device.setSyncState(state);

            // The entity's stored sync status decides here, just as column 2 does for the
            // cursor-based tables.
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

}
