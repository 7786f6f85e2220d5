/*
 * Volley string request whose headers are built before the parent constructor runs. Authorization
 * carries the fixed application credentials, made from one constant used as both username and
 * password. AuthorizationRemote carries the device credentials passed by the caller.
 */
package it.galnolix.android.osscart.services.volley;

import com.android.volley.Response;

import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.base.infrastructure.volley.JsonUtf8StringSyncRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * OssCart version of StringSyncRequest.<br/>
 * Adds needed headers to the request.
 */
public class StringSyncRequest extends JsonUtf8StringSyncRequest {

    private static final String HTTP_HEADER_AUTHORIZATION = "Authorization";
    private static final String HTTP_HEADER_AUTHORIZATION_REMOTE = "AuthorizationRemote";
    private static final String CREDENTIALS = "CREDENTIALS_PLACEHOLDER";

    public StringSyncRequest(String url, String requestBody, Credentials credentials, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // makeHeaders must be static: the parent takes the header map as a constructor argument,
        // and nothing on this instance can be set before super() returns.
        super(url, requestBody, makeHeaders(credentials), listener, errorListener);
    }

    private static Map<String, String> makeHeaders(Credentials credentials) {
        Map<String, String> mHeaders = new HashMap<>();
        /* Fixed application credentials */
        mHeaders.put(HTTP_HEADER_AUTHORIZATION, new Credentials(CREDENTIALS, CREDENTIALS).getBase64AuthString());
        /* Credentials of the device */
        mHeaders.put(HTTP_HEADER_AUTHORIZATION_REMOTE, credentials.getBase64AuthString());

        return mHeaders;
    }
}
