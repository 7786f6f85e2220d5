/*
 * Extends a scale definition with an integer ats and a profiles string so it can travel as a sync
 * item. cloneForCache relies on the inherited copyDataOn for the base data and adds the two fields
 * declared here.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.scale.ScaleDefinition;

/**
 * Class that represent a dissertation scale (scala di rilievo) belonging to the profile of an assisted (Ossigeno2)
 */
public class OssScaleDefinition extends ScaleDefinition implements OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssScaleDefinition";
    private Integer ats;
    private String profiles;

    public OssScaleDefinition() {
        super();
    }

    public Integer getAts() {
        return ats;
    }

    public void setAts(Integer ats) {
        this.ats = ats;
    }

    public String getProfiles() {
        return profiles;
    }

    public void setProfiles(String profiles) {
        this.profiles = profiles;
    }

    @Override
    @JsonIgnore
    public OssScaleDefinition cloneForCache() {
        OssScaleDefinition cloned = new OssScaleDefinition();
        // copyDataOn is inherited, so the fields of this class are set separately below; a new
        // field here needs its own line.
        copyDataOn(cloned);
        cloned.setAts(ats);
        cloned.setProfiles(profiles);
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
