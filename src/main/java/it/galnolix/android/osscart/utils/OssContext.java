package it.galnolix.android.osscart.utils;

import android.content.Context;

import it.galnolix.android.osscart.UrlContext;

/**
 * Context Wrapper class to get utility methods.
 * <p>
 * Example usage:
 * <code>
 * String uri = OssContext.from(this).getUriFromPathResource(R.string.uri);
 * </code>
 */
public class OssContext {

    private Context context;

    private OssContext() {

    }

    /**
     * @param context context used to resolve resources
     * @return the instance with context to use
     */
    public static OssContext from(Context context) {

        // A new wrapper for each call. It keeps the given context for resource lookups.
        OssContext ssContext = new OssContext();
        ssContext.context = context;

        return ssContext;
    }

    /**
     * Builds the full uri to call backend apis.
     *
     * @param path the end-api urls
     * @return the full-end uri
     */
    public String getUriFromPathResource(int path) {
        // Plain concatenation with no separator added, so the base URL and the path resource must
        // fit together as written.
        return UrlContext.urls.getBaseUrl() + context.getString(path);
    }
}
