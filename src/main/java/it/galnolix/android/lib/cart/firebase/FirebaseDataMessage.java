/*
 * Builds and sends an upstream Firebase data message for a new-token registration. The factory
 * fills a five-entry map, the constructor copies it as string data onto a RemoteMessage.Builder
 * addressed to the given URL, and send stamps a message id and hands the built message to
 * FirebaseMessaging.
 */
package it.galnolix.android.lib.cart.firebase;

import androidx.collection.ArrayMap;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;

public class FirebaseDataMessage extends RemoteMessage.Builder {
    /**
     * Time to live in seconds: 60*60*24 = 86400, one day.
     */
    private final static int TIME_TO_LIVE = 60 * 60 * 24;

    public FirebaseDataMessage(String recipientId, Map<String, Object> params) {
        super(recipientId);

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each value is stored through toString, so a null value throws NullPointerException.
            addData(entry.getKey(), entry.getValue().toString());
        }

        setTtl(TIME_TO_LIVE);
    }

    public static FirebaseDataMessage createFirebaseDataMessage(String firebaseUrl, String deviceId, String appName, String username, String password) {
        Map<String, Object> params = new ArrayMap<>(5);
        // Definisco la tipologia di operazione
        params.put("request", "new_token_registration");
        params.put("device_id", deviceId);
        params.put("app_info", appName);

        // Aggiungiamo i dati di autenticazione
        params.put("username", username);
        params.put("password", password);

        return new FirebaseDataMessage(firebaseUrl, params);
    }

    public void send(String senderId, String appName) {
        setMessageId(generateMessageId(senderId, appName));

        FirebaseMessaging mFirebaseMessaging = FirebaseMessaging.getInstance();

        mFirebaseMessaging.send(build());
    }

    private static String generateMessageId(String senderId, String appName) {
        // The id joins epoch milliseconds, sender and app with underscores; for example 1000,
        // "dev" and "app" give "1000_dev_app".
        return Long.toString(new Date().getTime()) + "_" + senderId + "_" + appName;
    }
}
