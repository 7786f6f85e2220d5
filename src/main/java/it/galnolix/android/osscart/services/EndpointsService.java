/*
 * Base for Volley string requests to server endpoints: it acts as both the success listener and
 * the error listener. Subclasses set mUrl and mStringRequest and send them on mQueue from execute.
 * Subclasses handle onResponse, while this class logs failures by kind and by whether the device
 * is online.
 */
package it.galnolix.android.osscart.services;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.NetworkUtil;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.OssCartContext;

public abstract class EndpointsService implements Response.Listener<String>, Response.ErrorListener {

    protected final static OssCartContext mOssCartContext = OssCartContext.getInstance();

    protected StringRequest mStringRequest;
    protected RequestQueue mQueue;
    protected String mUrl;

    public EndpointsService() {
        // Each instance creates its own request queue on the application context instead of
        // sharing one.
        mQueue = Volley.newRequestQueue(OssApplication.getContext());
    }

    protected abstract void execute();

    @Override
    public void onErrorResponse(VolleyError error) {
        // Connectivity is checked when the error arrives. An offline error is logged with neither
        // the URL nor the Volley error.
        if (NetworkUtil.isDeviceConnected()) {
            // Timeouts and server errors get their own messages; every other VolleyError falls
            // through to the generic message.
            if (error instanceof TimeoutError) {
                LogManager.getInstance().logEvent("Timeout nella chiamata all'endpoint: " + mUrl, error, LogManager.LOG_LEVEL_ERROR);
            } else if (error instanceof ServerError) {
                LogManager.getInstance().logEvent("Il server è andato in errore nella chiamata all'endpoint: " + mUrl, error, LogManager.LOG_LEVEL_ERROR);
            } else {
                LogManager.getInstance().logEvent("Errore nella chiamata all'endpoint: " + mUrl, error, LogManager.LOG_LEVEL_ERROR);
            }
        } else {
            LogManager.getInstance().logEvent("Dispositivo non connesso", LogManager.LOG_LEVEL_ERROR);
        }
    }
}
