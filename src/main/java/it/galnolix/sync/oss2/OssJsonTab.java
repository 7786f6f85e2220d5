/*
 * Holds one OSS synchronization message as a Jackson-mapped bean: the sync mode, the parameters,
 * three contexts and twenty-six typed lists of items, one per entity kind. When JSON is read,
 * Jackson fills each list through its setter and builds the contexts and parameters as their
 * OSS-specific classes. Sync code can also treat the message as one flat collection. getSyncItems
 * joins all lists in a fixed order, and setSyncItems sorts a flat collection back into the lists
 * by each item's type string. The constructor and setters keep every list non-null, so the has
 * methods, getSize and getSyncItems call size, isEmpty and addAll with no null checks.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import it.galnolix.sync.SyncContext;
import it.galnolix.sync.SyncMessage;
import it.galnolix.sync.SyncParameters;
import it.galnolix.sync.SyncRemoteContext;
import it.galnolix.sync.SyncStaticContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unknown JSON properties are skipped instead of failing the read, so a payload with extra fields
 * still deserializes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OssJsonTab implements SyncMessage<OssSyncItem> {
    /**
     * The contexts and parameters are stored as their OSS subtypes, and the setters cast to these
     * types, so the interface getters return either an OSS instance or null.
     */
    private SyncContextOss context;
    private SyncRemoteContextOss remoteContext;
    private SyncStaticContextOss staticContext;
    private Integer syncMode;
    private OssSyncParameters syncParameters;

    /**
     * One list per entity kind. Each starts empty in the constructor, and a setter only replaces
     * it with a non-null list, so code that reads these fields may skip null checks.
     */
    private List<OssAid> aids;
    private List<OssBeacon> beacons;
    private List<OssDiaryEntry> diaryEntries;
    private List<OssDiaryProfileRel> diaryProfileRel;
    private List<OssDiet> diets;
    private List<OssDocument> documents;
    private List<OssGuest> guests;
    private List<OssMaintenance> maintenances;
    private List<OssMeal> meals;
    private List<OssMealType> mealTypes;
    private List<OssNews> news;
    private List<OssScaleCompiled> scales;
    private List<OssScaleAnswer> scaleAnswers;
    private List<OssScaleObservation> scaleObservations;
    private List<OssScaleQuestion> scaleQuestions;
    private List<OssScaleDefinition> scaleTypes;
    private List<OssSecurityMeasure> securityMeasures;
    private List<OssService> services;
    private List<OssServiceResult> serviceResults;
    private List<OssServiceType> serviceTypes;
    private List<OssServiceTypeProfileRel> serviceTypeProfileRels;
    private List<OssTurn> turns;
    private List<OssUser> users;
    private List<OssZone> zones;
    private List<OssZoneGroup> zoneGroups;
    private List<OssZoneRel> zoneRels;

    /**
     * Creates every list up front, so a message built in code, or read from JSON that lacks some
     * properties, has empty lists rather than null ones.
     */
    public OssJsonTab() {
        aids = new ArrayList<>();
        beacons = new ArrayList<>();
        diaryEntries = new ArrayList<>();
        diaryProfileRel = new ArrayList<>();
        diets = new ArrayList<>();
        documents = new ArrayList<>();
        guests = new ArrayList<>();
        maintenances = new ArrayList<>();
        meals = new ArrayList<>();
        mealTypes = new ArrayList<>();
        news = new ArrayList<>();
        scales = new ArrayList<>();
        scaleAnswers = new ArrayList<>();
        scaleObservations = new ArrayList<>();
        scaleQuestions = new ArrayList<>();
        scaleTypes = new ArrayList<>();
        securityMeasures = new ArrayList<>();
        services = new ArrayList<>();
        serviceResults = new ArrayList<>();
        serviceTypes = new ArrayList<>();
        serviceTypeProfileRels = new ArrayList<>();
        turns = new ArrayList<>();
        users = new ArrayList<>();
        zones = new ArrayList<>();
        zoneGroups = new ArrayList<>();
        zoneRels = new ArrayList<>();
    }

    /**
     * Returns the live list rather than a copy, so items added through it are seen by hasAids,
     * getSize and getSyncItems.
     */
    public List<OssAid> getAids() {
        return aids;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes show through. A
     * null argument, as from JSON "aids": null, clears the current list and leaves the field
     * non-null; if that list came from an earlier call, the caller's list is emptied as well.
     * Every other list setter below follows the same rule.
     */
    public void setAids(List<OssAid> aids) {
        if (aids != null) {
            this.aids = aids;
        } else {
            this.aids.clear();
        }
    }

    /**
     * True when at least one aid is present, and JsonIgnore keeps this check out of the mapping.
     * Each other has method applies the same test to its own list.
     */
    @JsonIgnore
    public boolean hasAids() {
        return !aids.isEmpty();
    }

    public List<OssBeacon> getBeacons() {
        return beacons;
    }

    public void setBeacons(List<OssBeacon> beacons) {
        if (beacons != null) {
            this.beacons = beacons;
        } else {
            this.beacons.clear();
        }
    }

    @JsonIgnore
    public boolean hasBeacons() {
        return !beacons.isEmpty();
    }

    public List<OssDiaryEntry> getDiaryEntries() {
        return diaryEntries;
    }

    public void setDiaryEntries(List<OssDiaryEntry> diaryEntries) {
        if (diaryEntries != null) {
            this.diaryEntries = diaryEntries;
        } else {
            this.diaryEntries.clear();
        }
    }

    @JsonIgnore
    public boolean hasDiaryEntries() {
        return !diaryEntries.isEmpty();
    }

    /**
     * The JSON property is the singular diaryProfileRel, taken from the getter name, even though
     * it holds a list; serviceTypeProfileRels below uses the plural.
     */
    public List<OssDiaryProfileRel> getDiaryProfileRel() {
        return diaryProfileRel;
    }

    public void setDiaryProfileRel(List<OssDiaryProfileRel> diaryProfileRel) {
        if (diaryProfileRel != null) {
            this.diaryProfileRel = diaryProfileRel;
        } else {
            this.diaryProfileRel.clear();
        }
    }

    @JsonIgnore
    public boolean hasDiaryProfileRel() {
        return !diaryProfileRel.isEmpty();
    }

    public List<OssDiet> getDiets() {
        return diets;
    }

    public void setDiets(List<OssDiet> diets) {
        if (diets != null) {
            this.diets = diets;
        } else {
            this.diets.clear();
        }
    }

    @JsonIgnore
    public boolean hasDiets() {
        return !diets.isEmpty();
    }

    public List<OssDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(List<OssDocument> documents) {
        if (documents != null) {
            this.documents = documents;
        } else {
            this.documents.clear();
        }
    }

    @JsonIgnore
    public boolean hasDocuments() {
        return !documents.isEmpty();
    }

    public List<OssGuest> getGuests() {
        return guests;
    }

    public void setGuests(List<OssGuest> guests) {
        if (guests != null) {
            this.guests = guests;
        } else {
            this.guests.clear();
        }
    }

    @JsonIgnore
    public boolean hasGuests() {
        return !guests.isEmpty();
    }

    public List<OssMaintenance> getMaintenances() {
        return maintenances;
    }

    public void setMaintenances(List<OssMaintenance> maintenances) {
        if (maintenances != null) {
            this.maintenances = maintenances;
        } else {
            this.maintenances.clear();
        }
    }

    @JsonIgnore
    public boolean hasMaintenances() {
        return !maintenances.isEmpty();
    }

    public List<OssMeal> getMeals() {
        return meals;
    }

    public void setMeals(List<OssMeal> meals) {
        if (meals != null) {
            this.meals = meals;
        } else {
            this.meals.clear();
        }
    }

    @JsonIgnore
    public boolean hasMeals() {
        return !meals.isEmpty();
    }

    public List<OssMealType> getMealTypes() {
        return mealTypes;
    }

    public void setMealTypes(List<OssMealType> mealTypes) {
        if (mealTypes != null) {
            this.mealTypes = mealTypes;
        } else {
            this.mealTypes.clear();
        }
    }

    @JsonIgnore
    public boolean hasMealTypes() {
        return !mealTypes.isEmpty();
    }

    public List<OssNews> getNews() {
        return news;
    }

    public void setNews(List<OssNews> news) {
        if (news != null) {
            this.news = news;
        } else {
            this.news.clear();
        }
    }

    @JsonIgnore
    public boolean hasNews() {
        return !news.isEmpty();
    }

    /**
     * The JSON property scales carries OssScaleCompiled items, while scaleTypes further down
     * carries OssScaleDefinition items; property names follow the getters, not the element
     * classes.
     */
    public List<OssScaleCompiled> getScales() {
        return scales;
    }

    public void setScales(List<OssScaleCompiled> scales) {
        if (scales != null) {
            this.scales = scales;
        } else {
            this.scales.clear();
        }
    }

    @JsonIgnore
    public boolean hasScales() {
        return !scales.isEmpty();
    }

    public List<OssScaleAnswer> getScaleAnswers() {
        return scaleAnswers;
    }

    public void setScaleAnswers(List<OssScaleAnswer> scaleAnswers) {
        if (scaleAnswers != null) {
            this.scaleAnswers = scaleAnswers;
        } else {
            this.scaleAnswers.clear();
        }
    }

    @JsonIgnore
    public boolean hasScaleAnswers() {
        return !scaleAnswers.isEmpty();
    }

    public List<OssScaleObservation> getScaleObservations() {
        return scaleObservations;
    }

    public void setScaleObservations(List<OssScaleObservation> scaleObservations) {
        if (scaleObservations != null) {
            this.scaleObservations = scaleObservations;
        } else {
            this.scaleObservations.clear();
        }
    }

    @JsonIgnore
    public boolean hasScaleObservations() {
        return !scaleObservations.isEmpty();
    }

    public List<OssScaleQuestion> getScaleQuestions() {
        return scaleQuestions;
    }

    public void setScaleQuestions(List<OssScaleQuestion> scaleQuestions) {
        if (scaleQuestions != null) {
            this.scaleQuestions = scaleQuestions;
        } else {
            this.scaleQuestions.clear();
        }
    }

    @JsonIgnore
    public boolean hasScaleQuestions() {
        return !scaleQuestions.isEmpty();
    }

    public List<OssScaleDefinition> getScaleTypes() {
        return scaleTypes;
    }

    public void setScaleTypes(List<OssScaleDefinition> scaleTypes) {
        if (scaleTypes != null) {
            this.scaleTypes = scaleTypes;
        } else {
            this.scaleTypes.clear();
        }
    }

    @JsonIgnore
    public boolean hasScaleTypes() {
        return !scaleTypes.isEmpty();
    }

    public List<OssSecurityMeasure> getSecurityMeasures() {
        return securityMeasures;
    }

    public void setSecurityMeasures(List<OssSecurityMeasure> securityMeasures) {
        if (securityMeasures != null) {
            this.securityMeasures = securityMeasures;
        } else {
            this.securityMeasures.clear();
        }
    }

    @JsonIgnore
    public boolean hasSecurityMeasures() {
        return !securityMeasures.isEmpty();
    }

    public List<OssService> getServices() {
        return services;
    }

    public void setServices(List<OssService> services) {
        if (services != null) {
            this.services = services;
        } else {
            this.services.clear();
        }
    }

    @JsonIgnore
    public boolean hasServices() {
        return !services.isEmpty();
    }

    public List<OssServiceResult> getServiceResults() {
        return serviceResults;
    }

    public void setServiceResults(List<OssServiceResult> serviceResults) {
        if (serviceResults != null) {
            this.serviceResults = serviceResults;
        } else {
            this.serviceResults.clear();
        }
    }

    @JsonIgnore
    public boolean hasServiceResults() {
        return !serviceResults.isEmpty();
    }

    public List<OssServiceType> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(List<OssServiceType> serviceTypes) {
        if (serviceTypes != null) {
            this.serviceTypes = serviceTypes;
        } else {
            this.serviceTypes.clear();
        }
    }

    @JsonIgnore
    public boolean hasServiceTypes() {
        return !serviceTypes.isEmpty();
    }

    public List<OssServiceTypeProfileRel> getServiceTypeProfileRels() {
        return serviceTypeProfileRels;
    }

    public void setServiceTypeProfileRels(List<OssServiceTypeProfileRel> serviceTypeProfileRels) {
        if (serviceTypeProfileRels != null) {
            this.serviceTypeProfileRels = serviceTypeProfileRels;
        } else {
            this.serviceTypeProfileRels.clear();
        }
    }

    @JsonIgnore
    public boolean hasServiceTypeProfileRels() {
        return !serviceTypeProfileRels.isEmpty();
    }

    public List<OssTurn> getTurns() {
        return turns;
    }

    public void setTurns(List<OssTurn> turns) {
        if (turns != null) {
            this.turns = turns;
        } else {
            this.turns.clear();
        }
    }

    @JsonIgnore
    public boolean hasTurns() {
        return !turns.isEmpty();
    }

    public List<OssUser> getUsers() {
        return users;
    }

    public void setUsers(List<OssUser> users) {
        if (users != null) {
            this.users = users;
        } else {
            this.users.clear();
        }
    }

    @JsonIgnore
    public boolean hasUsers() {
        return !users.isEmpty();
    }

    public List<OssZone> getZones() {
        return zones;
    }

    public void setZones(List<OssZone> zones) {
        if (zones != null) {
            this.zones = zones;
        } else {
            this.zones.clear();
        }
    }

    @JsonIgnore
    public boolean hasZones() {
        return !zones.isEmpty();
    }

    public List<OssZoneGroup> getZoneGroups() {
        return zoneGroups;
    }

    public void setZoneGroups(List<OssZoneGroup> zoneGroups) {
        if (zoneGroups != null) {
            this.zoneGroups = zoneGroups;
        } else {
            this.zoneGroups.clear();
        }
    }

    @JsonIgnore
    public boolean hasZoneGroups() {
        return !zoneGroups.isEmpty();
    }

    public List<OssZoneRel> getZoneRels() {
        return zoneRels;
    }

    public void setZoneRels(List<OssZoneRel> zoneRels) {
        if (zoneRels != null) {
            this.zoneRels = zoneRels;
        } else {
            this.zoneRels.clear();
        }
    }

    @JsonIgnore
    public boolean hasZoneRels() {
        return !zoneRels.isEmpty();
    }

    /**
     * The sync mode is stored and returned unchanged, null included, and nothing else in this
     * class reads it.
     */
    @Override
    public Integer getSyncMode() {
        return syncMode;
    }

    @Override
    public void setSyncMode(Integer syncMode) {
        this.syncMode = syncMode;
    }

    @Override
    public SyncContext getSyncContext() {
        return context;
    }

    /**
     * JsonDeserialize tells Jackson to build a SyncContextOss for this property, because the
     * parameter is only declared as the interface. If code passes any other SyncContext
     * implementation, the cast throws ClassCastException; null passes the cast and is stored.
     */
    @Override
    @JsonDeserialize(as = SyncContextOss.class)
    public void setSyncContext(SyncContext context) {
        this.context = (SyncContextOss)context;
    }

    @Override
    public SyncStaticContext getSyncStaticContext() {
        return staticContext;
    }

    /**
     * Same pattern as setSyncContext: Jackson builds a SyncStaticContextOss, and any other
     * implementation fails the cast.
     */
    @Override
    @JsonDeserialize(as = SyncStaticContextOss.class)
    public void setSyncStaticContext(SyncStaticContext context) {
        this.staticContext = (SyncStaticContextOss)context;
    }

    @Override
    public SyncRemoteContext getSyncRemoteContext() {
        return remoteContext;
    }

    /**
     * Same pattern again: Jackson builds a SyncRemoteContextOss, and a different SyncRemoteContext
     * implementation throws ClassCastException.
     */
    @Override
    @JsonDeserialize(as = SyncRemoteContextOss.class)
    public void setSyncRemoteContext(SyncRemoteContext context) {
        this.remoteContext = (SyncRemoteContextOss)context;
    }

    @Override
    public SyncParameters getSyncParameters() {
        return syncParameters;
    }

    /**
     * Jackson builds an OssSyncParameters here, and the cast rejects any other SyncParameters
     * implementation.
     */
    @Override
    @JsonDeserialize(as = OssSyncParameters.class)
    public void setSyncParameters(SyncParameters parameters) {
        this.syncParameters = (OssSyncParameters)parameters;
    }

    /**
     * JsonIgnore keeps this derived view out of the mapping, so items travel in JSON only through
     * their typed lists.
     */
    @Override
    @JsonIgnore
    public Collection<OssSyncItem> getSyncItems() {
        // Builds a new list on every call and presizes it with getSize, so the addAll calls never
        // have to grow it. Lists are appended in a fixed order: for example, 2 aids and 3 zones
        // give 5 items with the two aids first. The items themselves are shared with the typed
        // lists, not copied.
        List<OssSyncItem> list = new ArrayList<>(getSize());
        list.addAll(aids);
        list.addAll(beacons);
        list.addAll(diaryEntries);
        list.addAll(diaryProfileRel);
        list.addAll(diets);
        list.addAll(documents);
        list.addAll(guests);
        list.addAll(maintenances);
        list.addAll(meals);
        list.addAll(mealTypes);
        list.addAll(news);
        list.addAll(scales);
        list.addAll(scaleAnswers);
        list.addAll(scaleObservations);
        list.addAll(scaleQuestions);
        list.addAll(scaleTypes);
        list.addAll(securityMeasures);
        list.addAll(services);
        // Service types and their profile relations are added before service results, which
        // differs from the field order; reordering these lines changes the order callers see.
        list.addAll(serviceTypes);
        list.addAll(serviceTypeProfileRels);
        list.addAll(serviceResults);
        list.addAll(turns);
        list.addAll(users);
        list.addAll(zones);
        list.addAll(zoneGroups);
        list.addAll(zoneRels);
        return list;
    }

    /**
     * Appends to the existing lists and does not clear them first, so passing the same items twice
     * to one message stores each of them twice.
     */
    @Override
    @JsonIgnore
    public void setSyncItems(Collection<OssSyncItem> syncItems) {
        // A null collection throws NullPointerException when the loop starts.
        for (OssSyncItem item : syncItems) {
            // Items are routed by the string from getType, not by instanceof. The cast in the
            // matching branch throws ClassCastException if an item reports a type string that does
            // not fit its class.
            String type = item.getType();
            // An item whose type matches no branch, including a null type, is dropped without
            // error. For example, items typed OssAid, OssZone and OssLastWeight add one aid and
            // one zone, and the third is skipped.
            if ("OssAid".equals(type)) {
                aids.add((OssAid)item);
            } else if ("OssBeacon".equals(type)) {
                beacons.add((OssBeacon)item);
            } else if ("OssDiaryEntry".equals(type)) {
                diaryEntries.add((OssDiaryEntry)item);
            } else if ("OssDiaryProfileRel".equals(type)) {
                diaryProfileRel.add((OssDiaryProfileRel)item);
            } else if ("OssDiet".equals(type)) {
                diets.add((OssDiet)item);
            } else if ("OssDocument".equals(type)) {
                documents.add((OssDocument)item);
            } else if ("OssGuest".equals(type)) {
                guests.add((OssGuest)item);
            } else if (OssMaintenance.TYPE.equals(type)) {
                maintenances.add((OssMaintenance)item);
            } else if (OssMeal.TYPE.equals(type)) {
                meals.add((OssMeal)item);
            } else if ("OssMealType".equals(type)) {
                mealTypes.add((OssMealType) item);
            } else if ("OssNews".equals(type)) {
                news.add((OssNews)item);
            } else if ("OssScaleCompiled".equals(type)) {
                scales.add((OssScaleCompiled)item);
            } else if ("OssScaleAnswer".equals(type)) {
                scaleAnswers.add((OssScaleAnswer)item);
            } else if ("OssScaleQuestion".equals(type)) {
                scaleQuestions.add((OssScaleQuestion)item);
            } else if ("OssScaleObservation".equals(type)) {
                scaleObservations.add((OssScaleObservation)item);
            } else if ("OssScaleDefinition".equals(type)) {
                scaleTypes.add((OssScaleDefinition)item);
            } else if ("OssSecurityMeasure".equals(type)) {
                securityMeasures.add((OssSecurityMeasure)item);
            } else if ("OssService".equals(type)) {
                services.add((OssService)item);
            } else if ("OssServiceResult".equals(type)) {
                serviceResults.add((OssServiceResult)item);
            } else if ("OssServiceType".equals(type)) {
                serviceTypes.add((OssServiceType)item);
            } else if ("OssServiceTypeProfileRel".equals(type)) {
                serviceTypeProfileRels.add((OssServiceTypeProfileRel)item);
            } else if ("OssTurn".equals(type)) {
                turns.add((OssTurn)item);
            } else if ("OssUser".equals(type)) {
                users.add((OssUser)item);
            } else if ("OssZone".equals(type)) {
                zones.add((OssZone)item);
            } else if ("OssZoneGroup".equals(type)) {
                zoneGroups.add((OssZoneGroup)item);
            } else if ("OssZoneRel".equals(type)) {
                zoneRels.add((OssZoneRel)item);
            }
        }
    }

    /**
     * Sum of all list sizes, used only as the initial capacity in getSyncItems. With 1 aid, 4
     * users and every other list empty, it returns 5.
     */
    @JsonIgnore
    private int getSize() {
        return aids.size()
                + 0
                + beacons.size()
                + diaryEntries.size()
                + diaryProfileRel.size()
                + diets.size()
                + documents.size()
                + guests.size()
                + maintenances.size()
                + meals.size()
                + mealTypes.size()
                + news.size()
                + scales.size()
                + scaleAnswers.size()
                + scaleObservations.size()
                + scaleQuestions.size()
                + scaleTypes.size()
                + securityMeasures.size()
                + services.size()
                + serviceResults.size()
                + serviceTypes.size()
                + serviceTypeProfileRels.size()
                + turns.size()
                + users.size()
                + zones.size()
                + zoneGroups.size()
                + zoneRels.size();
    }
}
