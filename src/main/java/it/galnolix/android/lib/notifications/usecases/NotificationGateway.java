/*
 * Bridge that is given the receiving service and is asked for a fresh token.
 */
package it.galnolix.android.lib.notifications.usecases;

public interface NotificationGateway {
    void setNotificationReceiver(NotificationService receiver);
    String refreshToken();
}
