/*
 * Holds the client-side context sent with an Auth sync: `cst`, a user code, the app's name and
 * version, the OS version, an organization type and `cge`, plus the deprecated `usr`. Every value
 * starts null and is plain get/set, so nothing is checked or derived. Unknown JSON properties are
 * skipped when it is read, and the SyncContext members for the app version URL and `cst2` are
 * stubs that keep nothing.
 */
package it.galnolix.sync.auth;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.SyncContext;

/**
 * In this class we store app data relevant to sync
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncContextAuth implements SyncContext {

	private Integer cst = null;
	private String usrCode = null;
	private String appName = null;
	private Integer appVersionCode = null;
	private String appVersionName = null;
	private Integer osVersionCode = null;
	private String osVersionName = null;
	private OrganizationType organizationType;

	/**
	 * Still mapped to JSON through its public getter and setter; the deprecation only warns Java
	 * callers.
	 */
	@Deprecated
	private Integer usr = null;

	private Integer cge = null;

	@Override
	public Integer getCst() {
		return cst;
	}

	@Override
	public void setCst(Integer cst) {
		this.cst = cst;
	}

	@Override
	public String getUsrCode() {
		return usrCode;
	}

	@Override
	public void setUsrCode(String usrCode) {
		this.usrCode = usrCode;
	}

	@Override
	public String getAppName() {
		return appName;
	}

	@Override
	public void setAppName(String appName) {
		this.appName = appName;
	}

	@Override
	public Integer getAppVersionCode() {
		return appVersionCode;
	}

	@Override
	public void setAppVersionCode(Integer appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	@Override
	public String getAppVersionName() {
		return appVersionName;
	}

	@Override
	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	@Override
	public Integer getOSVersionCode() {
		return osVersionCode;
	}

	@Override
	public void setOSVersionCode(Integer osVersionCode) {
		this.osVersionCode = osVersionCode;
	}

	@Override
	public String getOSVersionName() {
		return osVersionName;
	}

	@Override
	public void setOSVersionName(String osVersionName) {
		this.osVersionName = osVersionName;
	}

	@Deprecated
	public Integer getUsr() {
		return usr;
	}

	@Deprecated
	public void setUsr(Integer usr) {
		this.usr = usr;
	}

	public Integer getCge() {
		return cge;
	}

	public void setCge(Integer cge) {
		this.cge = cge;
	}

	public OrganizationType getOrganizationType() {
		return organizationType;
	}

	public void setOrganizationType(OrganizationType organizationType) {
		this.organizationType = organizationType;
	}

	/**
	 * Discards the value, so an incoming appVersionUrl is lost and getAppVersionUrl always gives
	 * null.
	 */
	@Override
	public void setAppVersionUrl(String appVersionUrl) {
	}

	@Override
	public String getAppVersionUrl() {
		return null;
	}

	/**
	 * The same holds for `cst2`: the setter drops the value and the getter returns null.
	 */
	@Override
	public void setCst2(Integer cst2) {
	}

	@Override
	public Integer getCst2() {
		return null;
	}
}
