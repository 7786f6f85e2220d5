/*
 * Storage for the configuration values read from a QR code: four URLs and the CST value.
 */
package it.galnolix.android.lib.auth.qr;

public interface QRConfigurationPreferencesInterface {
    void setUrlAuth(String urlAuth);

    void setUrlAuthSync(String urlAuthSync);

    void setUrlSync(String urlSync);

    void setUrlSyncFiles(String urlSyncFiles);

    void setCst(String cst);
}
