/*
 * Wraps a scale observation as a sync item, adding the type name and a cache copy.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.scale.ScaleObservation;

/**
 * Class that represent an observation belonging to the profile of an assisted (Ossigeno2)
 */
public class OssScaleObservation extends ScaleObservation implements OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssScaleObservation";

    @Override
    @JsonIgnore
    public OssScaleObservation cloneForCache() {
        OssScaleObservation cloned = new OssScaleObservation();
        copyDataOn(cloned);
        // Raw content and its type are copied onto the clone's content object after copyDataOn;
        // both getContent calls must return non-null or this throws.
        cloned.getContent().setRawContent(getContent().getRawContent());
        cloned.getContent().setRawContentType(getContent().getRawContentType());
        return cloned;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}
