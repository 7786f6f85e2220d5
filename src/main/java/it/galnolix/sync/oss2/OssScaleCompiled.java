package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.scale.ScaleCompiled;

/**
 * Class that represent a dissertation scale (scala di rilievo) belonging to the profile of an assisted (Ossigeno2)
 */
public class OssScaleCompiled extends ScaleCompiled implements OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssScaleCompiled";
    private Integer ats;

    public Integer getAts() {
        return ats;
    }

    public void setAts(Integer ats) {
        this.ats = ats;
    }

    @Override
    @JsonIgnore
    public OssScaleCompiled cloneForCache() {
        OssScaleCompiled cloned = new OssScaleCompiled();
        // copyDataOn covers the inherited fields. ats exists only in this subclass, so it is
        // copied separately afterwards.
        copyDataOn(cloned);
        cloned.setAts(ats);
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        // The tag comes from the class constant.
        return TYPE;
    }
}
