/*
 * Sync item for a weight record. It carries five Integer codes, a description, a Long since value
 * and an Integer weight, all mapped through bean accessors, along with the key, sync state and lgr
 * fields inherited from OssBaseSyncItem. cloneForCache produces the copy kept in the cache, and
 * getType supplies the type string.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssLastWeight extends OssBaseSyncItem {
    /**
     * Type string that getType returns, for code that routes items by kind.
     */
    @JsonIgnore
    public static final String TYPE = "OssLastWeight";
    private Integer ana;
    private Integer ats;
    private Integer cst;
    private String descr;
    private Integer ria1;
    private Integer ria2;
    private Long since;
    private Integer weight;

    public Integer getAna() {
        return ana;
    }

    public void setAna(Integer ana) {
        this.ana = ana;
    }

    public Integer getAts() {
        return ats;
    }

    public void setAts(Integer ats) {
        this.ats = ats;
    }

    public Integer getCst() {
        return cst;
    }

    public void setCst(Integer cst) {
        this.cst = cst;
    }

    public Integer getRia1() {
        return ria1;
    }

    public void setRia1(Integer ria1) {
        this.ria1 = ria1;
    }

    public Integer getRia2() {
        return ria2;
    }

    public void setRia2(Integer ria2) {
        this.ria2 = ria2;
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

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    @Override
    @JsonIgnore
    public OssLastWeight cloneForCache() {
        // Builds a fresh instance that keeps the inherited key and lgr. The state is set to CACHED
        // no matter what state this item has. The Integer, Long and String values are immutable,
        // so the copy shares nothing mutable.
        OssLastWeight t = new OssLastWeight();
        t.key = key;
        t.syncState = SyncItemState.CACHED;
        t.lgr = lgr;
        t.ana = ana;
        t.ats = ats;
        t.cst = cst;
        t.ria1 = ria1;
        t.ria2 = ria2;
        t.since = since;
        t.descr = descr;
        t.weight = weight;
        return t;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
