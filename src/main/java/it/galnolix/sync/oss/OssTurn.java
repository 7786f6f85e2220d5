/*
 * Holds one work turn as a sync item: an ats number, a code, a description and a time window given
 * by fromTime and toTime, all read and written through plain accessors. cloneForCache builds a
 * fresh OssTurn that carries the inherited key and lgr plus all five of its own fields. getType
 * reports the TYPE constant, so the item can be told apart from the other sync item types.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Sync item of type OssTurn: a work turn, with fromTime and toTime in milliseconds since midnight.
 */
public class OssTurn extends OssSyncItem {
	/**
	 * The type name that getType returns for every OssTurn.
	 */
	@JsonIgnore
	final static public String TYPE = "OssTurn";
	private Integer ats;
	private String code;
	private String descr;
	private Long fromTime;
	private Long toTime;

	public Integer getAts() {
		return ats;
	}
	public void setAts(Integer ats) {
		this.ats = ats;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public Long getFromTime() {
		return fromTime;
	}
	public void setFromTime(Long fromTime) {
		this.fromTime = fromTime;
	}
	public Long getToTime() {
		return toTime;
	}
	public void setToTime(Long toTime) {
		this.toTime = toTime;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#cloneForCache()
	 */
	@JsonIgnore
	@Override
	public OssTurn cloneForCache() {
		OssTurn cloned = new OssTurn();
		cloned.key = this.key;
		// The state is set to CACHED, not copied, so the cache copy is CACHED whatever this item's
		// state is. The Strings and boxed numbers are shared, which is harmless because they are
		// immutable.
		cloned.syncState = SyncItemState.CACHED;
		cloned.lgr = this.lgr;
		cloned.ats = this.ats;
		cloned.code = this.code;
		cloned.descr = this.descr;
		cloned.fromTime = this.fromTime;
		cloned.toTime = this.toTime;
		return cloned;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#getType()
	 */
	@JsonIgnore
	@Override
	public String getType() {
		return OssTurn.TYPE;
	}
}
