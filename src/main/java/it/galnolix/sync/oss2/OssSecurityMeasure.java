/*
 * Holds one security measure of an assisted as a sync item, with ana, atr, a description and a
 * since value. Accessors serve Jackson, getType returns TYPE and cloneForCache builds the copy the
 * cache keeps.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Class that represent a security measure of an assisted (Ossigeno2)
 */
public class OssSecurityMeasure extends OssBaseSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssSecurityMeasure";
    private Integer ana;
    private Integer atr;
    private String descr;
    private Long since;

    public OssSecurityMeasure() {
        super();
    }

    public Integer getAtr() {
        return atr;
    }

    public void setAtr(Integer atr) {
        this.atr = atr;
    }

    public Integer getAna() {
        return ana;
    }

    public void setAna(Integer ana) {
        this.ana = ana;
    }

    public Long getSince() {
        return since;
    }

    public void setSince(Long since) {
        this.since = since;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    @Override
    @JsonIgnore
    public OssSecurityMeasure cloneForCache() {
        // Key and lgr come straight from the inherited fields and the state is forced to CACHED;
        // all four fields declared here follow through their setters.
        OssSecurityMeasure cloned = new OssSecurityMeasure();
        cloned.key = key;
        cloned.syncState = SyncItemState.CACHED;
        cloned.lgr = lgr;
        cloned.setAtr(atr);
        cloned.setAna(ana);
        cloned.setSince(since);
        cloned.setDescr(descr);
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
