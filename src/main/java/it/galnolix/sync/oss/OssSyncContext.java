/*
 * Adds client-side sync context fields on top of the common context: a community-center flag and
 * two deprecated client version fields.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.common.CommonSyncContext;

/**
 * Unknown JSON properties are skipped on read, so payloads carrying extra fields still
 * deserialize.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OssSyncContext extends CommonSyncContext {
	
	@Deprecated
	private Integer clientVersionCode;
	@Deprecated
	private String clientVersionName;
	
	/**
	 * Null means the flag was never set, which is distinct from false.
	 */
	private Boolean isCommunityCenter = null;

	public Boolean getIsCommunityCenter() {
		return isCommunityCenter;
	}
	public void setIsCommunityCenter(Boolean isCommunityCenter) {
		this.isCommunityCenter = isCommunityCenter;
	}

	public OssSyncContext() {
	}
	
	@Deprecated
	public Integer getClientVersionCode() {
		return clientVersionCode;
	}
	@Deprecated
	public void setClientVersionCode(Integer clientVersionCode) {
		this.clientVersionCode = clientVersionCode;
	}
	@Deprecated
	public String getClientVersionName() {
		return clientVersionName;
	}
	@Deprecated
	public void setClientVersionName(String clientVersionName) {
		this.clientVersionName = clientVersionName;
	}

}
