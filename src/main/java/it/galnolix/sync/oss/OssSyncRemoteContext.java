/*
 * Extends the common remote sync context with the app name, the app version code and a
 * community-center flag, all null until set.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.common.CommonSyncRemoteContext;

/**
 * Unknown JSON fields are ignored when reading, so a remote payload with extra properties still
 * maps onto this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OssSyncRemoteContext extends CommonSyncRemoteContext {
	
	private Boolean isCommunityCenter = null;
	private String appName = null;
	private Integer appVersCode = null;
	
	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Integer getAppVersCode() {
		return appVersCode;
	}

	public void setAppVersCode(Integer appVersCode) {
		this.appVersCode = appVersCode;
	}

	public Boolean getIsCommunityCenter() {
		return isCommunityCenter;
	}
	public void setIsCommunityCenter(Boolean isCommunityCenter) {
		this.isCommunityCenter = isCommunityCenter;
	}

	public OssSyncRemoteContext() {
		super();
	}

}
