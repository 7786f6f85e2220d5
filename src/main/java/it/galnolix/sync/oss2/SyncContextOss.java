/*
 * Sync context that adds a nullable community-center flag and ignores unknown JSON fields. It
 * drops the app version URL: the getter always returns null and the setter discards its argument.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.common.CommonSyncContext;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncContextOss extends CommonSyncContext {

    private Boolean isCommunityCenter = null;

    public Boolean getIsCommunityCenter() {
        return isCommunityCenter;
    }

    public void setIsCommunityCenter(Boolean value) {
        this.isCommunityCenter = value;
    }

    @Override
    public String getAppVersionUrl() {
        return null;
    }

    @Override
    public void setAppVersionUrl(String value) {
        // do nothing
    }
}
