/*
 * Holds one link between a service type code, a service code and a profile code as a sync item,
 * reported under the type name OssServiceTypeProfileRel. Equality, hashing and ordering come from
 * the parent class and use only the type name and the key, so two links with the same key count as
 * the same item whatever codes they hold.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;

public class OssServiceTypeProfileRel extends OssSyncItem{
	@JsonIgnore
	final static public String TYPE = "OssServiceTypeProfileRel";

	private Integer ats;
	private Integer atsService;
	private Integer cgeProfile;

	/**
	 * codice tipo di servizio
	 */
	public void setAts(Integer ats) {
		this.ats = ats;
	}

	/**
	 * codice tipo di servizio
	 */
	public Integer getAts() {
		return ats;
	}
	/**
	 * codice servizio
	 * @param atsService
	 */
	public void setAtsService(Integer atsService) {
		this.atsService = atsService;
	}
	/**
	 * codice servizio
	 */
	public Integer getAtsService() {
		return atsService;
	}
	/**
	 * codice profilo
	 * @param cgeProfile
	 */
	public void setCgeProfile(Integer cgeProfile) {
		this.cgeProfile = cgeProfile;
	}
	/**
	 * codice profilo
	 */
	public Integer getCgeProfile() {
		return cgeProfile;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#cloneForCache()
	 */
	@Override
	public SyncItem cloneForCache() {
		OssServiceTypeProfileRel cloned = new OssServiceTypeProfileRel();
		cloned.key = this.key;
		// The copy is always marked CACHED whatever the source's state. Key and lgr are copied as
		// well, so the copy stays equal to its source under the type-and-key equality.
		cloned.syncState = SyncItemState.CACHED;
		cloned.lgr = this.lgr;
		cloned.ats = this.ats;
		cloned.atsService = this.atsService;
		cloned.cgeProfile = this.cgeProfile;
		return cloned;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#getType()
	 */
	@JsonIgnore
	@Override
	public String getType() {
		return OssServiceTypeProfileRel.TYPE;
	}
}
