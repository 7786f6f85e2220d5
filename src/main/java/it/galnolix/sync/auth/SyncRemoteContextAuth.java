/*
 * Holds the server-side context of an Auth sync as a Jackson-mapped bean: `cst`, `usr`, a user
 * code, a device ID, a set of integer profiles and an organization type. The SyncRemoteContext
 * members for `cst2` and the web app name are stubs that keep nothing and always return null.
 */
package it.galnolix.sync.auth;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import it.galnolix.sync.SyncRemoteContext;

import java.util.HashSet;
import java.util.Set;

/**
 * Remote context data of an Auth sync request
 *
 */
public class SyncRemoteContextAuth implements SyncRemoteContext {

	private Integer cst = null;
	private String usrCode = null;
	private String deviceId = null;
	private Integer usr = null;
	/**
	 * Stays null until setProfiles or addProfile runs, so readers must allow for null.
	 */
	private Set<Integer> profiles = null;
	private OrganizationType organizationType;

	@Override
	public Integer getCst() {
		return cst;
	}

	@Override
	public void setCst(Integer cst) {
		this.cst = cst;
	}

	@Override
	public Integer getUsr() {
		return usr;
	}

	@Override
	public void setUsr(Integer usr) {
		this.usr = usr;
	}

	@Override
	public String getDeviceID() {
		return deviceId;
	}

	@Override
	public void setDeviceID(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public String getUsrCode() {
		return usrCode;
	}

	@Override
	public void setUsrCode(String usrCode) {
		this.usrCode = usrCode;
	}

	@JsonSerialize(as = HashSet.class)
	public Set<Integer> getProfiles() {
		return profiles;
	}

	/**
	 * Makes Jackson build a HashSet when reading, so duplicate numbers in the input collapse to
	 * one.
	 */
	@JsonDeserialize(as = HashSet.class)
	public void setProfiles(Set<Integer> profiles) {
		this.profiles = profiles;
	}

	/**
	 * Creates the set on first use; adding a number already present leaves it unchanged.
	 */
	@JsonIgnore
	public void addProfile(Integer profile) {
		if (profiles == null)
			profiles = new HashSet<>();
		profiles.add(profile);
	}

	public OrganizationType getOrganizationType() {
		return organizationType;
	}

	public void setOrganizationType(OrganizationType organizationType) {
		this.organizationType = organizationType;
	}

	@Override
	public Integer getCst2() {
		return null;
	}

	@Override
	public String getWebAppName() {
		return null;
	}

	@Override
	public void setCst2(Integer cst2) {
	}

	@Override
	public void setWebAppName(String webAppName) {
	}
}
