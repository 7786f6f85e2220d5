package it.galnolix.android.lib.base.firebase;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Firebase messaging service of the legacy protocol: a new token is sent to the server through
 * syncTokenWithServer, a data message is run by the app's commands manager.
 */
public abstract class BaseFirebaseService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        syncTokenWithServer(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        getCommandsManager().executeCommand(message.getCollapseKey(), message.getData());
    }

    protected abstract BaseFirebaseCommandsManager getCommandsManager();

    protected abstract void syncTokenWithServer(String token);

    /**
     * @return the recipient of the token registration message
     */
    protected abstract String getFirebaseUrl();
}
