/*
 * Plain mutable holder for the SyncContext values: cst, cst2, user code, app name, version code,
 * name and URL, and OS version code and name. Every field starts null. Each getter returns exactly
 * what its setter last stored, with no validation, conversion or defaults. Subclasses supply the
 * rest of the type.
 */
package it.galnolix.sync;

public abstract class BaseSyncContext implements SyncContext {

	/**
	 * Boxed Integer, so an unset value reads as null rather than zero; callers unboxing it must
	 * check first.
	 */
	private Integer cst = null;

	private Integer cst2 = null;

	private Integer appVersionCode = null;

	private Integer osVersionCode = null;

	private String usrCode = null;

	private String appName = null;

	private String appVersionName = null;

	private String osVersionName = null;

	/**
	 * Stored as given; no format check is made on the URL string.
	 */
	private String appVersionUrl = null;

	/**
	 * Restituisce il cst del cliente.
	 * 
	 * @return Cst.
	 */
	public Integer getCst() {
		return cst;
	}

	/**
	 * Setta il cst del cliente.
	 * 
	 * @param cst Cst.
	 */
	public void setCst(Integer cst) {
		this.cst = cst;
	}

	public Integer getCst2() {
		return cst2;
	}

	public void setCst2(Integer cst2) {
		this.cst2 = cst2;
	}

	public String getUsrCode() {
		return usrCode;
	}

	public void setUsrCode(String usrCode) {
		this.usrCode = usrCode;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Integer getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(Integer appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public Integer getOSVersionCode() {
		return osVersionCode;
	}

	public void setOSVersionCode(Integer osVersionCode) {
		this.osVersionCode = osVersionCode;
	}

	public String getOSVersionName() {
		return osVersionName;
	}

	public void setOSVersionName(String osVersionName) {
		this.osVersionName = osVersionName;
	}

	public String getAppVersionUrl() {
		return appVersionUrl;
	}

	public void setAppVersionUrl(String appVersionUrl) {
		this.appVersionUrl = appVersionUrl;
	}

}
