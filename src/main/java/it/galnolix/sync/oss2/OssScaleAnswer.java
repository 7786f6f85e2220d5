package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.scale.ScaleAnswer;

/**
 * Class that represent an answer of a questionnaire belonging to the profile of an assisted (Ossigeno2)
 */
public class OssScaleAnswer extends ScaleAnswer implements OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssScaleAnswer";

    public OssScaleAnswer() {
        super();
    }

    @Override
    @JsonIgnore
    public OssScaleAnswer cloneForCache() {
        // Copies through the inherited copyDataOn. This class adds no fields, so nothing else
        // needs copying.
        OssScaleAnswer cloned = new OssScaleAnswer();
        copyDataOn(cloned);
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
