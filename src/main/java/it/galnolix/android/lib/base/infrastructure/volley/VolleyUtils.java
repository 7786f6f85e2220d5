package it.galnolix.android.lib.base.infrastructure.volley;

import com.android.volley.VolleyError;

/**
 * Classe di utilità per usare volley.
 */
public class VolleyUtils {
    private static final int ERROR_UNAUTHORIZED = 401;

    /**
     * Ritorna true se la richiesta ritorna l'errore 401
     * @param volleyError
     * @return
     */
    public static boolean isUnauthorizedError(VolleyError volleyError) {
        // Errors with no network response, such as timeouts or no connection, count as not
        // unauthorized.
        if (volleyError != null && volleyError.networkResponse != null) {
            return volleyError.networkResponse.statusCode == ERROR_UNAUTHORIZED;
        }
        return false;
    }
}
