/*
 * Adds a license flag and two feature sets to the properties-based parameters inherited from
 * PropertiesSyncParameters.
 */
package it.galnolix.sync.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import it.galnolix.sync.PropertiesSyncParameters;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonSyncParameters extends PropertiesSyncParameters {

    private Boolean validLicense;
    /**
     * The two sets use different prefixes, so their flags properties serialize as separate keys,
     * supportedFeature-flags and enabledFeature-flags, instead of colliding.
     */
    @JsonUnwrapped(prefix = "supportedFeature-")
    private FlagSet supportedFeatures = new FlagSet();
    @JsonUnwrapped(prefix = "enabledFeature-")
    private FlagSet enabledFeatures = new FlagSet();

    /**
     * Returns the boxed value, which is null until set, so unboxing it without a check can throw.
     */
    public Boolean isValidLicense() {
        return validLicense;
    }

    public void setValidLicense(Boolean validLicense) {
        this.validLicense = validLicense;
    }

    public FlagSet getSupportedFeatures() {
        return supportedFeatures;
    }

    public void setSupportedFeatures(FlagSet supportedFeatures) {
        this.supportedFeatures = supportedFeatures;
    }

    public FlagSet getEnabledFeatures() {
        return enabledFeatures;
    }

    public void setEnabledFeatures(FlagSet enabledFeatures) {
        this.enabledFeatures = enabledFeatures;
    }



}
