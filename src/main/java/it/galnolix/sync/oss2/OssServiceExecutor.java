/*
 * Links a service to a profile as a sync item, holding the integer ids ats, profile and service,
 * with cloneForCache building the CACHED copy kept in the cache.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Class that represent the relation between a service and a profile (Ossigeno2)
 */
public class OssServiceExecutor extends OssBaseSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssServiceExecutor";

    /**
     * Wrapper types, so each id may be null until set.
     */
    private Integer ats;
    private Integer profile;
    private Integer service;

    public OssServiceExecutor() {
        super();
    }

    public Integer getAts() {
        return ats;
    }

    public void setAts(Integer ats) {
        this.ats = ats;
    }

    public Integer getService() {
        return service;
    }

    public void setService(Integer service) {
        this.service = service;
    }

    public Integer getProfile() {
        return profile;
    }

    public void setProfile(Integer profile) {
        this.profile = profile;
    }

    @Override
    public OssServiceExecutor cloneForCache() {
        // Key and lgr come from the inherited fields, the state is forced to CACHED, and all three
        // ids are copied; the return type narrows to this class so callers need no cast.
        OssServiceExecutor cloned = new OssServiceExecutor();
        cloned.key = key;
        cloned.syncState = SyncItemState.CACHED;
        cloned.lgr = lgr;
        cloned.setAts(ats);
        cloned.setProfile(profile);
        cloned.setService(service);
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
