package it.galnolix.android.lib.auth.service;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.model.UsrOperator;
import it.galnolix.android.lib.auth.service.volley.RiaOperatorLoginRequest;
import it.galnolix.android.lib.auth.service.volley.UsrOperatorLoginRequest;
import it.galnolix.android.lib.auth.utils.UrlManager;
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController;
import it.galnolix.sync.auth.OrganizationType;

/**
 * Gestisce il login operatori on-line ovvero il login operatore
 * <ul>
 * <li>{@link #startRiaLogin(int[], String, String, Listener, ErrorListener)} login operatore RIA ({@link RiaOperator})
 * <li>{@link #startUsrLogin(int[], String, String, Listener, ErrorListener)} login operatore USR ({@link UsrOperator}).
 * </ul>
 * Il login è asincrono e avviene per via telematica verso l'url di autenticazione fornito da {@link UrlManager}.
 * <p>
 * Va inizializzato tramite il metodo {@link OnlineAuthentication#getInstance(Context)} per stabilire {@link Context} di riferimento: <pre><code>
 * it.galnolix.android.lib.auth.service.OnlineAuthentication mAuthManager = OnlineAuthentication.getInstance(context.getApplicationContext());
 * </code></pre>
 */
public class OnlineAuthentication {

    /**
     * All login requests, RIA and USR, share this tag, so cancelLogin cancels them together.
     */
    private final static String TAG_AUTH_REQUEST = "it.galnolix.android.lib.auth.volley.AUTH_REQUEST";

    /**
     * Interceptor raise prima dell'autenticazione RIA.
     */
    public interface RiaAuthenticationInterceptor {

        /**
         * Raise prima dell'autenticazione RIA.
         *
         * @param cst             codice organizzazione
         * @param credentialsUtil utente
         * @param credentialsPwd  password
         * @param listener        listener da chiamare al termine.
         * @param errorListener   listener da chiamare in caso di errore.
         *
         * @return {@code true} blocca la procedura di autenticazione.
         */
        boolean beforeRiaAuthentication(int cst, String credentialsUtil, String credentialsPwd, Response.Listener<RiaOperator> listener, Response.ErrorListener errorListener);
    }

    /**
     * Created on the first getInstance call. Later calls ignore their context argument.
     */
    private static OnlineAuthentication sInstance = null;

    private final Context mContext;

    /**
     * Interceptor eseguito prima dell'autenticazione RIA.
     */
    private RiaAuthenticationInterceptor raiseRiaAuthenticationInterceptor;


    // constructs

    private OnlineAuthentication(Context context) {
        // Only the application context is kept, so the singleton does not hold a short-lived
        // context.
        this.mContext = context.getApplicationContext();
    }

    // singleton

