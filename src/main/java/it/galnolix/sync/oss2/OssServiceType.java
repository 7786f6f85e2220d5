/*
 * Describes one kind of service as a sync item: an integer ats, a description, counts of results
 * and users, a color string and a flag for all-done support. Jackson reads and writes these
 * through the accessors, getType returns TYPE, and cloneForCache builds the CACHED copy kept in
 * the cache.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Class that represent a possible service (Ossigeno2)
 */
public class OssServiceType extends OssBaseSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssServiceType";

    private Integer ats;
    private String descr;
    private Integer resultsNumb;
    private Integer usersNumb;
    private String color;
    /**
     * A Boolean wrapper, so it has three states: true, false and null when the value was never
     * set; callers testing it as a primitive must handle null.
     */
    private Boolean allDoneSupported;

    public OssServiceType() {
        super();
    }

    public Integer getAts() {
        return ats;
    }

    public void setAts(Integer ats) {
        this.ats = ats;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Integer getResultsNumb() {
        return resultsNumb;
    }

    public void setResultsNumb(Integer resultsNumb) {
        this.resultsNumb = resultsNumb;
    }

    public Integer getUsersNumb() {
        return usersNumb;
    }

    public void setUsersNumb(Integer usersNumb) {
        this.usersNumb = usersNumb;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Boolean getAllDoneSupported() {
        return allDoneSupported;
    }

    public void setAllDoneSupported(Boolean allDoneSupported) {
        this.allDoneSupported = allDoneSupported;
    }

    @Override
    @JsonIgnore
    public OssServiceType cloneForCache() {
        // Key and lgr come straight from the inherited fields, the state is forced to CACHED, and
        // all six fields declared here follow.
        OssServiceType cloned = new OssServiceType();
        cloned.key = key;
        cloned.syncState = SyncItemState.CACHED;
        cloned.lgr = lgr;
        cloned.setAts(ats);
        cloned.setDescr(descr);
        cloned.setResultsNumb(resultsNumb);
        cloned.setUsersNumb(usersNumb);
        cloned.setColor(color);
        cloned.setAllDoneSupported(allDoneSupported);
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
