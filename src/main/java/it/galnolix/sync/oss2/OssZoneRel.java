/*
 * A sync item that links the references cre, zoneGroup and zone, and is identified by its TYPE
 * string.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssZoneRel extends OssBaseSyncItem {
    /**
     * Static, so Jackson would not serialize it in any case; the annotation only makes that
     * explicit.
     */
    @JsonIgnore
    public static final String TYPE = "OssZoneRel";

    private Integer cre;
    private Integer zoneGroup;
    private Integer zone;

    public Integer getCre() {
        return cre;
    }

    public void setCre(Integer cre) {
        this.cre = cre;
    }

    public Integer getZoneGroup() {
        return zoneGroup;
    }

    public void setZoneGroup(Integer zoneGroup) {
        this.zoneGroup = zoneGroup;
    }

    public Integer getZone() {
        return zone;
    }

    public void setZone(Integer zone) {
        this.zone = zone;
    }

    /**
     * Returns a fresh instance with the same key, lgr and three references, always marked CACHED.
     * The source object keeps its own state, so caching does not change the item being synced.
     */
    @JsonIgnore
    @Override
    public OssZoneRel cloneForCache() {
        OssZoneRel res = new OssZoneRel();

        res.key = this.key;
        res.syncState = SyncItemState.CACHED;
        res.lgr = this.lgr;
        res.cre = this.cre;
        res.zoneGroup = this.zoneGroup;
        res.zone = this.zone;

        return res;
    }

    @JsonIgnore
    @Override
    public String getType() {
        return TYPE;
    }
}
