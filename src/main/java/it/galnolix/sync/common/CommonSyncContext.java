/*
 * Plain data carrier implementing SyncContext, in which each accessor reads or writes one private
 * field with no checks or conversion, and a FlagSet records the supported features. Unknown JSON
 * properties are skipped on read, so extra fields sent by the other end do not make parsing fail.
 */
package it.galnolix.sync.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import it.galnolix.sync.SyncContext;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonSyncContext implements SyncContext {
    /**
     * Every field starts null and stays null until set, so callers must handle null for each
     * value, including the Integer codes.
     */
    private Integer cst = null;
    private Integer cst2 = null;
    private Integer appVersionCode = null;
    private Integer osVersionCode = null;
    private String usrCode = null;
    private String appName = null;
    private String appVersionName = null;
    private String appVersionUrl = null;
    private String osVersionName = null;

    /**
     * Because the set is unwrapped with a prefix, its only JSON property, flags, appears as
     * "supportedFeature-flags" at the top level of this object instead of as a nested object.
     */
    @JsonUnwrapped(prefix = "supportedFeature-")
    private FlagSet supportedFeatures = new FlagSet();

    /**
     * Returns the live instance, so FlagSet.set calls on the result change this context directly.
     */
    public FlagSet getSupportedFeatures() {
        return supportedFeatures;
    }

    /**
     * Replaces the whole set; passing null drops the default empty instance, and
     * getSupportedFeatures then returns null.
     */
    public void setSupportedFeatures(FlagSet supportedFeatures) {
        this.supportedFeatures = supportedFeatures;
    }


    @Override
    public Integer getCst() {
        return cst;
    }

    @Override
    public void setCst(Integer cst) {
        this.cst = cst;
    }

    @Override
    public Integer getCst2() {
        return cst2;
    }

    @Override
    public void setCst2(Integer cst2) {
        this.cst2 = cst2;
    }

    @Override
    public String getUsrCode() {
        return usrCode;
    }

    @Override
    public void setUsrCode(String usrCode) {
        this.usrCode = usrCode;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public Integer getAppVersionCode() {
        return appVersionCode;
    }

    @Override
    public void setAppVersionCode(Integer appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    @Override
    public String getAppVersionName() {
        return appVersionName;
    }

    @Override
    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    @Override
    public String getAppVersionUrl() {
        return appVersionUrl;
    }

    @Override
    public void setAppVersionUrl(String appVersionUrl) {
        this.appVersionUrl = appVersionUrl;
    }

    @Override
    public Integer getOSVersionCode() {
        return osVersionCode;
    }

    @Override
    public void setOSVersionCode(Integer osVersionCode) {
        this.osVersionCode = osVersionCode;
    }

    @Override
    public String getOSVersionName() {
        return osVersionName;
    }

    @Override
    public void setOSVersionName(String osVersionName) {
        this.osVersionName = osVersionName;
    }

}
