package it.galnolix.android.osscart;

/**
 * Fornisce gli URL di base per le chiamate e per la sincronizzazione.
 */
public interface UrlGateway {
    /**
     * Base URL for regular calls. getSyncBaseUrl serves synchronization.
     */
    String getBaseUrl();
    String getSyncBaseUrl();
}
