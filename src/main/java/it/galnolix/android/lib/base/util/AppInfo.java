/*
 * A mutable holder of text and int values to show the user about the app. Each setter stores its
 * argument and returns the same instance, so calls can be chained, as in new
 * AppInfo().setVersion(v).setCredits(c).
 */
package it.galnolix.android.lib.base.util;

/**
 * Information about the application status that should be
 * displayed to the user to communicate with him.
 */
public class AppInfo {

    // ###########################
    // ###########################
    // FIELDS
    // ###########################
    // ###########################

    private CharSequence version;
    private CharSequence lastSync;
    private CharSequence deviceId;
    private CharSequence syncUrls;

    private CharSequence credits;
    private CharSequence privacyPolicyUrl;

    private int iconDialogColor;
    private int logoApp;


    // ###########################
    // ###########################
    // INITIALIZERS
    // ###########################
    // ###########################

    public AppInfo() {
        // Every text value starts as an empty string rather than null, so the getters return
        // non-null until a setter stores null.
        version = "";
        lastSync = "";
        deviceId = "";
        syncUrls = "";
        credits = "";
        privacyPolicyUrl = "";
        // -1 marks both int values as not yet set, so callers can check for -1 before using them.
        iconDialogColor = -1;
        logoApp = -1;
    }


    // ###########################
    // ###########################
    // CLASS METHODS
    // ###########################
    // ###########################

    // -------------------------
    // Getters / Setters

    public CharSequence getVersion() {
        return version;
    }

    public AppInfo setVersion(CharSequence version) {
        // No check is made here: null or any other value is stored as given, and the same holds
        // for every setter below.
        this.version = version;
        return this;
    }

    public CharSequence getLastSync() {
        return lastSync;
    }

    public AppInfo setLastSync(CharSequence lastSync) {
        this.lastSync = lastSync;
        return this;
    }

    public CharSequence getDeviceId() {
        return deviceId;
    }

    public AppInfo setDeviceId(CharSequence deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public CharSequence getSyncUrls() {
        return syncUrls;
    }

    public AppInfo setSyncUrls(CharSequence syncUrls) {
        this.syncUrls = syncUrls;
        return this;
    }

    public int getIconDialogColor() {
        return iconDialogColor;
    }

    public AppInfo setIconDialogColor(int iconDialogColor) {
        this.iconDialogColor = iconDialogColor;
        return this;
    }

    public int getLogoApp() {
        return logoApp;
    }

    public AppInfo setLogoApp(int logoApp) {
        this.logoApp = logoApp;
        return this;
    }

    public CharSequence getCredits() {
        return credits;
    }

    public AppInfo setCredits(CharSequence credits) {
        this.credits = credits;
        return this;
    }

    public CharSequence getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public AppInfo setPrivacyPolicyUrl(CharSequence privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
        return this;
    }
}
