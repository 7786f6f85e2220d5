/*
 * Data carrier implementing SyncRemoteContext, in which each accessor maps to one private field
 * with no checks. It covers the device id, usr, usrCode, webAppName and the cst and cst2 values,
 * plus a FlagSet of supported features. It matches CommonSyncContext in shape but shares no parent
 * with it, so a change to one does not carry over to the other.
 */
package it.galnolix.sync.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import it.galnolix.sync.SyncRemoteContext;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonSyncRemoteContext implements SyncRemoteContext {
    /**
     * These fields have no initializer and start null; only supportedFeatures begins as an empty
     * FlagSet.
     */
    private Integer cst;
    private Integer cst2;
    private String deviceId;
    private Integer usr;
    private String usrCode;
    private String webAppName;

    /**
     * Serializes as the top-level key "supportedFeature-flags", the same name CommonSyncContext
     * uses.
     */
    @JsonUnwrapped(prefix = "supportedFeature-")
    private FlagSet supportedFeatures = new FlagSet();

    public FlagSet getSupportedFeatures() {
        return supportedFeatures;
    }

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
    public Integer getUsr() {
        return usr;
    }

    @Override
    public void setUsr(Integer usr) {
        this.usr = usr;
    }

    @Override
    public String getDeviceID() {
        return deviceId;
    }

    @Override
    public void setDeviceID(String deviceId) {
        this.deviceId = deviceId;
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
    public String getWebAppName() {
        return webAppName;
    }

    @Override
    public void setWebAppName(String webAppName) {
        this.webAppName = webAppName;
    }

}