    /**
     * Ottiene l'istanza del manager.
     *
     * @param context contesto di riferimento.
     *
     * @return istanza singleton del manager.
     */
    public static OnlineAuthentication getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OnlineAuthentication(context);
        }
        return sInstance;
    }

    // login

    /**
     * Avvia la procedura asincrona per l'acquisizione delle credenziali dell'{@link RiaOperator operatore RIA}.
     *
     * @param credentialsAcceptByQuals riattesta abilitazioni/qualifiche
     * @param credentialsUsername      credenziali di identificazione per accedere all'operatore RIA (username)
     * @param credentialsPassword      credenziali di identificazione per accedere all'operatore RIA (password)
     * @param listener                 callback eseguita al termine della ricezione dell'operatore
     * @param errorListener            callback eseguita in caso di errori
     */
    public void startRiaLogin(int[] credentialsAcceptByQuals, String credentialsUsername, String credentialsPassword, Listener<RiaOperator> listener, ErrorListener errorListener) {
        // The organization code is read from preferences on each call, so a change applies to the
        // next login. The same value goes to the interceptor and to the request.
        int cst = AuthenticatorPreferences.getInstance().getCstOrganization();

        // se restituisce true non va avanti, l'interceptor gestisce l'autenticazione
        if (raiseRiaAuthenticationInterceptor(credentialsUsername, credentialsPassword, listener, errorListener, cst)) {
            // When the interceptor returns true, no request is queued. The interceptor is then
            // responsible for calling listener or errorListener.
            return;
        }

        // RIA login
        String url = getAuthUrl(mContext);
        // The listeners are handed to the request and are invoked asynchronously when the response
        // or error arrives.
        RiaOperatorLoginRequest request = new RiaOperatorLoginRequest(cst, credentialsAcceptByQuals, url, new Credentials(credentialsUsername, credentialsPassword), listener, errorListener);
        NetworkController.getInstance(mContext).addToRequestQueue(request, TAG_AUTH_REQUEST);
    }

    /**
     * raise listener pre login se configurato.
     *
     * @param credentialsU  credenziali di identificazione per accedere all'operatore RIA (username)
     * @param credentialsPw credenziali di identificazione per accedere all'operatore RIA (password)
     * @param listener      callback eseguita al termine della ricezione dell'operatore
     * @param errorListener callback eseguita in caso di errori
     * @param cst           codice organizzazione
     *
     * @return {@code true} se l'interceptor blocca la procedura di autenticazione.
     */
    private boolean raiseRiaAuthenticationInterceptor(String credentialsU, String credentialsPw, Listener<RiaOperator> listener, ErrorListener errorListener, int cst) {
        // With no interceptor set, the normal network login always runs.
        if (raiseRiaAuthenticationInterceptor != null) {
            return raiseRiaAuthenticationInterceptor.beforeRiaAuthentication(cst, credentialsU, credentialsPw, listener, errorListener);
        }

        return false;
    }

    /**
     * Avvia la procedura asincrona per l'acquisizione delle credenziali dell'{@link RiaOperator operatore RIA} indicando il tipo di
     * organizzazione.
     *
     * @param credentialsAcceptByQuals riattesta abilitazioni/qualifiche
     * @param credentialsUsername      credenziali di identificazione per accedere all'operatore RIA (username)
     * @param credentialsPassword      credenziali di identificazione per accedere all'operatore RIA (password)
     * @param listener                 callback eseguita al termine della ricezione dell'operatore
     * @param errorListener            callback eseguita in caso di errori
     * @param orga                     tipo di organizzazione
     */
    public void startRiaLogin(int[] credentialsAcceptByQuals, String credentialsUsername, String credentialsPassword, Listener<RiaOperator> listener, ErrorListener errorListener, OrganizationType orga) {
        int cst = AuthenticatorPreferences.getInstance().getCstOrganization();

        // se restituisce true non va avanti, l'interceptor gestisce l'autenticazione
        if (raiseRiaAuthenticationInterceptor(credentialsUsername, credentialsPassword, listener, errorListener, cst)) {
            // The interceptor receives no OrganizationType, only the code read from preferences.
            return;
        }

        // RIA login
        String url = getAuthUrl(mContext);
        // Differs from the other overload only by passing orga to the request.
        RiaOperatorLoginRequest request = new RiaOperatorLoginRequest(cst, credentialsAcceptByQuals, url, new Credentials(credentialsUsername, credentialsPassword), listener, errorListener, orga);
        NetworkController.getInstance(mContext).addToRequestQueue(request, TAG_AUTH_REQUEST);
    }

    /**
     * Avvia la procedura asincrona per l'acquisizione delle credenziali dell'{@link UsrOperator operatore USR}.
     *
     * @param credentialsAcceptByQuals riattesta abilitazioni/qualifiche
     * @param credentialsUsername      credenziali di identificazione per accedere all'operatore USR (username)
     * @param credentialsPassword      credenziali di identificazione per accedere all'operatore USR (password)
     * @param listener                 callback eseguita al termine della ricezione dell'operatore
     * @param errorListener            callback eseguita in caso di errori
     */
    public void startUsrLogin(int[] credentialsAcceptByQuals, String credentialsUsername, String credentialsPassword, Listener<UsrOperator> listener, final ErrorListener errorListener) {
        // USR login has no interceptor hook and always queues a network request.
        String url = getAuthUrl(mContext);
        UsrOperatorLoginRequest request = new UsrOperatorLoginRequest(credentialsAcceptByQuals, url, new Credentials(credentialsUsername, credentialsPassword), listener, errorListener);
        NetworkController.getInstance(mContext).addToRequestQueue(request, TAG_AUTH_REQUEST);
    }

    /**
     * Cancella un eventuale login in corso.
     */
    public void cancelLogin() {
        // Cancels every queued or in-flight request with the login tag. Volley delivers no
        // response or error to a cancelled request.
        NetworkController.getInstance(mContext).cancelRequest(TAG_AUTH_REQUEST);
    }

    // utils

    /**
     * Ottiene l'url di autenticazione dei dati.
     *
     * @param context contesto di riferimento
     *
     * @return l'url di autenticazione RIA.
     */
    private static String getAuthUrl(Context context) {
        return UrlManager.getInstance(context).getUrlAuth();
    }

    /**
     * Imposta l'interceptor eseguito prima dell'autenticazione RIA.
     */
    public void setRiaAuthenticationInterceptor(RiaAuthenticationInterceptor raiseRiaAuthenticationInterceptor) {
        // Only one interceptor is kept. A new one replaces the old, and null removes it. It
        // affects both startRiaLogin overloads but not startUsrLogin.
        this.raiseRiaAuthenticationInterceptor = raiseRiaAuthenticationInterceptor;
    }

}
