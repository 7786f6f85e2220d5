/*
 * POSTs a synchronization JSON object with two headers. Authorization is built from authUser used
 * as both username and password, and AuthorizationRemote carries already-encoded caller
 * credentials. The response is read as text, gunzipped if enableGzip was called, and parsed into a
 * JSONObject, with both steps timed through LogUtils.timeEx. A failure in reading or parsing is
 * delivered as a ParseError.
 */
package it.galnolix.android.lib.auth.service.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.LogUtils;
import it.galnolix.android.lib.base.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SynchronizationRequest extends JsonObjectRequest {

    /**
     * These statics are not final, so reassigning them changes the header names used by every
     * instance created afterwards.
     */
    protected static String HTTP_HEADER_AUTHORIZATION = "Authorization";
    protected static String HTTP_HEADER_AUTHORIZATION_REMOTE = "AuthorizationRemote";

    private final HashMap<String, String> mHeaders = new HashMap<>();
    /**
     * Decides how the response bytes are decoded; only enableGzip sets it, and nothing here clears
     * it.
     */
    private boolean gzipEnabled = false;

    public SynchronizationRequest(String url, JSONObject jsonRequest, String authUser,
                                  String encodedCredentials,
                                  Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, jsonRequest, listener, errorListener);

        mHeaders.put(HTTP_HEADER_AUTHORIZATION, new Credentials(authUser, authUser).getBase64AuthString());
        mHeaders.put(HTTP_HEADER_AUTHORIZATION_REMOTE, encodedCredentials);

        // Two-minute timeout with no retry, so a slow sync fails after one attempt instead of
        // being sent again.
        setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0, // no retry
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Call this before the request is sent. It adds Accept-Encoding: gzip and makes
     * readStringFromResponse expect gzip data, so a reply that is not gzipped then fails as a
     * ParseError.
     */
    public void enableGzip() {
        gzipEnabled = true;
        mHeaders.put("Accept-Encoding", "gzip");
    }

    /**
     * credentials must be non-null, since its auth string is read immediately.
     */
    public SynchronizationRequest(String url, JSONObject jsonRequest, String authUser,
                                  Credentials credentials,
                                  Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        this(url, jsonRequest, authUser, credentials.getBase64AuthString(),
             listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Logs the raw byte count, which is the compressed size when gzip is on.
        LogManager.getInstance().logEvent("Got sync response. Size in bytes: " + response.data.length, LogManager.LOG_LEVEL_INFO);

        String jsonString;
        try {
            jsonString = readStringFromResponse(response);
        } catch(IOException e) {
            return Response.error(new ParseError(e));
        }

        try {
            JSONObject json = parseResponse(jsonString);
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    private JSONObject parseResponse(final String jsonString) throws JSONException {
        return LogUtils.timeEx(() -> new JSONObject(jsonString), "Parsed json from response in {time}");
    }

    private String readStringFromResponse(NetworkResponse response) throws IOException {
        return LogUtils.timeEx(() -> {
            // Without gzip, the bytes are decoded with the Content-Type charset, falling back to
            // the utf-8 PROTOCOL_CHARSET inherited from JsonRequest.
            if(!gzipEnabled) {
                return new String(response.data, HttpHeaderParser.parseCharset(response.headers,
                        PROTOCOL_CHARSET));
            }
            GZIPInputStream gzipInputStream = null;
            String resultStr;
            try {
                gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(response.data));
                resultStr = StreamUtils.get().toString(gzipInputStream);
                LogManager.getInstance().logEvent("Decompressed size in bytes: " + resultStr.length(), LogManager.LOG_LEVEL_INFO);
            } finally {
                // The stream is closed whether or not reading succeeds; it is still null if the
                // GZIPInputStream constructor threw.
                StreamUtils.get().closeQuietly(gzipInputStream);
            }
            return resultStr;
        }, "Read string from response in {time}");
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders;
    }
}
