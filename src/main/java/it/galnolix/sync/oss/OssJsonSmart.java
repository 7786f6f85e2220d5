/*
 * Holds one sync message as sixteen typed lists of items plus a context, static context, remote
 * context, parameters and a mode, shaped so Jackson can read it from and write it to JSON. Each
 * list starts empty, and its setter never stores null, so the has methods and getSyncItems can
 * read every list without null checks. getSyncItems flattens the lists into one collection in a
 * fixed type order. setSyncItems does the reverse, sending each item to the list that matches its
 * type string and appending to what is already there.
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
 * JSON properties with no matching setter are skipped instead of failing deserialization, so input
 * with extra fields still loads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
public class OssJsonSmart implements SyncMessage<OssSyncItem> {

	/**
	 * The context fields use the concrete Oss types, while the interface setters take the general
	 * types and cast on the way in.
	 */
	private OssSyncContext context;
	private OssSyncRemoteContext remoteContext;
	private OssSyncStaticContext staticContext;
	private Integer syncMode;
	private OssSyncParameters syncParameters;

	/**
	 * Lists start empty, not null, so a message whose JSON omits a property still yields an empty
	 * list for it.
	 */
	private List<OssDiaryEntry> diaryEntries = new ArrayList<OssDiaryEntry>();
	private List<OssDiaryProfileRel> diaryProfileRel = new ArrayList<OssDiaryProfileRel>();
	private List<OssGuest> guests = new ArrayList<OssGuest>();
	private List<OssNfc> nfcs = new ArrayList<OssNfc>();
	private List<OssService> services = new ArrayList<OssService>();
	private List<OssServiceResult> serviceResults = new ArrayList<OssServiceResult>();
	private List<OssServiceType> serviceTypes = new ArrayList<OssServiceType>();
	private List<OssServiceTypeProfileRel> serviceTypeProfileRels = new ArrayList<OssServiceTypeProfileRel>();
	private List<OssTurn> turns = new ArrayList<OssTurn>();
	private List<OssUser> users = new ArrayList<OssUser>();
	private List<OssZone> zones = new ArrayList<OssZone>();
	private List<OssZoneGroup> zoneGroups = new ArrayList<OssZoneGroup>();
	private List<OssZoneRel> zoneRels = new ArrayList<OssZoneRel>();
	private List<OssMaintenance> maintenances = new ArrayList<>();
	private List<OssNews> news = new ArrayList<>();
	private List<OssDocument> documents = new ArrayList<>();

	public OssJsonSmart() {
	}

	public List<OssDiaryEntry> getDiaryEntries() {
		return diaryEntries;
	}

	/**
	 * A non-null argument is stored as it is, with no copy, so the caller and this message then
	 * share one list and later changes on either side show on both.
	 */
	public void setDiaryEntries(List<OssDiaryEntry> diaryEntries) {
		if (diaryEntries != null) {
			this.diaryEntries = diaryEntries;
		} else {
			// Null clears the current list in place instead of being stored, which keeps the rule
			// that no list field is ever null; a JSON null for this property therefore ends as an
			// empty list.
			this.diaryEntries.clear();
		}
	}

	/**
	 * Kept out of Jackson's mapping so it is never written as a JSON property.
	 */
	@JsonIgnore
	public boolean hasDiaryEntries() {
		return !diaryEntries.isEmpty();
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
		return !diaryProfileRel.isEmpty();
	}

	public List<OssGuest> getGuests() {
		return guests;
	}

	public void setGuests(List<OssGuest> guests) {
		if (guests != null)
			this.guests = guests;
		else
			this.guests.clear();
	}

	@JsonIgnore
	public boolean hasGuests() {
		return !guests.isEmpty();
	}

	public List<OssDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(List<OssDocument> documents) {
		if (documents != null)
			this.documents = documents;
		else
			this.documents.clear();
	}

	@JsonIgnore
	public boolean hasDocuments() {
		return !documents.isEmpty();
	}

	public List<OssNews> getNews() {
		return news;
	}

	public void setNews(List<OssNews> news) {
		if (news != null)
			this.news = news;
		else
			this.news.clear();
	}

	@JsonIgnore
	public boolean hasNews() {
		return !news.isEmpty();
	}

	public List<OssMaintenance> getMaintenances() {
		return maintenances;
	}

	public void setMaintenances(List<OssMaintenance> maintenances) {
		if (maintenances != null)
			this.maintenances = maintenances;
		else
			this.maintenances.clear();
	}

	@JsonIgnore
	public boolean hasMaintenances() {
		return !maintenances.isEmpty();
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
		return !nfcs.isEmpty();
	}

	public List<OssService> getServices() {
		return services;
	}

	public void setServices(List<OssService> services) {
		if (services != null)
			this.services = services;
		else
			this.services.clear();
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
		if (users != null)
			this.users = users;
		else
			this.users.clear();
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
	 * Boxed, so it stays null until set; a caller that unboxes it must handle that case.
	 */
	@Override
	public Integer getSyncMode() {
		return this.syncMode;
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
	 * The parameter is an interface, so this tells Jackson which concrete class to build from the
	 * JSON object before calling the setter.
	 */
	@Override
	@JsonDeserialize(as = OssSyncContext.class)
	public void setSyncContext(SyncContext context) {
		// A null argument passes the cast and is stored; any implementation other than the Oss one
		// throws ClassCastException here.
		this.context = (OssSyncContext) context;
	}

	@Override
	public SyncStaticContext getSyncStaticContext() {
		return staticContext;
	}

	@Override
	@JsonDeserialize(as = OssSyncStaticContext.class)
	public void setSyncStaticContext(SyncStaticContext context) {
		// Same cast rule as the sync context: null is stored, a different static context
		// implementation throws.
		this.staticContext = (OssSyncStaticContext) context;
	}

	@Override
	public SyncRemoteContext getSyncRemoteContext() {
		return remoteContext;
	}

	@Override
	@JsonDeserialize(as = OssSyncRemoteContext.class)
	public void setSyncRemoteContext(SyncRemoteContext context) {
		this.remoteContext = (OssSyncRemoteContext) context;
	}

	@Override
	public SyncParameters getSyncParameters() {
		return syncParameters;
	}

	@Override
	@JsonDeserialize(as = OssSyncParameters.class)
	public void setSyncParameters(SyncParameters parameters) {
		// Parameters follow the same pattern; the stored field is always either null or the Oss
		// parameters type.
		this.syncParameters = (OssSyncParameters) parameters;
	}

	/**
	 * Ignored by Jackson so the flattened view is not serialized next to the typed lists it is
	 * built from.
	 */
	@Override
	@JsonIgnore
	public Collection<OssSyncItem> getSyncItems() {
		// getSize only sets the starting capacity; the list still grows as needed, so every
		// element of every list is returned regardless of that number.
		List<OssSyncItem> list = new ArrayList<OssSyncItem>(getSize());
		// Items come out grouped by type in this order, each group in its own list order; with two
		// guests and one zone and all else empty, the result is guest1, guest2, zone1.
		list.addAll(diaryEntries);
		list.addAll(diaryProfileRel);
		list.addAll(guests);
		list.addAll(maintenances);
		list.addAll(news);
		list.addAll(documents);
		list.addAll(nfcs);
		list.addAll(services);
		list.addAll(serviceResults);
		list.addAll(serviceTypes);
		list.addAll(serviceTypeProfileRels);
		list.addAll(turns);
		list.addAll(users);
		list.addAll(zones);
		list.addAll(zoneGroups);
		list.addAll(zoneRels);
		return list;
	}

	/**
	 * Ignored by Jackson so an incoming JSON property is never routed through this method; it is
	 * meant for code that already holds a mixed collection.
	 */
	@Override
	@JsonIgnore
	public void setSyncItems(Collection<OssSyncItem> collection) {
		// Items are appended to the current lists, which are not cleared first, so calling this
		// twice with the same collection stores each item twice. A null collection throws
		// NullPointerException.
		for (OssSyncItem item : collection) {
			// Matching is by exact, case-sensitive string; a null or unrecognized type matches no
			// branch and the item is silently dropped.
			String type = item.getType();
			if ("OssDiaryEntry".equals(type)) {
				// The cast trusts the type string: an item reporting "OssDiaryEntry" that is some
				// other class throws ClassCastException here, after earlier items were already
				// added.
				diaryEntries.add((OssDiaryEntry) item);
			} else if ("OssDiaryProfileRel".equals(type)) {
				diaryProfileRel.add((OssDiaryProfileRel) item);
			} else if ("OssGuest".equals(type)) {
				guests.add((OssGuest) item);
			} else if ("OssMaintenance".equals(type)) {
				maintenances.add((OssMaintenance) item);
			} else if ("OssNews".equals(type)) {
				news.add((OssNews) item);
			} else if ("OssDocument".equals(type)) {
				documents.add((OssDocument) item);
			} else if ("OssNfc".equals(type)) {
				nfcs.add((OssNfc) item);
			} else if ("OssService".equals(type)) {
				services.add((OssService) item);
			} else if ("OssServiceResult".equals(type)) {
				serviceResults.add((OssServiceResult) item);
			} else if ("OssServiceType".equals(type)) {
				serviceTypes.add((OssServiceType) item);
			} else if ("OssServiceTypeProfileRel".equals(type)) {
				serviceTypeProfileRels.add((OssServiceTypeProfileRel) item);
			} else if ("OssTurn".equals(type)) {
				turns.add((OssTurn) item);
			} else if ("OssUser".equals(type)) {
				users.add((OssUser) item);
			} else if ("OssZone".equals(type)) {
				zones.add((OssZone) item);
			} else if ("OssZoneGroup".equals(type)) {
				zoneGroups.add((OssZoneGroup) item);
			} else if ("OssZoneRel".equals(type)) {
				// Once an item lands in a list, getSyncItems returns it again in that list's
				// group, so a mixed collection passed in comes back regrouped by type.
				zoneRels.add((OssZoneRel) item);
			}
		}
	}

	/**
	 * Used only as the initial capacity in getSyncItems, which keeps adding items past this count
	 * when needed.
	 */
	@JsonIgnore
	private int getSize() {
		return diaryEntries.size() + services.size() + diaryProfileRel.size() + guests.size() + maintenances.size()
				+ news.size() + documents.size() + nfcs.size() + serviceResults.size() + serviceTypes.size()
				+ turns.size() + users.size() + zones.size() + zoneGroups.size() + zoneRels.size();
	}
}
