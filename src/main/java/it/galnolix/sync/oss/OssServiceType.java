package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Sync item of type OssServiceType. Identity is the type name plus key.
 */
public class OssServiceType extends OssSyncItem{
	@JsonIgnore
	final static public String TYPE = "OssServiceType";
	private Integer ats;
	private String descr;
	private Integer resultsNumb;
	private Integer usersNumb;
	private String color;
	/**
	 * Boolean rather than boolean, so a type can be true, false or unset (null). Callers that
	 * unbox it must handle null.
	 */
	private Boolean allDoneSupported;
	
	/**
	 * Indica se il tipo di servizio supporta il "tutto fatto" oppure è disabilitato
	 * @return the allDoneSupported
	 */
	public Boolean getAllDoneSupported() {
		return allDoneSupported;
	}
	/**
	 * @param alldoneSupported the allDoneSupported to set
	 */
	public void setAllDoneSupported(Boolean alldoneSupported) {
		this.allDoneSupported = alldoneSupported;
	}
	/**
	 * @return the ats
	 */
	public Integer getAts() {
		return ats;
	}
	/**
	 * @param ats the ats to set
	 */
	public void setAts(Integer ats) {
		this.ats = ats;
	}
	/**
	 * @return the descr
	 */
	public String getDescr() {
		return descr;
	}
	/**
	 * @param descr the descr to set
	 */
	public void setDescr(String descr) {
		this.descr = descr;
	}
	/**
	 * @return the resultsNumb
	 */
	public Integer getResultsNumb() {
		return resultsNumb;
	}
	/**
	 * @param resultsNumb the resultsNumb to set
	 */
	public void setResultsNumb(Integer resultsNumb) {
		this.resultsNumb = resultsNumb;
	}
	/**
	 * @return the usersNumb
	 */
	public Integer getUsersNumb() {
		return usersNumb;
	}
	/**
	 * @param usersNumb the usersNumb to set
	 */
	public void setUsersNumb(Integer usersNumb) {
		this.usersNumb = usersNumb;
	}
	
	/**
	 * Plain accessors. The colour string is stored and returned exactly as given.
	 */
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#cloneForCache()
	 */
	@JsonIgnore
	@Override
	public OssServiceType cloneForCache() {
		// Copies key, lgr and all six fields into a new instance marked CACHED. A field left out
		// here is lost in the cache.
		OssServiceType cloned = new OssServiceType();
		cloned.key = this.key;
		cloned.syncState = SyncItemState.CACHED;
		cloned.lgr = this.lgr;
		cloned.ats = this.ats;
		cloned.descr = this.descr;
		cloned.resultsNumb = this.resultsNumb;
		cloned.usersNumb = this.usersNumb;
		cloned.color = this.color;
		cloned.allDoneSupported = this.allDoneSupported;
		return cloned;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#getType()
	 */
	@JsonIgnore
	@Override
	public String getType() {
		return OssServiceType.TYPE;
	}
}
