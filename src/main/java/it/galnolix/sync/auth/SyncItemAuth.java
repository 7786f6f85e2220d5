package it.galnolix.sync.auth;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;

/**
 * Base class for all Auth sync items. Note that SyncItemAuth does NOT define a
 * user field that is often present in data POJO so it has to be defined in
 * subclasses
 *
 */
public abstract class SyncItemAuth implements SyncItem, Comparable<SyncItemAuth> {

	String key;
	SyncItemState syncState;
	Integer lgr;

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public SyncItemState getSyncState() {
		return syncState;
	}

	@Override
	public void setSyncState(SyncItemState syncState) {
		this.syncState = syncState;
	}

	@Override
	public Integer getLgr() {
		return lgr;
	}

	@Override
	public void setLgr(Integer lgr) {
		this.lgr = lgr;
	}

	@JsonIgnore
	@Override
	public SyncItem cloneForCache() {
		return null;
	}

	@JsonIgnore
	@Override
	public String toString() {
		return "{" + getType() + ": key=" + key + ", sync_status=" + (syncState != null ? syncState.getCode() : null) + "}"; //$NON-NLS-1$ //$NON-NLS-2$ // $NON-NLS-3$
	}

	/**
	 * Only type and key count. Two items of the same type and key are equal even when all their
	 * other fields differ.
	 */
	@JsonIgnore
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SyncItemAuth)) {
			return false;
		}
		SyncItemAuth another = (SyncItemAuth) obj;
		return getType().equals(another.getType()) && (key == null ? another.key == null : key.equals(another.key));
	}

	@JsonIgnore
	@Override
	public int hashCode() {
		// Built from the same two values as equals, so equal items hash alike. A null key adds 0.
		int hash = 7;
		hash = 403 * hash + getType().hashCode();
		hash = 31 * hash + (this.key != null ? this.key.hashCode() : 0);
		return hash;
	}

	@JsonIgnore
	@Override
	public int compareTo(SyncItemAuth o) {
		// Sorts by type name first and by key within a type. For example, every AuthCredentials
		// item comes before any AuthOperator item.
		if (getType().equals(o.getType()))
			return key.compareTo(o.key);
		else
			return getType().compareTo(o.getType());
	}

	/**
	 * Creates an empty sync item of the given type.
	 *
	 * @throws IllegalArgumentException in case type is not valid
	 */
	@JsonIgnore
	public static SyncItemAuth newSyncItem(String type) throws IllegalArgumentException {
		// A null or unknown type ends in the exception, e.g. "Type 'null' is invalid". A new item
		// type must be added both here and in SyncMessageAuth.setSyncItems.
		if (AuthCredentials.TYPE.equals(type))
			return new AuthCredentials();
		else if (AuthOperator.TYPE.equals(type))
			return new AuthOperator();
		else if (AuthOrganization.TYPE.equals(type))
			return new AuthOrganization();
		else if (AuthOrgOp.TYPE.equals(type))
			return new AuthOrgOp();
		else
			throw new IllegalArgumentException(String.format("Type '%1$s' is invalid", type)); //$NON-NLS-1$
	}
}
