/*
 * Carries one synchronisation message as a Jackson-mapped bean: context objects, a sync mode,
 * parameters and 25 per-type item lists, each written under its own JSON property. getSyncItems
 * flattens all lists into a single collection in a fixed type order, and setSyncItems routes a
 * flat collection back into the lists by each item's getType() string, appending rather than
 * replacing. Every list field starts empty and no setter stores null, so the has* checks and the
 * flattening call methods on them without null checks. Setters keep the caller's list reference,
 * so later appends through setSyncItems land in that caller-supplied list.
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
 * Unknown JSON properties are dropped during deserialisation instead of raising an error, so a
 * payload carrying fields this class has no setter for still maps.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OssJsonSmart implements SyncMessage<OssSyncItem> {

    /**
     * The contexts are held as their Oss-specific types; the interface setters below cast into
     * these, and the getters hand them back widened to the base sync types.
     */
    private SyncContextOss context;
    private SyncRemoteContextOss remoteContext;
    private SyncStaticContextOss staticContext;
    /**
     * Boxed, so it stays null until set; the value is passed through unchanged and is not checked
     * here.
     */
    private Integer syncMode;
    private OssSyncParameters syncParameters;

    /**
     * Each list begins empty, and every setter either installs a non-null list or clears the
     * current one, which keeps every list field non-null for the has* methods, getSyncItems and
     * getSize.
     */
    private List<OssDiaryEntry> diaryEntries = new ArrayList<>();
    private List<OssDiaryGroup> diaryGroup = new ArrayList<>();
    private List<OssDiaryGroupRel> diaryGroupRel = new ArrayList<>();
    private List<OssDiaryProfileRel> diaryProfileRel = new ArrayList<>();
    private List<OssDocument> documents = new ArrayList<>();
    private List<OssGuest> guests = new ArrayList<>();
    private List<OssMaintenance> maintenances = new ArrayList<>();
    private List<OssNews> news = new ArrayList<>();
    private List<OssNfc> nfcs = new ArrayList<>();
    private List<OssProfilePhoto> profilePhoto = new ArrayList<>();
    private List<OssService> services = new ArrayList<>();
    private List<OssServiceResult> serviceResults = new ArrayList<>();
    private List<OssServiceType> serviceTypes = new ArrayList<>();
    private List<OssServiceTypeProfileRel> serviceTypeProfileRels = new ArrayList<>();
    private List<OssServiceExecutor> serviceExecutors = new ArrayList<>();
    private List<OssTurn> turns = new ArrayList<>();
    private List<OssUser> users = new ArrayList<>();
    private List<OssZone> zones = new ArrayList<>();
    private List<OssZoneGroup> zoneGroups = new ArrayList<>();
    private List<OssZoneRel> zoneRels = new ArrayList<>();
    private List<OssAlert> alerts = new ArrayList<>();
    private List<OssSecurityMeasure> securityMeasures = new ArrayList<>();
    private List<OssAid> aids = new ArrayList<>();
    private List<OssPhoneReferences> phoneReferences = new ArrayList<>();
    private List<OssIncontinenceDevice> incontinenceDevices = new ArrayList<>();

    public List<OssIncontinenceDevice> getIncontinenceDevices() {
        return incontinenceDevices;
    }

    /**
     * Null is replaced by a fresh empty list, leaving any list installed earlier untouched; phone
     * references, aids and security measures follow this same rule, unlike the other setters,
     * which clear the held list in place.
     */
    public void setIncontinenceDevices(List<OssIncontinenceDevice> incontinenceDevices) {
        this.incontinenceDevices = incontinenceDevices == null ? new ArrayList<>() : incontinenceDevices;
    }
    /**
     * Kept out of JSON; true once at least one device is held, relying on the field never being
     * null. The other has* methods below work the same way for their own lists.
     */
    @JsonIgnore
    public boolean hasIncontinenceDevices(){
        return !this.incontinenceDevices.isEmpty();
    }

    public void setPhoneReferences(List<OssPhoneReferences> phoneReferences) {
        this.phoneReferences = phoneReferences == null ? new ArrayList<>() : phoneReferences;
    }
    @JsonIgnore
    public boolean hasPhoneReferences(){
        return !this.phoneReferences.isEmpty();
    }

    public List<OssPhoneReferences> getPhoneReferences() {
        return phoneReferences;
    }



    public List<OssAid> getAids() {
        return aids;
    }

    public void setAids(List<OssAid> aids) {
        this.aids = aids == null ? new ArrayList<>() : aids;
    }

    @JsonIgnore
    public boolean hasAids() {
        return !this.aids.isEmpty();
    }


    public List<OssSecurityMeasure> getSecurityMeasures() {
        return securityMeasures;
    }

    public void setSecurityMeasures(List<OssSecurityMeasure> securityMeasures) {
        this.securityMeasures = securityMeasures == null ? new ArrayList<>() : securityMeasures;
    }

    @JsonIgnore
    public boolean hasSecurityMeasures() {
        return !this.securityMeasures.isEmpty();
    }

    public List<OssDiaryEntry> getDiaryEntries() {
        return diaryEntries;
    }

    /**
     * A non-null argument is stored by reference, not copied, so later changes made through either
     * side are shared. Null instead empties the list currently held, in place, so a list passed in
     * earlier or taken from getDiaryEntries is emptied as well. The remaining per-type setters
     * below follow this same pattern.
     */
    public void setDiaryEntries(List<OssDiaryEntry> diaryEntries) {
        if (diaryEntries != null) {
            this.diaryEntries = diaryEntries;
        } else {
            this.diaryEntries.clear();
        }
    }

    @JsonIgnore
    public boolean hasDiaryEntries() {
        return !this.diaryEntries.isEmpty();
    }

    public List<OssDiaryGroup> getDiaryGroup() {
        return diaryGroup;
    }

    public void setDiaryGroups(List<OssDiaryGroup> diaryGroup) {
        if (diaryGroup != null) {
            this.diaryGroup = diaryGroup;
        } else {
            this.diaryGroup.clear();
        }
    }

    @JsonIgnore
    public boolean hasDiaryGroups() {
        return !this.diaryGroup.isEmpty();
    }

    public List<OssDiaryGroupRel> getDiaryGroupRel() {
        return diaryGroupRel;
    }

    public void setDiaryGroupRel(List<OssDiaryGroupRel> diaryGroupRel) {
        if (diaryGroupRel != null) {
            this.diaryGroupRel = diaryGroupRel;
        } else {
            this.diaryGroupRel.clear();
        }
    }

    @JsonIgnore
    public boolean hasDiaryGroupRel() {
        return !this.diaryGroupRel.isEmpty();
    }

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
        return !this.diaryProfileRel.isEmpty();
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
        return !this.guests.isEmpty();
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
        return !this.documents.isEmpty();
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
        return !this.news.isEmpty();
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
        return !this.maintenances.isEmpty();
    }

    public List<OssNfc> getNfcs() {
        return nfcs;
    }

    public void setNfcs(List<OssNfc> nfcs) {
        if (nfcs != null) {
            this.nfcs = nfcs;
        } else {
            this.nfcs.clear();
        }
    }

    @JsonIgnore
    public boolean hasNfcs() {
        return !this.nfcs.isEmpty();
    }

    public List<OssProfilePhoto> getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(List<OssProfilePhoto> profilePhoto) {
        if (profilePhoto != null) {
            this.profilePhoto = profilePhoto;
        } else {
            this.profilePhoto.clear();
        }
    }

    @JsonIgnore
    public boolean hasProfilePhoto() {
        return !this.profilePhoto.isEmpty();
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
        return !this.services.isEmpty();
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
        return !this.serviceResults.isEmpty();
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
        return !this.serviceTypes.isEmpty();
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
        return !this.serviceTypeProfileRels.isEmpty();
    }

    public List<OssServiceExecutor> getServiceExecutors() {
        return serviceExecutors;
    }

    public void setServiceExecutors(List<OssServiceExecutor> serviceExecutors) {
        if (serviceExecutors != null) {
            this.serviceExecutors = serviceExecutors;
        } else {
            this.serviceExecutors.clear();
        }
    }

    @JsonIgnore
    public boolean hasServiceExecutors() {
        return !this.serviceExecutors.isEmpty();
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
        return !this.turns.isEmpty();
    }

    public List<OssUser> getUsers() {
        return users;
    }

    /**
     * Whichever list is installed here is the one that a later setSyncItems appends OssUser items
     * into, so a caller who passed its own list sees those additions.
     */
    public void setUsers(List<OssUser> users) {
        if (users != null) {
            this.users = users;
        } else {
            this.users.clear();
        }
    }

    @JsonIgnore
    public boolean hasUsers() {
        return !this.users.isEmpty();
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
        return !this.zones.isEmpty();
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
        return !this.zoneGroups.isEmpty();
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
        return !this.zoneRels.isEmpty();
    }

    public List<OssAlert> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<OssAlert> alerts) {
        if (alerts != null) {
            this.alerts = alerts;
        } else {
            this.alerts.clear();
        }
    }

    @JsonIgnore
    public boolean hasAlerts() {
        return !this.alerts.isEmpty();
    }

    @Override
    public Integer getSyncMode() {
        return syncMode;
    }

    @Override
    public void setSyncMode(Integer syncMode) {
        this.syncMode = syncMode;
    }

    /**
     * Returns the stored SyncContextOss widened to the interface type, or null if it was never
     * set.
     */
    @Override
    public SyncContext getSyncContext() {
        return context;
    }

    @Override
    @JsonDeserialize(as = SyncContextOss.class)
    public void setSyncContext(SyncContext syncContext) {
        this.context = (SyncContextOss) syncContext;
    }
    
    @Override
    public SyncStaticContext getSyncStaticContext() {
        return staticContext;
    }

    /**
     * Same pattern as the context setter: Jackson builds a SyncStaticContextOss, and any other
     * implementation fails the cast.
     */
    @Override
    @JsonDeserialize(as = SyncStaticContextOss.class)
    public void setSyncStaticContext(SyncStaticContext syncStaticContext) {
        this.staticContext = (SyncStaticContextOss) syncStaticContext;
    }
    
    @Override
    public SyncRemoteContext getSyncRemoteContext() {
        return remoteContext;
    }

    /**
     * Same pattern: Jackson builds a SyncRemoteContextOss, and any other implementation passed
     * directly throws ClassCastException.
     */
    @Override
    @JsonDeserialize(as = SyncRemoteContextOss.class)
    public void setSyncRemoteContext(SyncRemoteContext syncRemoteContext) {
        this.remoteContext = (SyncRemoteContextOss) syncRemoteContext;
    }
    
    @Override
    public SyncParameters getSyncParameters() {
        return syncParameters;
    }

    /**
     * Same pattern: Jackson builds OssSyncParameters for the interface-typed argument, and other
     * implementations fail the cast.
     */
    @Override
    @JsonDeserialize(as = OssSyncParameters.class)
    public void setSyncParameters(SyncParameters syncParameters) {
        this.syncParameters = (OssSyncParameters) syncParameters;
    }
    
    
    /**
     * Excluded from JSON so the flattened view is not written next to the per-type properties that
     * already carry the same items.
     */
    @JsonIgnore
    @Override
    public Collection<OssSyncItem> getSyncItems() {
        // The size from getSize is only a starting capacity; addAll grows the list as needed, so
        // the result holds every item regardless of that figure.
        List<OssSyncItem> syncItems = new ArrayList<>(this.getSize());
        // Lists are concatenated in this fixed order and each keeps its own internal order; for
        // example two users U1, U2 and one alert A yield [U1, U2, A], since users are added before
        // alerts. The returned list is new, but its elements are the same objects held in the
        // fields.
        syncItems.addAll(this.diaryEntries);
        syncItems.addAll(this.diaryGroup);
        syncItems.addAll(this.diaryGroupRel);
        syncItems.addAll(this.diaryProfileRel);
        syncItems.addAll(this.guests);
        syncItems.addAll(this.maintenances);
        syncItems.addAll(this.news);
        syncItems.addAll(this.documents);
        syncItems.addAll(this.nfcs);
        syncItems.addAll(this.profilePhoto);
        syncItems.addAll(this.services);
        syncItems.addAll(this.serviceResults);
        syncItems.addAll(this.serviceTypes);
        syncItems.addAll(this.serviceTypeProfileRels);
        syncItems.addAll(this.serviceExecutors);
        syncItems.addAll(this.turns);
        syncItems.addAll(this.users);
        syncItems.addAll(this.zones);
        syncItems.addAll(this.zoneGroups);
        syncItems.addAll(this.zoneRels);
        syncItems.addAll(this.alerts);
        syncItems.addAll(this.phoneReferences);
        syncItems.addAll(this.aids);
        syncItems.addAll(this.incontinenceDevices);
        syncItems.addAll(this.securityMeasures);
        return syncItems;
    }

    /**
     * Kept out of JSON binding. Items are added to what is already held, never replacing it:
     * calling setSyncItems(getSyncItems()) on the same message doubles every list, so rebuild from
     * an empty message. A null collection or a null element throws NullPointerException from the
     * loop or from getType().
     */
    @JsonIgnore
    @Override
    public void setSyncItems(Collection<OssSyncItem> syncItems) {
        // items are appended to the list matching their declared type name; unknown types are skipped
        for (OssSyncItem syncItem : syncItems) {
            // Routing goes by the string from getType(), not by the runtime class, so an item
            // whose getType() names a type it is not fails the cast with ClassCastException, and
            // items routed earlier in the same loop stay added.
            String clsnm = syncItem.getType();
            // Example: items typed OssUser, OssAlert, OssUser end with users gaining two entries
            // and alerts one, each list receiving them in the order met.
            if ("OssAlert".equals(clsnm)) {
                this.alerts.add((OssAlert) syncItem);
            } else if ("OssDiaryEntry".equals(clsnm)) {
                this.diaryEntries.add((OssDiaryEntry) syncItem);
            } else if ("OssDiaryGroup".equals(clsnm)) {
                this.diaryGroup.add((OssDiaryGroup) syncItem);
            } else if ("OssDiaryGroupRel".equals(clsnm)) {
                this.diaryGroupRel.add((OssDiaryGroupRel) syncItem);
            } else if ("OssDiaryProfileRel".equals(clsnm)) {
                this.diaryProfileRel.add((OssDiaryProfileRel) syncItem);
            } else if ("OssGuest".equals(clsnm)) {
                this.guests.add((OssGuest) syncItem);
            } else if ("OssMaintenance".equals(clsnm)) {
                this.maintenances.add((OssMaintenance) syncItem);
            } else if ("OssNews".equals(clsnm)) {
                this.news.add((OssNews) syncItem);
            } else if ("OssDocument".equals(clsnm)) {
                this.documents.add((OssDocument) syncItem);
            } else if ("OssNfc".equals(clsnm)) {
                this.nfcs.add((OssNfc) syncItem);
            } else if ("OssProfilePhoto".equals(clsnm)) {
                this.profilePhoto.add((OssProfilePhoto) syncItem);
            } else if ("OssService".equals(clsnm)) {
                this.services.add((OssService) syncItem);
            } else if ("OssServiceResult".equals(clsnm)) {
                this.serviceResults.add((OssServiceResult) syncItem);
            } else if ("OssServiceType".equals(clsnm)) {
                this.serviceTypes.add((OssServiceType) syncItem);
            } else if ("OssServiceTypeProfileRel".equals(clsnm)) {
                this.serviceTypeProfileRels.add((OssServiceTypeProfileRel) syncItem);
            } else if ("OssServiceExecutor".equals(clsnm)) {
                this.serviceExecutors.add((OssServiceExecutor) syncItem);
            } else if ("OssTurn".equals(clsnm)) {
                this.turns.add((OssTurn) syncItem);
            } else if ("OssUser".equals(clsnm)) {
                this.users.add((OssUser) syncItem);
            } else if ("OssZone".equals(clsnm)) {
                this.zones.add((OssZone) syncItem);
            } else if ("OssZoneGroup".equals(clsnm)) {
                this.zoneGroups.add((OssZoneGroup) syncItem);
            } else if ("OssZoneRel".equals(clsnm)) {
                this.zoneRels.add((OssZoneRel) syncItem);
            } else if ("OssAid".equals(clsnm)) {
                this.aids.add((OssAid) syncItem);
            } else if ("OssPhoneReferences".equals(clsnm)) {
                this.phoneReferences.add((OssPhoneReferences) syncItem);
            } else if ("OssSecurityMeasure".equals(clsnm)) {
                this.securityMeasures.add((OssSecurityMeasure) syncItem);
            }else if ("OssIncontinenceDevice".equals(clsnm)) {
                this.incontinenceDevices.add((OssIncontinenceDevice) syncItem);
            }

        }
    }

    /**
     * Sums list sizes only to presize the list built in getSyncItems; the exact total does not
     * change which items are returned. Example: three diary entries and two users with everything
     * else empty gives 5.
     */
    @JsonIgnore
    private int getSize() {
        return this.diaryEntries.size()
                + +this.diaryGroup.size()
                + this.diaryGroupRel.size()
                + this.diaryProfileRel.size()
                + this.guests.size()
                + this.maintenances.size()
                + this.news.size()
                + this.documents.size()
                + this.nfcs.size()
                + this.profilePhoto.size()
                + this.services.size()
                + this.serviceResults.size()
                + this.serviceTypes.size()
                + this.serviceExecutors.size()
                + this.turns.size()
                + this.users.size()
                + this.zones.size()
                + this.zoneGroups.size()
                + this.zoneRels.size()
                + this.alerts.size()
                + this.phoneReferences.size()
                + this.aids.size()
                + this.incontinenceDevices.size()
                + this.securityMeasures.size()
                ;
    }

}
