/*
 * Receives a device token and passes it on to the server.
 */
package it.galnolix.android.lib.notifications.usecases;

public interface TokenRepository {
    void sendToServer(String token);
}
