/*
 * Volley request that passes the raw response body to a listener as bytes, with cache data parsed
 * from the response headers; the constructor taking only a URL issues a GET.
 */
package it.galnolix.android.lib.base.infrastructure.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class ByteArrayRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;

    public ByteArrayRequest(final String url, final Response.Listener<byte[]> listener, final Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    public ByteArrayRequest(final int method, final String url, final Response.Listener<byte[]> listener, final Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(final NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(final byte[] response) {
        // A null listener is allowed; the response is then parsed but delivered to no one.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public String getBodyContentType() {
        // Declares raw bytes as the content type of any body this request sends.
        return "application/octet-stream";
    }
}
