/*
 * POST request that sends a JSON string encoded as UTF-8 and returns the response as text. The
 * headers are built once in the constructor: the JSON content type first, then the caller's extra
 * headers, which can replace it because they are put afterwards.
 */
package it.galnolix.android.lib.base.infrastructure.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class JsonUtf8StringSyncRequest extends StringRequest {

    private final HashMap<String, String> headers = new HashMap<>();
    private String body;

    public JsonUtf8StringSyncRequest(final String url, final String body, final Map<String, String> extraHeaders,
                                     final Response.Listener<String> listener,
                                     final Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        headers.put("Content-Type", "application/json; charset=utf-8");
        // putAll throws on a null map, so callers with no extra headers must pass an empty map.
        headers.putAll(extraHeaders);
        this.body = body;
        // A 120000 ms timeout with 0 retries: a slow server fails once after two minutes and the
        // POST is never resent.
        setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Response<String> parseNetworkResponse(final NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header, with UTF-8 when the header names
            // none.
            parsed = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Only reached when the header names an unsupported charset; the platform default
            // decodes the bytes.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public byte[] getBody() {
        return body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return headers;
    }
}
