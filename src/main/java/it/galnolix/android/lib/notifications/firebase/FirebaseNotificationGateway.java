/*
 * Bridges Firebase messaging and the notification service. Constructing a gateway stores it in a
 * static field that NotificationMessagingService reads. Incoming data maps are split into a
 * command name and its parameters for the receiver set through setNotificationReceiver, and new
 * tokens go to the token repository. A message that arrives before a receiver is set is logged and
 * dropped.
 */
package it.galnolix.android.lib.notifications.firebase;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import it.galnolix.android.lib.notifications.usecases.NotificationContext;
import it.galnolix.android.lib.notifications.usecases.NotificationGateway;
import it.galnolix.android.lib.notifications.usecases.NotificationService;
import it.galnolix.android.lib.notifications.usecases.TokenRepository;

import java.util.Map;

/**
 * Firebase Cloud Messaging side of the notifications: the messaging service hands every data
 * message (keys "command" and "params") and every new token to the gateway last created.
 */
public class FirebaseNotificationGateway implements NotificationGateway {

    public static final String KEY_COMMAND = "command";
    public static final String KEY_PARAMS = "params";

    /**
     * Holds the most recently constructed gateway; building a second one replaces it for the
     * messaging service.
     */
    private static FirebaseNotificationGateway sInstance;

    private final TokenRepository tokenRepository;
    private NotificationService receiver;

    public FirebaseNotificationGateway(TokenRepository tokenRepository) {
        this.tokenRepository = tokenRepository;
        sInstance = this;
    }

    static FirebaseNotificationGateway getInstance() {
        return sInstance;
    }

    @Override
    public void setNotificationReceiver(NotificationService receiver) {
        this.receiver = receiver;
    }

    /**
     * Blocks until Firebase answers: TokenUseCase calls it off the main thread.
     */
    @Override
    public String refreshToken() {
        try {
            // Tasks.await blocks until the token task finishes and throws if called on the main
            // thread; every failure is rethrown as an IllegalStateException with the cause
            // attached.
            return Tasks.await(FirebaseMessaging.getInstance().getToken());
        } catch (Exception e) {
            throw new IllegalStateException("Token Firebase non disponibile", e);
        }
    }

    String onMessage(Map<String, String> data) {
        String command = data.get(KEY_COMMAND);
        // A missing command key or an unset receiver both return null after logging the whole data
        // map.
        if (command == null || receiver == null) {
            NotificationContext.logger.logError("Messaggio senza comando o servizio non inizializzato: " + data);
            return null;
        }
        // params is null when the message has no params key, and it is passed on as it is.
        String result = receiver.handleCommand(command, data.get(KEY_PARAMS));
        NotificationContext.logger.logInfo("Command " + command + " result: " + result);
        return result;
    }

    void onNewToken(String token) {
        // Any exception from the repository propagates to the caller, where
        // NotificationMessagingService catches it.
        tokenRepository.sendToServer(token);
    }
}
