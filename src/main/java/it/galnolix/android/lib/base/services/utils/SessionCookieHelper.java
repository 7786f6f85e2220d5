package it.galnolix.android.lib.base.services.utils;

import com.android.volley.NetworkResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Permette di riutilizzare il cookie di sessione associato all'utente.
 * Il JSESSIONID ricevuto dal server viene memorizzato per utente e, se presente,
 * viene inserito nell'header delle richieste successive.
 */
public class SessionCookieHelper {

    Map<String, String> userToCookie = new HashMap<>();

    public void getSessionCookie(String user, NetworkResponse response){
        String cookie = response.headers.get("Set-Cookie");
        if(cookie != null && cookie.contains("JSESSIONID")) {
            // Keeps only the name=value pair, so "JSESSIONID=abc; Path=/; HttpOnly" becomes
            // "JSESSIONID=abc". A later response overwrites the stored cookie for that user.
            String sessionCookie = cookie.split(";")[0];
            userToCookie.put(user, sessionCookie);
        }
    }

    /**
     * Does nothing for users with no stored cookie. Otherwise it overwrites any Cookie header
     * already present.
     */
    public void setSessionCookie(String user, Map<String, String> headers){
        if(userToCookie.containsKey(user)){
            headers.put("Cookie", userToCookie.get(user));
        }
    }
}
