package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Sync item of type OssZoneRel. Identity is the type name plus key, not the three values it links.
 */
public class OssZoneRel extends OssSyncItem {
	@JsonIgnore
	final static public String TYPE = "OssZoneRel";
	private Integer cre;
	private Integer zoneGroup;
	private Integer zone;
	
	/**
	 * @return the cre
	 */
	public Integer getCre() {
		return cre;
	}
	/**
	 * @param cre the cre to set
	 */
	public void setCre(Integer cre) {
		this.cre = cre;
	}
	/**
	 * @return the zoneGroup
	 */
	public Integer getZoneGroup() {
		return zoneGroup;
	}
	/**
	 * @param zoneGroup the zoneGroup to set
	 */
	public void setZoneGroup(Integer zoneGroup) {
		this.zoneGroup = zoneGroup;
	}
	/**
	 * @return the zone
	 */
	public Integer getZone() {
		return zone;
	}
	/**
	 * @param zone the zone to set
	 */
	public void setZone(Integer zone) {
		this.zone = zone;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#cloneForCache()
	 */
	@JsonIgnore
	@Override
	public OssZoneRel cloneForCache() {
		// Copies key, lgr and the three fields into a new instance marked CACHED. A field added to
		// the class but not here is lost in the cache.
		OssZoneRel cloned = new OssZoneRel();
		cloned.key = this.key;
		cloned.syncState = SyncItemState.CACHED;
		cloned.lgr = this.lgr;
		cloned.cre = this.cre;
		cloned.zoneGroup = this.zoneGroup;
		cloned.zone = this.zone;
		return cloned;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#getType()
	 */
	@JsonIgnore
	@Override
	public String getType() {
		return OssZoneRel.TYPE;
	}
}
