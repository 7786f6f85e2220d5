package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.scale.ScaleQuestion;

/**
 * Class that represent a question of a dissertation scale (scala di rilievo) belonging to the profile of an assisted (Ossigeno2)
 */
public class OssScaleQuestion extends ScaleQuestion implements OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssScaleQuestion";

    @Override
    @JsonIgnore
    public OssScaleQuestion cloneForCache() {
        OssScaleQuestion cloned = new OssScaleQuestion();
        // This class uses copyDataTo, not copyDataOn like the other scale items. It adds no fields
        // of its own.
        copyDataTo(cloned);
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
