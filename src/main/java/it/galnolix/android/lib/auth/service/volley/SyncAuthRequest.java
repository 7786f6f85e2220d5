/*
 * POSTs a JSON object for auth synchronization with two headers. Authorization comes from a
 * Credentials whose username and password are both the fixed authenticator constant, and
 * AuthorizationRemote comes from the caller's credentials. The request waits up to 60 s and is not
 * retried.
 */
package it.galnolix.android.lib.auth.service.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import it.galnolix.android.lib.auth.model.Credentials;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SyncAuthRequest extends JsonObjectRequest {

    public static final int TIMEOUT_MSEC = 60000;
    private static final String HTTP_HEADER_AUTHORIZATION = "Authorization";
    private static final String HTTP_HEADER_AUTHORIZATION_REMOTE = "AuthorizationRemote";

    private static final String CREDENTIALS = "authenticator";
    private final Map<String, String> mHeaders;

    public SyncAuthRequest(String url, JSONObject jsonRequest,
                           Credentials localAuthentication,
                           Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, jsonRequest, listener, errorListener);

        // Null credentials are rejected only after the parent constructor has run, because super
        // must come first.
        if (localAuthentication == null) {
            throw new IllegalArgumentException("Credentials are mandatory for auth synchronization.");
        }

        mHeaders = new HashMap<>(2, 1);
        mHeaders.put(HTTP_HEADER_AUTHORIZATION, new Credentials(CREDENTIALS, CREDENTIALS).getBase64AuthString());
        mHeaders.put(HTTP_HEADER_AUTHORIZATION_REMOTE, localAuthentication.getBase64AuthString());

        // Zero retries means a single attempt, so the backoff multiplier has no effect.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MSEC, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders;
    }
}
