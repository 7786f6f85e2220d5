/*
 * Receives Firebase push messages and new tokens and forwards each to the static gateway instance,
 * doing nothing but logging when no gateway exists yet.
 */
package it.galnolix.android.lib.notifications.firebase;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import it.galnolix.android.lib.notifications.usecases.NotificationContext;

/**
 * Receives the push messages and the new tokens from Firebase and hands them to the
 * FirebaseNotificationGateway set up by the app (NotificationContext).
 */
public class NotificationMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        FirebaseNotificationGateway gateway = FirebaseNotificationGateway.getInstance();
        // A message that arrives before any gateway is constructed is logged and lost; it is not
        // queued for later.
        if (gateway == null) {
            NotificationContext.logger.logError("Notifica ricevuta prima dell'inizializzazione: " + message.getData());
            return;
        }
        gateway.onMessage(message.getData());
    }

    @Override
    public void onNewToken(@NonNull String token) {
        FirebaseNotificationGateway gateway = FirebaseNotificationGateway.getInstance();
        // Without a gateway the new token is ignored without a log, unlike a message; an error
        // while handing it on is caught and logged so the service callback does not fail.
        if (gateway != null) {
            try {
                gateway.onNewToken(token);
            } catch (Throwable t) {
                NotificationContext.logger.logError("Failed to save token", t);
            }
        }
    }
}
