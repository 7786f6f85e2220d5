/*
 * Accessor contract pairing an id and a scale id, both primitive long and therefore never null,
 * with value and description strings.
 */
package it.galnolix.sync.scale;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public interface ScaleIndex {
    long getId();
    void setId(long id);

    long getScaleId();
    void setScaleId(long id);

    String getValue();
    void setValue(String value);

    String getDescription();
    void setDescription(String value);
}
