package it.galnolix.android.lib.auth;

/**
 * A static holder; urls stays null until the app assigns an AuthenticatorUrls implementation.
 */
public class AuthenticatorContext {

    /**
     * Inizializza le urls per l'autenticazione e sincronizzazione
     * delle password
     * @see AuthenticatorUrls
     */
    public static AuthenticatorUrls urls;
}
