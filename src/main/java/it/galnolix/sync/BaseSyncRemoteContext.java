/*
 * Plain mutable holder for SyncRemoteContext values: device ID, cst, cst2, usr, user code and web
 * app name. Each getter returns what its setter stored, with no checks.
 */
package it.galnolix.sync;

/**
 * The getters and setters use the interface's DeviceID and OSVersion capitalization, while the
 * fields use camel case.
 */
public abstract class BaseSyncRemoteContext implements SyncRemoteContext {

	private Integer cst = null;

	private String deviceId = null;

	private String usrCode = null;

	private Integer usr = null;

	/**
	 * No initializer, but like the explicitly nulled fields it starts as null.
	 */
	private String webAppName;

	private Integer cst2;

	
	public String getDeviceID() {
		return deviceId;
	}

	/**
	 * @param deviceId
	 *          the device id
	 */
	public void setDeviceID(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @return a customer id
	 */
	public Integer getCst() {
		return cst;
	}

	public void setCst(Integer cst) {
		this.cst = cst;
	}

	public Integer getCst2() {
		return cst2;
	}

	public void setCst2(Integer cst2) {
		this.cst2 = cst2;
	}

	public Integer getUsr() {
		return usr;
	}

	public void setUsr(Integer usr) {
		this.usr = usr;
	}

	public String getUsrCode() {
		return usrCode;
	}

	public void setUsrCode(String usrCode) {
		this.usrCode = usrCode;
	}

	@Override
	public String getWebAppName() {
		return webAppName;
	}

	@Override
	public void setWebAppName(String name) {
		this.webAppName = name;
	}
}
