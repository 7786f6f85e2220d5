/*
 * Holds one synchronization message for JSON exchange: four context and parameter objects, a sync
 * mode, and thirty-four typed lists of OssSyncItem subtypes that Jackson reads and writes through
 * the get/set pairs. getSyncItems flattens every list into one new collection sized by getSize,
 * and setSyncItems does the reverse by routing each item into the list chosen by the string its
 * getType returns. The list setters never leave a field null, so the has* checks, getSize and
 * getSyncItems call size, isEmpty and addAll without null checks. The context setters cast their
 * interface argument to the matching Oss class, so only those classes can be stored there.
 */
package it.galnolix.sync.oss;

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
 * Unknown JSON properties are skipped instead of failing deserialization, so a payload may carry
 * keys that have no setter here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OssJsonTab implements SyncMessage<OssSyncItem> {

    /**
     * The four fields are typed as the Oss implementations while their accessors use the
     * SyncContext family of interfaces; each setter narrows the argument with a cast.
     */
    private OssSyncContext context;
    private OssSyncStaticContext staticContext;
    private OssSyncRemoteContext remoteContext;
    private OssSyncParameters syncParameters;

    /**
     * Boxed, so it stays null when setSyncMode was never called or the JSON carried no mode;
     * getSyncMode hands it back unchanged.
     */
    private Integer syncMode;

    /**
     * Each list starts empty, and every setter keeps it non-null: a null argument clears the
     * current list instead of storing null. With Jackson's default handling, a missing JSON key
     * leaves this empty default and an explicit JSON null empties the list.
     */
    private List<OssAid> aids = new ArrayList<>();
    private List<OssAllergy> allergies = new ArrayList<>();
    private List<OssBeacon> beacons = new ArrayList<>();
    private List<OssDiaryEntry> diaryEntries = new ArrayList<>();
    private List<OssDiaryProfileRel> diaryProfileRel = new ArrayList<>();
    private List<OssDiaryGroup> diaryGroups = new ArrayList<>();
    private List<OssDiaryGroupRel> diaryGroupRels = new ArrayList<>();
    private List<OssDiet> diets = new ArrayList<>();
    private List<OssDocument> documents = new ArrayList<>();
    private List<OssGuest> guests = new ArrayList<>();
    private List<OssIncontinenceDevice> incontinenceDevices = new ArrayList<>();
    private List<OssMaintenance> maintenances = new ArrayList<>();
    private List<OssMeal> meals = new ArrayList<>();
    private List<OssMealHowEat> mealHowEat = new ArrayList<>();
    private List<OssMealType> mealTypes = new ArrayList<>();
    private List<OssMealWhereEat> mealWhereEat = new ArrayList<>();
    private List<OssNews> news = new ArrayList<>();
    private List<OssPhoneReferences> phoneReferences = new ArrayList<>();
    private List<OssScale> scales = new ArrayList<>();
    private List<OssScaleAnswer> scaleAnswers = new ArrayList<>();
    private List<OssScaleObservation> scaleObservations = new ArrayList<>();
    private List<OssScaleQuestion> scaleQuestions = new ArrayList<>();
    private List<OssScaleType> scaleTypes = new ArrayList<>();
    private List<OssSecurityMeasure> securityMeasures = new ArrayList<>();
    private List<OssService> services = new ArrayList<>();
    private List<OssServiceResult> serviceResults = new ArrayList<>();
    private List<OssServiceType> serviceTypes = new ArrayList<>();
    private List<OssServiceTypeProfileRel> serviceTypeProfileRels = new ArrayList<>();
    private List<OssTurn> turns = new ArrayList<>();
    private List<OssUser> users = new ArrayList<>();
    private List<OssZone> zones = new ArrayList<>();
    private List<OssZoneGroup> zoneGroups = new ArrayList<>();
    private List<OssZoneRel> zoneRels = new ArrayList<>();
    private List<OssScaleIndex> scaleIndexes = new ArrayList<>();

    /**
     * @return the aids
     */
    public List<OssAid> getAids() {
        // Returns the live list, not a copy, so a caller that adds to it changes what hasAids,
        // getSize and getSyncItems report.
        return aids;
    }

    /**
     * @param aids the aids to set
     */
    public void setAids(List<OssAid> aids) {
        // A non-null list is stored by reference, not copied. On null the list already held is
        // cleared; if that list came from an earlier caller, that caller sees it emptied as well.
        if (aids != null)
            this.aids = aids;
        else
            this.aids.clear();
    }
    
    /**
     * @return true if contains aids
     */
    @JsonIgnore
    public boolean hasAids()
    {
        // Reads the field without a null check; that holds because setAids never assigns null.
        return !this.aids.isEmpty();
    }    

    /**
     * @return the allergies
     */
    public List<OssAllergy> getAllergies() {
        return allergies;
    }

    /**
     * @param allergies the allergies to set
     */
    public void setAllergies(List<OssAllergy> allergies) {
        // Same rule as setAids: a passed list replaces the field by reference, while null empties
        // the current one so the field stays usable.
        if (allergies != null)
            this.allergies = allergies;
        else
            this.allergies.clear();
    }

    /**
     * @return true if contains allergies
     */
    @JsonIgnore
    public boolean hasAllergies()
    {
        // True as soon as one allergy is present, whether it came from setAllergies or from
        // setSyncItems routing an "OssAllergy" item.
        return !this.allergies.isEmpty();
    }    
    
    /**
     * @return the beacons
     */
    public List<OssBeacon> getBeacons() {
        // Jackson writes this list under the property name derived from the getter, so renaming
        // the getter changes the JSON key other parties read.
        return beacons;
    }

    /**
     * @param beacons the beacons to set
     */
    public void setBeacons(List<OssBeacon> beacons) {
        if (beacons != null)
            this.beacons = beacons;
        else
            this.beacons.clear();
    }
    
    /**
     * @return true if contains beacons
     */
    @JsonIgnore
    public boolean hasBeacons()
    {
        // An empty beacon list gives false here but still adds nothing to getSize and
        // getSyncItems, so callers can skip work without changing the result.
        return !this.beacons.isEmpty();
    }    

    /**
     * @return the diaryEntries
     */
    public List<OssDiaryEntry> getDiaryEntries() {
        return diaryEntries;
    }

    /**
     * @param diaryEntries the diaryEntries to set
     */
    public void setDiaryEntries(List<OssDiaryEntry> diaryEntries) {
        // The list passed here becomes the target of later setSyncItems calls, so it must support
        // add; an unmodifiable list makes setSyncItems throw UnsupportedOperationException when an
        // "OssDiaryEntry" item arrives, and makes a later null argument throw on clear.
        if (diaryEntries != null)
            this.diaryEntries = diaryEntries;
        else
            this.diaryEntries.clear();
    }
    
    /**
     * @return true if contains diaryEntries
     */
    @JsonIgnore
    public boolean hasDiaryEntries()
    {
        return !this.diaryEntries.isEmpty();
    }

    /**
     * @return the diaryProfileRel
     */
    public List<OssDiaryProfileRel> getDiaryProfileRel() {
        // Returns the same list object that setSyncItems fills with items whose type string is
        // "OssDiaryProfileRel".
        return diaryProfileRel;
    }

    /**
     * @param diaryProfileRel the diaryProfileRel to set
     */
    public void setDiaryProfileRel(List<OssDiaryProfileRel> diaryProfileRel) {
        if (diaryProfileRel != null)
            this.diaryProfileRel = diaryProfileRel;
        else
            this.diaryProfileRel.clear();
    }
    
    /**
     * @return true if contains diaryProfileRel
     */
    @JsonIgnore
    public boolean hasDiaryProfileRel()
    {
        // Only checks emptiness; it says nothing about whether the related diary entries or groups
        // are present.
        return !this.diaryProfileRel.isEmpty();
    }

    /**
     * @return the diaryGroup
     */
    public List<OssDiaryGroup> getDiaryGroup() {
        return diaryGroups;
    }

    /**
     * @param diaryGroups the diaryGroups to set
     */
    public void setDiaryGroups(List<OssDiaryGroup> diaryGroups) {
        // setSyncItems adds items whose type string is "OssDiaryGroup" to this list, and
        // getSyncItems emits them right after the diaryProfileRel block.
        if (diaryGroups != null)
            this.diaryGroups = diaryGroups;
        else
            this.diaryGroups.clear();
    }
    
    /**
     * @return true if contains diaryGroups
     */
    @JsonIgnore
    public boolean hasDiaryGroups()
    {
        return !this.diaryGroups.isEmpty();
    }

    /**
     * @return the diaryGroupRels
     */
    public List<OssDiaryGroupRel> getDiaryGroupRels() {
        return diaryGroupRels;
    }

    /**
     * @param diaryGroupRels the diaryGroupRels to set
     */
    public void setDiaryGroupRels(List<OssDiaryGroupRel> diaryGroupRels) {
        // Passing the list returned by getDiaryGroupRels back in changes nothing, since the field
        // already points to that object.
        if (diaryGroupRels != null)
            this.diaryGroupRels = diaryGroupRels;
        else
            this.diaryGroupRels.clear();
    }
    
    /**
     * @return true if contains diaryGroupRels
     */
    @JsonIgnore
    public boolean hasDiaryGroupRels()
    {
        return !this.diaryGroupRels.isEmpty();
    }    

    
    /**
     * @return the diets
     */
    public List<OssDiet> getDiets() {
        // Callers get the backing list, so removing diets from it also removes them from the next
        // getSyncItems result.
        return diets;
    }

    /**
     * @param diets the diets to set
     */
    public void setDiets(List<OssDiet> diets) {
        if (diets != null)
            this.diets = diets;
        else
            this.diets.clear();
    }
    
    /**
     * @return true if contains diets
     */
    @JsonIgnore
    public boolean hasDiets()
    {
        // False right after construction, because the field starts as an empty ArrayList rather
        // than null.
        return !this.diets.isEmpty();
    }

    /**
     * @return the documents
     */
    public List<OssDocument> getDocuments() {
        return documents;
    }

    /**
     * @param documents the documents to set
     */
    public void setDocuments(List<OssDocument> documents) {
        // In getSyncItems the documents block follows diets and precedes guests; the flattened
        // order follows the order of the addAll calls, not the order setters were called.
        if (documents != null)
            this.documents = documents;
        else
            this.documents.clear();
    }
    
    /**
     * @return true if contains documents
     */
    @JsonIgnore
    public boolean hasDocuments()
    {
        return !this.documents.isEmpty();
    }    

    /**
     * @return the guests
     */
    public List<OssGuest> getGuests() {
        // Items added here by a caller count in getSize at the moment of the next getSyncItems
        // call, which sizes its result from the current lists.
        return guests;
    }

    /**
     * @param guests the guests to set
     */
    public void setGuests(List<OssGuest> guests) {
        // Replacing the list drops every guest stored earlier, including ones routed in by
        // setSyncItems, because the old list object is no longer referenced by the field.
        if (guests != null)
            this.guests = guests;
        else
            this.guests.clear();
    }
    
    /**
     * @return true if contains guests
     */
    @JsonIgnore
    public boolean hasGuests()
    {
        return !this.guests.isEmpty();
    }

    /**
     * @return the incontinenceDevices
     */
    public List<OssIncontinenceDevice> getIncontinenceDevices() {
        // Receives items whose type string is "OssIncontinenceDevice" when setSyncItems routes a
        // mixed collection.
        return incontinenceDevices;
    }

    /**
     * @param incontinenceDevices the incontinenceDevices to set
     */
    public void setIncontinenceDevices(List<OssIncontinenceDevice> incontinenceDevices) {
        if (incontinenceDevices != null)
            this.incontinenceDevices = incontinenceDevices;
        else
            this.incontinenceDevices.clear();
    }
    
    /**
     * @return true if contains incontinenceDevices
     */
    @JsonIgnore
    public boolean hasIncontinenceDevices()
    {
        return !this.incontinenceDevices.isEmpty();
    }

    /**
     * @return the maintenances
     */
    public List<OssMaintenance> getMaintenances() {
        // Returns the list that setSyncItems fills from items typed "OssMaintenance"; there is no
        // separate copy kept for serialization.
        return maintenances;
    }

    /**
     * @param maintenances the maintenances to set
     */
    public void setMaintenances(List<OssMaintenance> maintenances) {
        if (maintenances != null)
            this.maintenances = maintenances;
        else
            this.maintenances.clear();
    }
    
    /**
     * @return true if contains maintenances
     */
    @JsonIgnore
    public boolean hasMaintenances()
    {
        return !this.maintenances.isEmpty();
    }    
    
    /**
     * @return the meals
     */
    public List<OssMeal> getMeals() {
        return meals;
    }

    /**
     * @param meals the meals to set
     */
    public void setMeals(List<OssMeal> meals) {
        // Example: calling setMeals(null) on a message holding two meals empties that list, after
        // which hasMeals returns false and getSize is two lower.
        if (meals != null)
            this.meals = meals;
        else
            this.meals.clear();
    }

    /**
     * @return true if contains meals
     */
    @JsonIgnore
    public boolean hasMeals()
    {
        return !this.meals.isEmpty();
    }    
    
    /**
     * @return the mealHowEat
     */
    public List<OssMealHowEat> getMealHowEat() {
        // The field and JSON key are singular in form but hold a list of any length, filled from
        // items typed "OssMealHowEat".
        return mealHowEat;
    }

    /**
     * @param mealHowEat the mealHowEat to set
     */
    public void setMealHowEat(List<OssMealHowEat> mealHowEat) {
        if (mealHowEat != null)
            this.mealHowEat = mealHowEat;
        else
            this.mealHowEat.clear();
    }
    
    /**
     * @return true if contains mealHowEat
     */
    @JsonIgnore
    public boolean hasMealHowEat()
    {
        return !this.mealHowEat.isEmpty();
    }

    /**
     * @return the mealTypes
     */
    public List<OssMealType> getMealTypes() {
        return mealTypes;
    }

    /**
     * @param mealTypes the mealTypes to set
     */
    public void setMealTypes(List<OssMealType> mealTypes) {
        // As with the other setters, the argument is kept as is, so two messages given the same
        // list share it and a change through one is seen by the other.
        if (mealTypes != null)
            this.mealTypes = mealTypes;
        else
            this.mealTypes.clear();
    }
    
    /**
     * @return true if contains mealTypes
     */
    @JsonIgnore
    public boolean hasMealTypes()
    {
        return !this.mealTypes.isEmpty();
    }    

    /**
     * @return the mealWhereEat
     */
    public List<OssMealWhereEat> getMealWhereEat() {
        // Backs the "OssMealWhereEat" branch of setSyncItems and the block emitted after mealTypes
        // in getSyncItems.
        return mealWhereEat;
    }

    /**
     * @param mealWhereEat the mealWhereEat to set
     */
    public void setMealWhereEat(List<OssMealWhereEat> mealWhereEat) {
        if (mealWhereEat != null)
            this.mealWhereEat = mealWhereEat;
        else
            this.mealWhereEat.clear();
    }
    
    /**
     * @return true if contains mealWhereEat
     */
    @JsonIgnore
    public boolean hasMealWhereEat()
    {
        return !this.mealWhereEat.isEmpty();
    }    

    /**
     * @return the news
     */
    public List<OssNews> getNews() {
        // News items share the single flattened list from getSyncItems with every other type; this
        // getter is the only way to read them apart.
        return news;
    }

    /**
     * @param news the news to set
     */
    public void setNews(List<OssNews> news) {
        if (news != null)
            this.news = news;
        else
            this.news.clear();
    }
    
    /**
     * @return true if contains news
     */
    @JsonIgnore
    public boolean hasNews()
    {
        return !this.news.isEmpty();
    }    

    /**
     * @return the phoneReferences
     */
    public List<OssPhoneReferences> getPhoneReferences() {
        return phoneReferences;
    }

    /**
     * @param phoneReferences the phoneReferences to set
     */
    public void setPhoneReferences(List<OssPhoneReferences> phoneReferences) {
        // A null argument does not reset the field to a fresh list; it clears whichever list is
        // currently held, which may be one the caller still uses.
        if (phoneReferences != null)
            this.phoneReferences = phoneReferences;
        else
            this.phoneReferences.clear();
    }
    
    /**
     * @return true if contains phoneReferences
     */
    @JsonIgnore
    public boolean hasPhoneReferences()
    {
        return !this.phoneReferences.isEmpty();
    }    

    /**
     * @return the scales
     */
    public List<OssScale> getScales() {
        // Returns the list that setSyncItems fills from items whose type string is exactly
        // "OssScale"; "OssScaleType" or "OssScaleIndex" items go to their own lists.
        return scales;
    }

    /**
     * @param scales the scales to set
     */
    public void setScales(List<OssScale> scales) {
        if (scales != null)
            this.scales = scales;
        else
            this.scales.clear();
    }
    
    /**
     * @return true if contains scales
     */
    @JsonIgnore
    public boolean hasScales()
    {
        return !this.scales.isEmpty();
    }    

    /**
     * @return the scaleAnswers
     */
    public List<OssScaleAnswer> getScaleAnswers() {
        return scaleAnswers;
    }

    /**
     * @param scaleAnswers the scaleAnswers to set
     */
    public void setScaleAnswers(List<OssScaleAnswer> scaleAnswers) {
        // Answers routed by setSyncItems are appended after any already set here, so the order
        // within this list is set order followed by routing order.
        if (scaleAnswers != null)
            this.scaleAnswers = scaleAnswers;
        else
            this.scaleAnswers.clear();
    }
    
    /**
     * @return true if contains scaleAnswers
     */
    @JsonIgnore
    public boolean hasScaleAnswers()
    {
        return !this.scaleAnswers.isEmpty();
    }
    
    /**
     * @return the scaleObservations
     */
    public List<OssScaleObservation> getScaleObservations() {
        return scaleObservations;
    }

    /**
     * @param scaleObservations the scaleObservations to set
     */
    public void setScaleObservations(List<OssScaleObservation> scaleObservations) {
        // getSyncItems emits scaleObservations before scaleQuestions, while setSyncItems checks
        // the question branch first; the check order does not change where an item goes.
        if (scaleObservations != null)
            this.scaleObservations = scaleObservations;
        else
            this.scaleObservations.clear();
    }
    
    /**
     * @return true if contains scaleObservations
     */
    @JsonIgnore
    public boolean hasScaleObservations()
    {
        return !this.scaleObservations.isEmpty();
    } 

    /**
     * @return the scaleQuestions
     */
    public List<OssScaleQuestion> getScaleQuestions() {
        return scaleQuestions;
    }

    /**
     * @param scaleQuestions the scaleQuestions to set
     */
    public void setScaleQuestions(List<OssScaleQuestion> scaleQuestions) {
        // Replacing this list has no effect on scaleAnswers, scaleObservations or scaleTypes; each
        // scale-related list is set on its own.
        if (scaleQuestions != null)
            this.scaleQuestions = scaleQuestions;
        else
            this.scaleQuestions.clear();
    }
    
    /**
     * @return true if contains scaleQuestions
     */
    @JsonIgnore
    public boolean hasScaleQuestions()
    {
        return !this.scaleQuestions.isEmpty();
    }    

    /**
     * @return the scaleTypes
     */
    public List<OssScaleType> getScaleTypes() {
        return scaleTypes;
    }

    /**
     * @param scaleTypes the scaleTypes to set
     */
    public void setScaleTypes(List<OssScaleType> scaleTypes) {
        // Receives "OssScaleType" items from setSyncItems; the string must match exactly, since
        // equals is case sensitive.
        if (scaleTypes != null)
            this.scaleTypes = scaleTypes;
        else
            this.scaleTypes.clear();
    }
    
    /**
     * @return true if contains scaleTypes
     */
    @JsonIgnore
    public boolean hasScaleTypes()
    {
        return !this.scaleTypes.isEmpty();
    }    

    /**
     * @return the securityMeasures
     */
    public List<OssSecurityMeasure> getSecurityMeasures() {
        return securityMeasures;
    }

    /**
     * @param securityMeasures the securityMeasures to set
     */
    public void setSecurityMeasures(List<OssSecurityMeasure> securityMeasures) {
        // Stores the reference given, so the caller's later edits to that list show up in the
        // serialized message.
        if (securityMeasures != null)
            this.securityMeasures = securityMeasures;
        else
            this.securityMeasures.clear();
    }
    
    /**
     * @return true if contains securityMeasures
     */
    @JsonIgnore
    public boolean hasSecurityMeasures()
    {
        return !this.securityMeasures.isEmpty();
    }    

    /**
     * @return the services
     */
    public List<OssService> getServices() {
        return services;
    }

    /**
     * @param services the services to set
     */
    public void setServices(List<OssService> services) {
        // Services are routed by the "OssService" string, which differs from "OssServiceResult"
        // and "OssServiceType", so each lands in its own list.
        if (services != null)
            this.services = services;
        else
            this.services.clear();
    }

    /**
     * @return true if contains services
     */
    @JsonIgnore
    public boolean hasServices()
    {
        return !this.services.isEmpty();
    }    
    
    /**
     * @return the serviceResults
     */
    public List<OssServiceResult> getServiceResults() {
        return serviceResults;
    }

    /**
     * @param serviceResults the serviceResults to set
     */
    public void setServiceResults(List<OssServiceResult> serviceResults) {
        // getSyncItems emits serviceResults after serviceTypes and serviceTypeProfileRels,
        // although the fields and getSize list it before them.
        if (serviceResults != null)
            this.serviceResults = serviceResults;
        else
            this.serviceResults.clear();
    }
    
    /**
     * @return true if contains serviceResults
     */
    @JsonIgnore
    public boolean hasServiceResults()
    {
        return !this.serviceResults.isEmpty();
    }    

    /**
     * @return the serviceTypes
     */
    public List<OssServiceType> getServiceTypes() {
        return serviceTypes;
    }

    /**
     * @param serviceTypes the serviceTypes to set
     */
    public void setServiceTypes(List<OssServiceType> serviceTypes) {
        // An empty list argument clears the content just as null does, but through replacement
        // rather than clear, so the previously held list object is left unchanged.
        if (serviceTypes != null)
            this.serviceTypes = serviceTypes;
        else
            this.serviceTypes.clear();
    }
    
    /**
     * @return true if contains serviceTypes
     */
    @JsonIgnore
    public boolean hasServiceTypes()
    {
        return !this.serviceTypes.isEmpty();
    }    

    /**
     * @return the serviceTypeProfileRels
     */
    public List<OssServiceTypeProfileRel> getServiceTypeProfileRels() {
        return serviceTypeProfileRels;
    }

    /**
     * @param serviceTypeProfileRels the serviceTypeProfileRels to set
     */
    public void setServiceTypeProfileRels(List<OssServiceTypeProfileRel> serviceTypeProfileRels) {
        // Backs the "OssServiceTypeProfileRel" branch of setSyncItems and is flattened right after
        // serviceTypes.
        if (serviceTypeProfileRels != null)
            this.serviceTypeProfileRels = serviceTypeProfileRels;
        else
            this.serviceTypeProfileRels.clear();
    }

    /**
     * @return true if contains serviceTypeProfileRels
     */
    @JsonIgnore
    public boolean hasServiceTypeProfileRels()
    {
        return !this.serviceTypeProfileRels.isEmpty();
    }    
    
    /**
     * @return the turns
     */
    public List<OssTurn> getTurns() {
        return turns;
    }

    /**
     * @param turns the turns to set
     */
    public void setTurns(List<OssTurn> turns) {
        // Turns follow serviceResults in the flattened order and precede users.
        if (turns != null)
            this.turns = turns;
        else
            this.turns.clear();
    }

    /**
     * @return true if contains turns
     */
    @JsonIgnore
    public boolean hasTurns()
    {
        return !this.turns.isEmpty();
    }    
    
    /**
     * @return the users
     */
    public List<OssUser> getUsers() {
        return users;
    }

    /**
     * @param users the users to set
     */
    public void setUsers(List<OssUser> users) {
        // A null argument keeps the same list object and empties it, so a reference obtained
        // earlier from getUsers stays valid but now shows no users.
        if (users != null)
            this.users = users;
        else
            this.users.clear();
    }
    
    /**
     * @return true if contains users
     */
    @JsonIgnore
    public boolean hasUsers()
    {
        return !this.users.isEmpty();
    }    

    /**
     * @return the zones
     */
    public List<OssZone> getZones() {
        return zones;
    }

    /**
     * @param zones the zones to set
     */
    public void setZones(List<OssZone> zones) {
        // Receives "OssZone" items; "OssZoneGroup" and "OssZoneRel" items are routed to their own
        // lists.
        if (zones != null)
            this.zones = zones;
        else
            this.zones.clear();
    }

    /**
     * @return true if contains zones
     */
    @JsonIgnore
    public boolean hasZones()
    {
        return !this.zones.isEmpty();
    }    

    /**
     * @return the zoneGroups
     */
    public List<OssZoneGroup> getZoneGroups() {
        return zoneGroups;
    }

    /**
     * @param zoneGroups the zoneGroups to set
     */
    public void setZoneGroups(List<OssZoneGroup> zoneGroups) {
        // Zone groups come between zones and zoneRels in the flattened list.
        if (zoneGroups != null)
            this.zoneGroups = zoneGroups;
        else
            this.zoneGroups.clear();
    }
    
    /**
     * @return true if contains zoneGroups
     */
    @JsonIgnore
    public boolean hasZoneGroups()
    {
        return !this.zoneGroups.isEmpty();
    } 
    
    /**
     * @return the zoneRels
     */
    public List<OssZoneRel> getZoneRels() {
        return zoneRels;
    }

    /**
     * @param zoneRels the zoneRels to set
     */
    public void setZoneRels(List<OssZoneRel> zoneRels) {
        // Holds items typed "OssZoneRel", flattened just before scaleIndexes, the last block.
        if (zoneRels != null)
            this.zoneRels = zoneRels;
        else
            this.zoneRels.clear();
    }

    /**
     * @return true if contains scaleIndexes
     */
    @JsonIgnore
    public boolean hasScaleIndexes()
    {
        // Reads scaleIndexes, the last list added by getSyncItems and summed by getSize.
        return !this.scaleIndexes.isEmpty();
    } 

    /**
     * @return the scaleIndexes
     */
    public List<OssScaleIndex> getScaleIndexes() {
        return scaleIndexes;
    }

    /**
     * @param scaleIndexes the scaleIndexes to set
     */
    public void setScaleIndexes(List<OssScaleIndex> scaleIndexes) {
        // Stores the reference or clears the current list on null, like every other list setter,
        // so scaleIndexes is never null.
        if (scaleIndexes != null)
            this.scaleIndexes = scaleIndexes;
        else
            this.scaleIndexes.clear();
    }
    
    /**
     * @return true if contains zoneRels
     */
    @JsonIgnore
    public boolean hasZoneRels()
    {
        // Reads zoneRels directly; the field cannot be null because setZoneRels never assigns
        // null.
        return !this.zoneRels.isEmpty();
    }    
  
    @Override
    public Integer getSyncMode() {
        // Returns null when no mode has been set.
        return syncMode;
    }

    @Override
    public void setSyncMode(Integer mode) {
        syncMode = mode;
    }

    @Override
    public SyncContext getSyncContext() {
        return context;
    }

    @Override
    @JsonDeserialize(as=OssSyncContext.class)
    public void setSyncContext(SyncContext context) {
        this.context = (OssSyncContext)context;
    }

    @Override
    public SyncStaticContext getSyncStaticContext() {
        return staticContext;
    }

    /**
     * Same pattern: Jackson builds an OssSyncStaticContext, and any other SyncStaticContext
     * implementation fails the cast.
     */
    @Override
    @JsonDeserialize(as=OssSyncStaticContext.class)
    public void setSyncStaticContext(SyncStaticContext context) {
        this.staticContext = (OssSyncStaticContext)context;
    }
    
    @Override
    public SyncRemoteContext getSyncRemoteContext() {
        return remoteContext;
    }

    /**
     * Jackson is told to build an OssSyncRemoteContext; passing another implementation directly
     * throws ClassCastException.
     */
    @Override
    @JsonDeserialize(as=OssSyncRemoteContext.class)
    public void setSyncRemoteContext(SyncRemoteContext context) {
        this.remoteContext = (OssSyncRemoteContext)context;
    }

    @Override
    public SyncParameters getSyncParameters() {
        return syncParameters;
    }

    /**
     * Jackson deserializes into OssSyncParameters; a non-Oss SyncParameters passed directly fails
     * the cast, while null is kept as null.
     */
    @Override
    @JsonDeserialize(as=OssSyncParameters.class)
    public void setSyncParameters(SyncParameters parameters) {
        this.syncParameters = (OssSyncParameters)parameters;
    }

    @Override
    @JsonIgnore
    public Collection<OssSyncItem> getSyncItems() {
        // getSize returns the exact total, so the ArrayList is sized once and addAll never has to
        // grow it. Example: 3 aids and 2 meals give capacity 5.
        List<OssSyncItem> items = new ArrayList<>(this.getSize());
        
        // Each list is appended as one block in this fixed order. The result is a new list, so
        // changes to it leave the fields untouched, though the item objects themselves are shared.
        items.addAll(aids);
        items.addAll(allergies);
        items.addAll(beacons);
        items.addAll(diaryEntries);
        items.addAll(diaryProfileRel);
        items.addAll(diaryGroups);
        items.addAll(diaryGroupRels);
        items.addAll(diets);
        items.addAll(documents);
        items.addAll(guests);
        items.addAll(incontinenceDevices);
        items.addAll(maintenances);
        items.addAll(meals);
        items.addAll(mealHowEat);
        items.addAll(mealTypes);
        items.addAll(mealWhereEat);
        items.addAll(news);
        items.addAll(phoneReferences);
        items.addAll(scales);
        items.addAll(scaleAnswers);
        items.addAll(scaleObservations);
        items.addAll(scaleQuestions);
        items.addAll(scaleTypes);
        items.addAll(securityMeasures);
        items.addAll(services);
        // Here serviceTypes and serviceTypeProfileRels come before serviceResults, unlike the
        // field declarations and getSize.
        items.addAll(serviceTypes);
        items.addAll(serviceTypeProfileRels);
        items.addAll(serviceResults);
        items.addAll(turns);
        items.addAll(users);
        items.addAll(zones);
        items.addAll(zoneGroups);
        items.addAll(zoneRels);
        // scaleIndexes goes last, so it ends the flattened list.
        items.addAll(scaleIndexes);
        
        return items;
    }

    @Override
    @JsonIgnore
    public void setSyncItems(Collection<OssSyncItem> items)
    {
        // Items are appended to the lists already held and nothing is cleared first, so calling
        // this twice with the same collection stores each item twice. A null collection or a null
        // element throws NullPointerException.
        for(OssSyncItem item : items)
        {
            // Routing depends only on this string, not on the runtime class. A null type matches
            // no branch, because equals is called on the literal.
            String type = item.getType();
            
            // Each branch compares the type with equals and casts to the matching class; an item
            // whose string names a class it is not an instance of throws ClassCastException.
            // Example: an item reporting "OssMeal" is cast to OssMeal and added to meals.
            if ("OssAid".equals(type)) {
                aids.add((OssAid)item);
            } else if ("OssAllergy".equals(type)) {
                allergies.add((OssAllergy)item);
            } else if ("OssBeacon".equals(type)) { 
                beacons.add((OssBeacon)item);
            } else if ("OssDiaryEntry".equals(type)) {
                diaryEntries.add((OssDiaryEntry)item);
            } else if ("OssDiaryProfileRel".equals(type)) {
                diaryProfileRel.add((OssDiaryProfileRel)item);
            } else if ("OssDiaryGroup".equals(type)) {
                diaryGroups.add((OssDiaryGroup)item);
            } else if ("OssDiaryGroupRel".equals(type)) {
                diaryGroupRels.add((OssDiaryGroupRel)item);
            } else if ("OssDiet".equals(type)) {
                diets.add((OssDiet)item);    
            } else if ("OssDocument".equals(type)) {
                documents.add((OssDocument)item); 
            } else if ("OssGuest".equals(type)) {
                guests.add((OssGuest)item); 
            } else if ("OssIncontinenceDevice".equals(type)) {
                incontinenceDevices.add((OssIncontinenceDevice)item); 
            } else if ("OssMaintenance".equals(type)) {
                maintenances.add((OssMaintenance)item); 
            } else if ("OssMeal".equals(type)) {
                meals.add((OssMeal)item);    
            } else if ("OssMealHowEat".equals(type)) {
                mealHowEat.add((OssMealHowEat)item);  
            } else if ("OssMealType".equals(type)) {
                mealTypes.add((OssMealType)item); 
            } else if ("OssMealWhereEat".equals(type)) {
                mealWhereEat.add((OssMealWhereEat)item);  
            } else if ("OssNews".equals(type)) {
                news.add((OssNews)item); 
            } else if ("OssPhoneReferences".equals(type)) {
                phoneReferences.add((OssPhoneReferences)item);  
            } else if ("OssScale".equals(type)) {
                scales.add((OssScale)item); 
            } else if ("OssScaleAnswer".equals(type)) {
                scaleAnswers.add((OssScaleAnswer)item);  
            } else if ("OssScaleQuestion".equals(type)) {
                // The question check comes before the observation check here, the reverse of the
                // field order; since each string is compared exactly, the order of checks changes
                // no result.
                scaleQuestions.add((OssScaleQuestion)item);
            } else if ("OssScaleObservation".equals(type)) {
                scaleObservations.add((OssScaleObservation)item);
            } else if ("OssScaleType".equals(type)) {
                scaleTypes.add((OssScaleType)item);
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
            } else if ("OssScaleIndex".equals(type)) {
                // A type string matching none of the thirty-four branches falls through, and the
                // item is dropped without error or record.
                scaleIndexes.add((OssScaleIndex)item);    
            }
        }
    }

    /**
     * Sums the same thirty-four lists that getSyncItems concatenates, so the capacity hint equals
     * the final item count; a list added to one of them has to be added to the other too.
     */
    @JsonIgnore
    private int getSize() {
        // No null checks are needed, because no list setter ever stores null.
        return aids.size()
                + allergies.size() 
                + beacons.size()
                + diaryEntries.size()
                + diaryProfileRel.size()
                + diaryGroups.size()
                + diaryGroupRels.size()
                + diets.size()
                + documents.size()
                + guests.size()
                + incontinenceDevices.size()
                + maintenances.size()
                + meals.size()
                + mealHowEat.size()
                + mealTypes.size()
                + mealWhereEat.size()
                + news.size()
                + phoneReferences.size()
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
                + zoneRels.size()
                + scaleIndexes.size()
                ;
    }
}
