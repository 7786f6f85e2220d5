/*
 * Remote context fields for an application name, a version code, a community-center flag and an
 * API flag. They are kept as boxed values, so absence stays distinct from false or zero.
 */
package it.galnolix.sync.oss2;

import it.galnolix.sync.common.CommonSyncRemoteContext;

public class SyncRemoteContextOss extends CommonSyncRemoteContext {
    private Boolean isCommunityCenter = null;
    private String appName = null;
    private Integer appVersCode = null;
    /**
     * Unlike the other fields, it starts as false rather than null, so a context built without it
     * reads as not API.
     */
    private Boolean isApi = false;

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

    public void setIsCommunityCenter(Boolean value) {
        this.isCommunityCenter = value;
    }
    public Boolean getIsApi() {
        return isApi;
    }

    public void setIsApi(Boolean b) {
        isApi = b;
    }
}
