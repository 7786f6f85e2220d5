/*
 * Keeps one Volley request queue per process over a ProxiedHurlStack. startRequestQueue builds the
 * queue, and so does first use; after setSocketFactory it rebuilds on the next start. Each build
 * installs a new default CookieManager, so session cookies last until deleteSessionCookie or the
 * next build.
 */
package it.galnolix.android.lib.base.infrastructure.volley;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class NetworkController {
    private static NetworkController sInstance;
    private final Context mContext;

    /**
     * Volley method codes mapped to names for the request log; other codes log as unknown.
     */
    private static Map<Integer, String> methodMap = new HashMap<>();
    static {
        methodMap.put(Request.Method.GET, "GET");
        methodMap.put(Request.Method.POST, "POST");
        methodMap.put(Request.Method.PUT, "PUT");
        methodMap.put(Request.Method.DELETE, "DELETE");
    }

    RequestQueue mRequestQueue;
    private static boolean recreateStack = false;
    private static SSLSocketFactory factory;
    private CookieManager cookieManager;

    /**
     * Static, so it can be set before getInstance; only startRequestQueue rebuilds, while
     * getRequestQueue and addToRequestQueue keep an existing queue.
     */
    public static void setSocketFactory(SSLSocketFactory factory) {
        NetworkController.factory = factory;
        recreateStack = true;
    }


    private NetworkController(Context context) {
        // Holding the application context keeps the singleton from retaining an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's context is kept; later contexts are ignored.
     */
    public static NetworkController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkController(context);
        }
        return sInstance;
    }

    public void startRequestQueue() {
        if (mRequestQueue == null || recreateStack) {
            // Manteniamo viva la sessione inserendo un cookie di sessione
            cookieManager = new CookieManager();
            // Replaces the process-wide cookie handler that HttpURLConnection consults, so cookies
            // from an earlier build are no longer sent.
            CookieHandler.setDefault(cookieManager);
            ProxiedHurlStack stack;
            if (factory == null) {
                stack = new ProxiedHurlStack();
            } else {
                stack = new ProxiedHurlStack(factory);
            }

            // Stops the old queue before replacing it so its dispatcher threads end.
            if (mRequestQueue != null) {
                mRequestQueue.stop();
            }
            mRequestQueue = Volley.newRequestQueue(mContext, stack);
            recreateStack = false;
        }
    }

    public void stopRequestQueue() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        // Nulled so the next getRequestQueue or addToRequestQueue builds a fresh queue and cookie
        // manager.
        mRequestQueue = null;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            startRequestQueue();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        if (req != null) {
            Log.i("NETWORK", "Request to: " + getMethod(req) + " " + req.getUrl());
            if (mRequestQueue == null) {
                startRequestQueue();
            }
            // A null or empty tag leaves the request untagged, so cancelRequest cannot reach it.
            if (!TextUtils.isEmpty(tag)) {
                req.setTag(tag);
            }
            mRequestQueue.add(req);
        } else {
            throw new IllegalArgumentException("Request cannot be null.");
        }
    }

    private String getMethod(Request req) {
        return methodMap.getOrDefault(req.getMethod(), "<UNKNOWN METHOD>");
    }

    public <T> void addToRequestQueue(Request<T> req) {
        addToRequestQueue(req, null);
    }

    /**
     * Cancels requests tagged with this exact string; does nothing before a queue exists.
     */
    public void cancelRequest(String request) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(request);
        }
    }

    /**
     * Clears only the cookie manager from the latest build; before the first build there is
     * nothing to clear.
     */
    public void deleteSessionCookie() {
        if (cookieManager != null) {
            cookieManager.getCookieStore().removeAll();
        }
    }
}
