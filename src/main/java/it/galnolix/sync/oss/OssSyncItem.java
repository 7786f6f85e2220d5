package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;

/**
 * Base for all oss sync items. An item's identity is its type name (getType) plus its key. The
 * subclass fields play no part in equals, hashCode or compareTo.
 */
public abstract class OssSyncItem implements SyncItem, Comparable<SyncItem>{
	String key;
	SyncItemState syncState;
	Integer lgr;

	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#getKey()
	 */
	@Override
	public String getKey() {
		return key;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#setKey(java.lang.String)
	 */
	@Override
	public void setKey(String key) {
		this.key = key;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#getSyncState()
	 */
	@Override
	public SyncItemState getSyncState() {
		return syncState;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#setSyncState(it.galnolix.sync.SyncItemState)
	 */
	@Override
	public void setSyncState(SyncItemState syncState) {
		this.syncState = syncState;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#getLgr()
	 */
	@Override
	public Integer getLgr() {
		return lgr;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#setLgr(java.lang.Integer)
	 */
	@Override
	public void setLgr(Integer lgr) {
		this.lgr = lgr;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@JsonIgnore
	@Override
	public String toString() {
		return "{" + getType()+ ": "+ "key="+ key+", "+ "sync_status="+ (syncState != null ? syncState.getCode() : null)+"}";
	}

	/**
	 * key and type equality, i.e. two objects are equal if they have the same key and the same type
	 */
	@JsonIgnore
	@Override
	public boolean equals(Object otherObject){
		if (this == otherObject)
			return true;
		else if (!(otherObject instanceof OssSyncItem))
			// it checks as well for nulls
			return false;
		else {
			OssSyncItem other = (OssSyncItem) otherObject;
			return getType().equals(other.getType()) && (key == null ? other.key == null : key.equals(other.key));
		}
	}

	/**
	 * equality between keys and types
	 */
	@JsonIgnore
	@Override
	public int hashCode(){
		// Uses the same two inputs as equals, so equal items get equal hashes. A null key
		// contributes 0, e.g. 31*(31*91 + typeHash) = 31*(2821 + typeHash).
		int result = 91;
		result = 31*result + getType().hashCode();
		result = 31*result + (key!=null?key.hashCode():0);
		return result;
	}

	/**
	 * items are sorted based on types, then keys
	 * 
	 * @param o other item
	 * @return a negative value if this item comes before the other one,
	 *         0 if equal, a positive value otherwise
	 */
	@JsonIgnore
	@Override
	public int compareTo(SyncItem o) {
		// A null argument is rejected with ClassCastException rather than NullPointerException.
		if(o == null){
			throw new ClassCastException("Instances are not comparable");
		}
		// Sorted by type name, then by key within one type. Both keys must be non-null when the
		// types match.
		if(getType().equals(o.getType())){ 
			return key.compareTo(o.getKey());
		}else
			return getType().compareTo(o.getType());
	}
	
	/**
	 * Creates and returns a <i>named</i> OssSyncItem.
	 * 
	 * @param syncItemTypeName name of the concrete OssSyncItem to be created
	 * @return a new instance of OssSyncItem concrete class according to given name
	 * @throws IllegalArgumentException
	 */
	@JsonIgnore
	public static OssSyncItem newSyncItem(String syncItemTypeName)
			throws IllegalArgumentException {
		// Builds an empty item from its exact, case-sensitive type name. A null or unmatched name
		// throws IllegalArgumentException. A new OssSyncItem subclass must be added to this chain,
		// or it cannot be created by name.
		if ("OssAid".equals(syncItemTypeName)) {
			return new OssAid();
		}else if ("OssAllergy".equals(syncItemTypeName)) {
			return new OssAllergy(); 
		}else if ("OssBeacon".equals(syncItemTypeName)) {
			return new OssBeacon(); 
		}else if ("OssDiaryEntry".equals(syncItemTypeName)) {
			return new OssDiaryEntry(); 
		}else if ("OssDiaryProfileRel".equals(syncItemTypeName)) {
			return new OssDiaryProfileRel(); 
		}else if ("OssDiaryGroup".equals(syncItemTypeName)) {
			return new OssDiaryGroup();
		}else if ("OssDiaryGroupRel".equals(syncItemTypeName)) {
			return new OssDiaryGroupRel();
		}else if ("OssDiet".equals(syncItemTypeName)) {
			return new OssDiet(); 
		}else if ("OssDocument".equals(syncItemTypeName)) {
			return new OssDocument();
		}else if ("OssGuest".equals(syncItemTypeName)) {
			return new OssGuest();
		}else if ("OssIncontinenceDevice".equals(syncItemTypeName)) {
			return new OssIncontinenceDevice();
		}else if ("OssMaintenance".equals(syncItemTypeName)) {
			return new OssMaintenance();
		}else if ("OssMeal".equals(syncItemTypeName)) {
			return new OssMeal();
		}else if ("OssMealHowEat".equals(syncItemTypeName)) {
			return new OssMealHowEat();
		}else if ("OssMealType".equals(syncItemTypeName)) {
			return new OssMealType();
		}else if ("OssMealWhereEat".equals(syncItemTypeName)) {
			return new OssMealWhereEat();
		}else if ("OssNews".equals(syncItemTypeName)) {
			return new OssNews();
		}else if ("OssPhoneReferences".equals(syncItemTypeName)) {
			return new OssPhoneReferences();
		}else if ("OssNfc".equals(syncItemTypeName)) {
			return new OssNfc();
		}else if ("OssScale".equals(syncItemTypeName)) {	
			return new OssScale();
		}else if ("OssScaleAnswer".equals(syncItemTypeName)) {	
			return new OssScaleAnswer();
		}else if ("OssScaleObservation".equals(syncItemTypeName)) {	
			return new OssScaleObservation();
		}else if ("OssScaleQuestion".equals(syncItemTypeName)) {	
			return new OssScaleQuestion();
		}else if ("OssScaleType".equals(syncItemTypeName)) {	
			return new OssScaleType();
		}else if ("OssSecurityMeasure".equals(syncItemTypeName)) {
			return new OssSecurityMeasure();
		}else if (OssService.TYPE.equals(syncItemTypeName)) {	
			return new OssService();
		}else if (OssServiceResult.TYPE.equals(syncItemTypeName)) {	
			return new OssServiceResult();
		}else if (OssServiceType.TYPE.equals(syncItemTypeName)) {	
			return new OssServiceType();
		}else if (OssServiceTypeProfileRel.TYPE.equals(syncItemTypeName)) {	
			return new OssServiceTypeProfileRel();
		}else if ("OssTurn".equals(syncItemTypeName)) {
			return new OssTurn();
		}else if (OssUser.TYPE.equals(syncItemTypeName)) {	
			return new OssUser();
		}else if ("OssZone".equals(syncItemTypeName)) {
			return new OssZone();
		}else if ("OssZoneGroup".equals(syncItemTypeName)) {
			return new OssZoneGroup();
		}else if (OssZoneRel.TYPE.equals(syncItemTypeName)) {	
			return new OssZoneRel();
		}else if ("OssScaleIndex".equals(syncItemTypeName)) {	
			return new OssScaleIndex();
		}else{
			throw new IllegalArgumentException(String.format(
					"Type '%1$s' is invalid", syncItemTypeName));
		}
	}
}
