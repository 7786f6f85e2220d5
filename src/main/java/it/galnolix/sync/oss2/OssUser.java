/*
 * A user record that takes part in sync as an OssBaseSyncItem. It holds the numeric references
 * ria, ana and cge along with a name, surname and profile. getType reports its item kind, and
 * cloneForCache produces the copy kept in the local cache.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssUser extends OssBaseSyncItem {
    @JsonIgnore
    public static final String TYPE = "OssUser";
    
    private Integer ria;
    private Integer ana;
    private Integer cge;
    private String name;
    private String surname;
    private String profile;

    public Integer getRia() {
        return ria;
    }
    
    public void setRia(Integer value) {
        this.ria = value;
    }

    public Integer getAna() {
        return ana;
    }
    
    public void setAna(Integer value) {
        this.ana = value;
    }

    public Integer getCge() {
        return cge;
    }
    
    public void setCge(Integer value) {
        this.cge = value;
    }

    public String getName() {
        return name;
    }
    
    public void setName(String value) {
        this.name = value;
    }

    public String getSurname() {
        return surname;
    }
    
    public void setSurname(String value) {
        this.surname = value;
    }
    
    public String getProfile() {
        return profile;
    }
    
    public void setProfile(String s) {
        profile = s;
    }

    /**
     * Builds a new instance field by field instead of returning this, so later reassignments on
     * the source do not reach the cached copy. The state is set to CACHED whatever the source's
     * state is, while key and lgr carry over unchanged.
     */
    @JsonIgnore
    @Override
    public OssUser cloneForCache() {
        OssUser res = new OssUser();

        res.key = this.key;
        res.syncState = SyncItemState.CACHED;
        res.lgr = this.lgr;
        res.ria = this.ria;
        res.ana = this.ana;
        res.cge = this.cge;
        res.name = this.name;
        res.surname = this.surname;
        res.profile = this.profile;

        return res;
    }

    @JsonIgnore
    @Override
    public String getType() {
        return TYPE;
    }
}
