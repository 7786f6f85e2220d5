package it.galnolix.android.lib.cart.services.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.base.services.utils.SessionCookieHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JsonObjectRequest per le richieste di sincronizzazione.
 *
 *
 */
public class SynchronizationRequest extends JsonObjectRequest {

	protected static String HTTP_HEADER_AUTHORIZATION = "Authorization";
	protected static String HTTP_HEADER_AUTHORIZATION_REMOTE = "AuthorizationRemote";

	/**
	 * This helper is static and shared by every request. Both cookie calls use appCredentials as
	 * the key.
	 */
	private static SessionCookieHelper sessionCookie = new SessionCookieHelper();
	/**
	 * Sized for the two authorization headers added in the constructor.
	 */
	private final HashMap<String, String> mHeaders = new HashMap<>(2,1);
	private String appCredentials;

	/**
	 * Costruttore standard
	 *
	 * @param url		URL a cui inviare la richiesta
	 * @param jsonRequest	Richiesta
	 * @param appCredentials stringa delle credenziali dell'applicazione
	 * @param operatorCredentials credenziali dell'operatore
	 * @param listener	Listener per la risposta
	 * @param errorListener	Listener per gli errori
	 */
	public SynchronizationRequest(String url,
								  JSONObject jsonRequest,
								  String appCredentials,
								  Credentials operatorCredentials,
								  Response.Listener<JSONObject> listener,
								  Response.ErrorListener errorListener) {
		// The default timeout is 240000 ms, which is 4 minutes.
		this(url, jsonRequest, appCredentials, 240000,operatorCredentials, listener, errorListener);
	}

	/**
	 * Costruttore standard
	 *
	 * @param url		URL a cui inviare la richiesta
	 * @param jsonRequest	Richiesta
	 * @param appCredentials stringa delle credenziali dell'applicazione
	 * @param timeoutMillis timeout della richiesta in millisecondi
	 * @param operatorCredentials credenziali dell'operatore
	 * @param listener	Listener per la risposta
	 * @param errorListener	Listener per gli errori
	 */
	public SynchronizationRequest(String url,
								  JSONObject jsonRequest,
								  String appCredentials,
								  int timeoutMillis,
								  Credentials operatorCredentials,
								  Response.Listener<JSONObject> listener,
								  Response.ErrorListener errorListener) {

		super(Method.POST, url, jsonRequest, listener, errorListener);
		this.appCredentials = appCredentials;
		// The app credential string is used as both user and password for Authorization. The
		// operator's credentials go in AuthorizationRemote.
		mHeaders.put(HTTP_HEADER_AUTHORIZATION, (new Credentials(appCredentials, appCredentials)).getBase64AuthString());
		// operatorCredentials must not be null. The retry policy below allows 0 retries, so a
		// timed-out sync is never resent.
		mHeaders.put(HTTP_HEADER_AUTHORIZATION_REMOTE, operatorCredentials.getBase64AuthString());

		// Modifica il timeout, senza nuovi tentativi
		this.setRetryPolicy(new DefaultRetryPolicy(timeoutMillis,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// The cookie is written into the same header map every time headers are asked for, so the
		// most recent stored cookie is sent.
		sessionCookie.setSessionCookie(appCredentials, mHeaders);
		return mHeaders;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		// The cookie is captured before the body is parsed, so it is stored even if JSON parsing
		// fails.
		sessionCookie.getSessionCookie(appCredentials, response);
		return super.parseNetworkResponse(response);
	}

}
