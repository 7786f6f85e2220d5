/*
 * Fetches a token from the gateway and hands it to the repository, logging instead of throwing on
 * any failure.
 */
package it.galnolix.android.lib.notifications.usecases;

@SuppressWarnings("WeakerAccess")
public class TokenUseCase {
    public void retrieve() {
        try{
            // The gateway and the repository both come from NotificationContext and must be
            // assigned before this runs.
            String token = NotificationContext.notificationGateway.refreshToken();
            save(token);
        }
        catch (Throwable t){
            NotificationContext.logger.logError("Failed to retrieve token", t);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void retrieveAsync(){
        // Each call starts a new plain thread that runs retrieve; any failure is only logged on
        // that thread.
        new Thread(){
            @Override
            public void run() {
                retrieve();
            }
        }.start();
    }

    public void save(String token) {
        try {
            NotificationContext.tokenRepository.sendToServer(token);
        }
        catch (Throwable t){
            NotificationContext.logger.logError("Failed to save token", t);
        }
    }
}
