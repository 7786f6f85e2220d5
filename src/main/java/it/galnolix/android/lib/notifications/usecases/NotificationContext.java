/*
 * Static holder for the logger, dispatch service, token repository and gateway that the other
 * classes share. initialize creates the service and hands it to the gateway, so
 * notificationGateway must be assigned before initialize is called.
 */
package it.galnolix.android.lib.notifications.usecases;

public class NotificationContext {
    @SuppressWarnings("WeakerAccess")
    public static Logger logger = new SystemOutLogger();
    @SuppressWarnings("WeakerAccess")
    static NotificationService service;
    @SuppressWarnings("WeakerAccess")
    public static TokenRepository tokenRepository;
    @SuppressWarnings("WeakerAccess")
    public static NotificationGateway notificationGateway;

    @SuppressWarnings("WeakerAccess")
    public static void initialize() {
        // Each call replaces the service with an empty one, which drops every handler registered
        // before it.
        service = new NotificationService();
        notificationGateway.setNotificationReceiver(service);
    }
}
