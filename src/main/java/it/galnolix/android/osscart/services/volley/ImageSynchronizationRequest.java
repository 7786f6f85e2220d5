/*
 * Volley image request that downloads a bitmap scaled to at most 1000 by 1000 pixels and sends the
 * caller's Base64 credential string as the Authorization header; it makes a single 60 second
 * attempt.
 */
package it.galnolix.android.osscart.services.volley;

import android.graphics.Bitmap;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import it.galnolix.android.lib.auth.model.Credentials;

import java.util.HashMap;
import java.util.Map;

public class ImageSynchronizationRequest extends ImageRequest {

    private static final String HTTP_HEADER_AUTHORIZATION = "Authorization";
    private static final int IMAGE_MAX_WIDTH = 1000;
    private static final int IMAGE_MAX_HEIGHT = 1000;

    private final HashMap<String, String> mHeaders = new HashMap<>(2, 1);

    public ImageSynchronizationRequest(String url, Credentials credentials, Response.Listener<Bitmap> listener, Response.ErrorListener errorListener) {
        super(url, listener, IMAGE_MAX_WIDTH, IMAGE_MAX_HEIGHT, null, null, errorListener);

        mHeaders.put(HTTP_HEADER_AUTHORIZATION, credentials.getBase64AuthString());

        // A 60 000 ms timeout with zero retries means a slow or failed download reaches
        // errorListener once and is not sent again.
        setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the same map on each call rather than a copy.
        return mHeaders;
    }
}
