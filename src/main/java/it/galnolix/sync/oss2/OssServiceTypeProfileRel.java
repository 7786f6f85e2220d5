/*
 * Relates a service type to a profile as a sync item through three integers: ats, atsService and
 * cgeProfile, with cloneForCache producing the CACHED copy for the cache.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;

/**
 * Relation between a service type and a profile (Ossigeno2)
 */
public class OssServiceTypeProfileRel extends OssBaseSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssServiceTypeProfileRel";
    private Integer ats;
    private Integer atsService;
    private Integer cgeProfile;

    public OssServiceTypeProfileRel() {
        super();
    }

    public void setAts(Integer ats) {
        this.ats = ats;
    }

    public Integer getAts() {
        return ats;
    }

    public void setAtsService(Integer atsService) {
        this.atsService = atsService;
    }

    public Integer getAtsService() {
        return atsService;
    }

    public void setCgeProfile(Integer cgeProfile) {
        this.cgeProfile = cgeProfile;
    }

    public Integer getCgeProfile() {
        return cgeProfile;
    }

    /**
     * Declared to return SyncItem rather than this class, so callers wanting the concrete type
     * must cast.
     */
    @Override
    public SyncItem cloneForCache() {
        // Copies key and lgr, forces the CACHED state and carries over all three integers.
        OssServiceTypeProfileRel cloned = new OssServiceTypeProfileRel();
        cloned.key = key;
        cloned.syncState = SyncItemState.CACHED;
        cloned.lgr = lgr;
        cloned.setAts(ats);
        cloned.setAtsService(atsService);
        cloned.setCgeProfile(cgeProfile);
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
