package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Sync item of type OssUser. Identity is the type name plus key. Name, surname and profile do not
 * affect equality.
 */
public class OssUser extends OssSyncItem {
	@JsonIgnore
	final static public String TYPE = "OssUser";
	private Integer ria;
	private Integer cge;
	private String name;
	private String surname;
	private String profile;
	
	/**
	 * @return the ria
	 */
	public Integer getRia() {
		return ria;
	}
	/**
	 * @param ria the ria to set
	 */
	public void setRia(Integer ria) {
		this.ria = ria;
	}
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
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the surname
	 */
	public String getSurname() {
		return surname;
	}
	/**
	 * @param surname the surname to set
	 */
	public void setSurname(String surname) {
		this.surname = surname;
	}
	/**
	 * @return the profile
	 */
	public String getProfile() {
		return profile;
	}
	/**
	 * @param profile the profile to set
	 */
	public void setProfile(String profile) {
		this.profile = profile;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#cloneForCache()
	 */
	@JsonIgnore
	@Override
	public OssUser cloneForCache() {
		// Copies key, lgr and all five fields into a new instance marked CACHED. Every field is an
		// immutable Integer or String, so both objects can be changed independently. New fields
		// must be copied here too.
		OssUser cloned = new OssUser();
		cloned.key = this.key;
		cloned.syncState = SyncItemState.CACHED;
		cloned.lgr = this.lgr;
		cloned.ria = this.ria;
		cloned.cge = this.cge;
		cloned.name = this.name;
		cloned.surname = this.surname;
		cloned.profile = this.profile;
		return cloned;
	}
	/* (non-Javadoc)
	 * @see it.galnolix.sync.SyncItem#getType()
	 */
	@JsonIgnore
	@Override
	public String getType() {
		return OssUser.TYPE;
	}
}
