package it.galnolix.android.lib.base.application.events;

import java.io.File;

import org.json.JSONObject;

/**
 * Gestore di invio di EventBusManager.
 * EventBus permette di gestire gli eventi captabili dall'applicativo.
 * è possibile creare eventi e condividerli con i fragment che li gestiscono.
 * EventBusManager si occupa di inviare messaggi che saranno ricevuti dagli oggetti registrati.
 */
public class EventBusManager extends BaseEventBusManager {

    /**
     * Invia il messaggio che segnala un file stia venendo scaricato
     *
     * @param downloadId ID del download
     */
    public static void sendFileDownloadStartedEvent(long downloadId) {
        // File transfer events are not sticky: a subscriber registered after the post never
        // receives them.
        broadcastNewEvent(new FileDownloadStartedEvent(downloadId));
    }

    /**
     * Invia il messaggio che segnala un file abbia terminato il download
     *
     * @param downloadId     ID del download
     * @param downloadStatus Stato ritornato dal download
     * @param downloadedFile File scaricato
     */
    public static void sendFileDownloadEndedEvent(long downloadId, int downloadStatus, File downloadedFile) {
        broadcastNewEvent(new FileDownloadEndedEvent(downloadId, downloadStatus, downloadedFile));
    }

    /**
     * Invia il messaggio che segnala un file stia per essere caricato
     *
     * @param uploadId ID del caricamento
     */
    public static void sendFileUploadStartedEvent(long uploadId) {
        broadcastNewEvent(new FileUploadStartedEvent(uploadId));
    }

    /**
     * Invia il messaggio che segnala il termine di caricamento di un file
     *
     * @param uploadId       ID del caricamento
     * @param uploadStatus   Stato risultato dal caricamento
     * @param uploadedFile   File caricato
     * @param serverResponse Risposta dal server
     */
    public static void sendFileUploadEndedEvent(long uploadId, int uploadStatus, File uploadedFile, JSONObject serverResponse) {
        broadcastNewEvent(new FileUploadEndedEvent(uploadId, uploadStatus, uploadedFile, serverResponse));
    }

    /**
     * Invia il messaggio per aggiornare la visibilità della progressbar nelle activities
     */
    public static void sendSyncProgressBarEvent() {
        // Sticky, so an activity registering later still receives the latest one; receivers can
        // use shouldClassBeUpdated to avoid handling it twice.
        broadcastNewStickyEvent(new SyncProgressBarEvent());
    }

    /**
     * Invia il messaggio per aggiornare il layout delle activities
     */
    public static void sendAllFragmentsUpdateEvent() {
        // Posts the same event type as sendUpdateLayoutEvent; each call replaces the retained
        // sticky UpdateLayoutEvent.
        broadcastNewStickyEvent(new UpdateLayoutEvent());
    }

    /**
     * Invia il messaggio per aggiornare il layout delle activities
     */
    public static void sendUpdateLayoutEvent() {
        broadcastNewStickyEvent(new UpdateLayoutEvent());
    }

    /**
     * Invia il messaggio per che le credenziali sono scadute e bisogna effettuare il logout
     */
    public static void sendCredentialsExpiredEvent() {
        // Not sticky: a subscriber not registered when the credentials expire misses this event.
        broadcastNewEvent(new CredentialsExpiredEvent());
    }

    /**
     * Invia il messaggio per notificare che è stato rilevato il device
     */
    public static void sendOnDeviceConnected() {
        broadcastNewEvent(new DeviceConnectedEvent());
    }
}
