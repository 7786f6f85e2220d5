package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Sync item of type OssServiceResult. Identity is the type name plus key, as defined in
 * OssSyncItem.
 */
public class OssServiceResult extends OssSyncItem {
	@JsonIgnore
	final static public String TYPE = "OssServiceResult";
	private Integer cge;
	private Integer ats;
	private String code;
	private String descr;
	
	/**
	 * @return the cge
	 */
	public Integer getCge() {
		return cge;
	}
	/**
	 * @param cge the cge to set
	 */
	public void setCge(Integer cge) {
		this.cge = cge;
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
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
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
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#cloneForCache()
	 */
	@JsonIgnore
	@Override
	public OssServiceResult cloneForCache() {
		// Copies key, lgr and all four fields into a new instance marked CACHED. New fields must
		// be added here too.
		OssServiceResult cloned = new OssServiceResult();
		cloned.key = this.key;
		cloned.syncState = SyncItemState.CACHED;
		cloned.lgr = this.lgr;
		cloned.cge= this.cge;
		cloned.ats = this.ats;
		cloned.code = this.code;
		cloned.descr = this.descr;
		return cloned;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#getType()
	 */
	@JsonIgnore
	@Override
	public String getType() {
		return OssServiceResult.TYPE;
	}
}
