/*
 * Volley POST request that sends a JSON object and expects one back. It carries the same two
 * headers as the string request: the fixed application credentials in Authorization and the
 * caller's device credentials in AuthorizationRemote. It makes one attempt with a two minute
 * timeout.
 */
package it.galnolix.android.osscart.services.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import it.galnolix.android.lib.auth.model.Credentials;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SynchronizationRequest extends JsonObjectRequest {

    private static final String HTTP_HEADER_AUTHORIZATION = "Authorization";
    private static final String HTTP_HEADER_AUTHORIZATION_REMOTE = "AuthorizationRemote";
    private static final String CREDENTIALS = "CREDENTIALS_PLACEHOLDER";

    private final HashMap<String, String> mHeaders = new HashMap<>(2, 1);

    public SynchronizationRequest(String url, JSONObject jsonRequest, Credentials credentials, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, jsonRequest, listener, errorListener);

        /* Fixed application credentials */
        mHeaders.put(HTTP_HEADER_AUTHORIZATION, new Credentials(CREDENTIALS, CREDENTIALS).getBase64AuthString());
        /* Credentials of the device */
        mHeaders.put(HTTP_HEADER_AUTHORIZATION_REMOTE, credentials.getBase64AuthString());

        // The 120 000 ms timeout is twice the image request's, and with zero retries a sync that
        // times out fails once instead of being posted again.
        setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the map filled in the constructor, the same instance on every call.
        return mHeaders;
    }
}
