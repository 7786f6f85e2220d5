/*
 * Resolves the four service URLs, preferring values saved in AuthenticatorPreferences and falling
 * back to defaults from AuthenticatorContext or BaseContext. It also checks them against Android's
 * web URL pattern. One shared instance keeps the first Context it was given, and the argument to
 * later getInstance calls is ignored.
 */
package it.galnolix.android.lib.auth.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import it.galnolix.android.lib.auth.AuthenticatorContext;
import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.base.BaseContext;

import java.net.MalformedURLException;

public class UrlManager {

    private static UrlManager mInstance = null;
    private Context mContext;
    /**
     * Fetched once per instance; each getter then asks it whether a value is saved at call time.
     */
    private AuthenticatorPreferences mPreferences = AuthenticatorPreferences.getInstance();

    private UrlManager(Context context) {
        mContext = context;

    }

    public static UrlManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UrlManager(context);
        }
        return mInstance;
    }

    /**
     * A saved value is returned without validation; allUrlsAreOk is how callers can check it.
     */
    public String getUrlAuth() {
        return mPreferences.isUrlAuthSaved() ? mPreferences.getUrlAuth() : AuthenticatorContext.urls.getAuth();
    }

    public String getUrlAuthSync() {
        return mPreferences.isUrlAuthSyncSaved() ? mPreferences.getUrlAuthSync() : AuthenticatorContext.urls.getAuthSync();
    }

    public String getUrlSync() {
        return mPreferences.isUrlSyncSaved() ? mPreferences.getUrlSync() : BaseContext.urls.getSync();
    }

    public String getUrlSyncFiles() {
        return mPreferences.isUrlSyncFilesSaved() ? mPreferences.getUrlSyncFiles() : BaseContext.urls.getSyncFile();
    }

    /**
     * Stops at the first invalid URL, checking auth, auth-sync, sync, then sync-files in that
     * order.
     */
    public boolean allUrlsAreOk() {
        return isValidUrl(getUrlAuth()) && isValidUrl(getUrlAuthSync()) && isValidUrl(getUrlSync()) && isValidUrl(getUrlSyncFiles());
    }

    /**
     * A throwing form of isValidUrl for callers that report failure as an exception; the message
     * includes the rejected url.
     */
    public static void checkUrl(String url) throws MalformedURLException {
        if (!isValidUrl(url)) {
            throw new MalformedURLException("Malformed URL: " + url);
        }
    }

    public static boolean isValidUrl(String url) {
        // Null and empty strings are rejected before the pattern runs. matches() requires the
        // whole string to be a web URL, not just a part of it.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return Patterns.WEB_URL.matcher(url).matches();
    }
}
