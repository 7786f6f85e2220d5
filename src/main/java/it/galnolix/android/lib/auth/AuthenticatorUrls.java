package it.galnolix.android.lib.auth;

/**
 * Implementations supply the authentication and password sync endpoints as plain strings.
 */
public interface AuthenticatorUrls {

    /**
     * Url per l'autenticazione
     * @return string
     */
    String getAuth();

    /**
     * Url per la sincronizzazione delle password
     * @return string
     */
    String getAuthSync();
}
