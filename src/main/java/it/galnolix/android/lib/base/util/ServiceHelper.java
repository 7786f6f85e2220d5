package it.galnolix.android.lib.base.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import it.galnolix.android.lib.base.R;

import java.util.function.Supplier;

/**
 * <p>Libreria per la gestione di servizi sia in foreground che
 * in background in base alla versione corrente di android.</p>
 */
public class ServiceHelper {

    public static class Configuration {

        /**
         * L'icona visualizzata nella status bar quando un servizio viene
         * avviato in foreground.
         */
        public int smallIcon;

        public Configuration() {
            smallIcon = R.drawable.ic_galnolix_notification;
        }
    }

    /**
     * Notification id used when callers pass none.
     */
    public static final int DEFAULT_ID = 411234;

    /**
     * Stays false until initialize or initializeWithDefaults runs. Until then every call takes the
     * background path, even on Android 8.0 and later.
     */
    private static boolean initialized;

    private static Configuration configuration = new Configuration();

    /**
     * Replaces the shared configuration, which only notifications built afterwards pick up.
     */
    public static void setDefaultConfiguration(Configuration configuration) {
        ServiceHelper.configuration = configuration;
    }

    /**
     * Avvia il servizio in foreground o background in base alla versione attuale.
     *
     * @param context Il contesto utilizzato
     * @param serviceIntent L'Intent associato al servizio
     */
    public static void start(Context context, Intent serviceIntent) {

        if (isForegroundSupported()) {
            log("Start " + serviceIntent.toString() + " in foreground");
            // A service started this way must call startForeground soon after, for example through
            // initializeForeground in onCreate, or the system stops the app.
            context.startForegroundService(serviceIntent);
        } else {
            log("Start " + serviceIntent.toString() + " in background");
            context.startService(serviceIntent);
        }
    }

    private static void log(String message) {
        LogManager.getInstance().logEvent("ServiceHelper - " + message, LogManager.LOG_LEVEL_INFO);
    }

    /**
     * Ottiene il pending intent associato al servizio
     */
    public static PendingIntent getPendingIntent(Context context, int requestCode,
                                                 @NonNull Intent intent, int flags) {

        flags = fixFlags(flags);

        if (isForegroundSupported()) {
            log("Getting pending intent for " + intent.toString() + " in foreground");
            return PendingIntent.getForegroundService(context, requestCode, intent, flags);
        } else {
            log("Getting pending intent for " + intent.toString() + " in background");
            return PendingIntent.getService(context, requestCode, intent, flags);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static int fixFlags(int flags){

        final int SDK_INT = android.os.Build.VERSION.SDK_INT;

        if (SDK_INT < Build.VERSION_CODES.M) {
            return flags;
        }

        // An explicit FLAG_MUTABLE or FLAG_IMMUTABLE from the caller is kept as given.
        if ((flags & PendingIntent.FLAG_MUTABLE) == PendingIntent.FLAG_MUTABLE ||
                (flags & PendingIntent.FLAG_IMMUTABLE) == PendingIntent.FLAG_IMMUTABLE) {
            return flags;
        }

        return flags | PendingIntent.FLAG_IMMUTABLE;
    }

    /**
     * Determina se la versione corrente di Android supporta i servizi
     * eseguiti in foreground.
     *
     * @return true se la versione corrente di Android supporta i servizi
     *          in foreground, false altrimenti
     */
    private static boolean isForegroundSupported() {
        // Both initialization and API 26 or later are required.
        return initialized && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Metodo da invocare all'interno del metodo onCreate del Service per una corretta
     * inizializzazione del servizio in foreground. Se la versione corrente di
     * Android non supporta i servizi in foreground la notifica non verrà visualizzata.
     *
     * @param service Il servizio che vuole avviarsi in foreground
     * @param id L'id della notifica associata al servizio
     * @param notification La notifica da associare al servizio.
     */
    public static void initializeForeground(Service service, int id, Notification notification) {

        log("Initialize foreground: " + service);

        // Without support, the service keeps running in the background and the notification is
        // never shown.
        if (isForegroundSupported()) {
            service.startForeground(id, notification);
        }
    }

    /**
     * Versione supplier per avviare il servizio in foreground di initializeForeground.
     *
     * @param service Il servizio che vuole avviarsi in foreground
     * @param id L'id della notifica associata al servizio
     * @param notificationSupplier Il supplier della notifica da associare al servizio.
     */
    public static void initializeForeground(Service service, int id, Supplier<Notification> notificationSupplier) {

        log("Initialize foreground: " + service);

        if (isForegroundSupported()) {
            // The supplier runs only when foreground is supported, so the notification is not
            // built otherwise.
            service.startForeground(id, notificationSupplier.get());
        }
    }

    /**
     * Usa l'id pre configurato.
     *
     * @see ServiceHelper#initializeForeground(Service, int, Notification)
     */
    public static void initializeForeground(Service service, Notification notification) {
        initializeForeground(service, DEFAULT_ID, notification);
    }

    /**
     * Usa il canale di default e l'id pre configurato.
     *
     * @see ServiceHelper#initializeForegroundWithIndeterminateProgress(Service, int, int, int, int)
     */
    public static void initializeForegroundWithIndeterminateProgress(Service service, int titleRes, int textRes) {
        initializeForegroundWithIndeterminateProgress(service, DEFAULT_ID, titleRes, textRes, configuration.smallIcon);
    }

    /**
     * Usa il canale di default.
     *
     * @see ServiceHelper#initializeForegroundWithIndeterminateProgress(Service, int, int, int, int)
     */
    public static void initializeForegroundWithIndeterminateProgress(Service service, int id, int titleRes, int textRes) {
        initializeForegroundWithIndeterminateProgress(service, id, titleRes, textRes, configuration.smallIcon);
    }

    /**
     * Imposta la notifica del servizio come una notifica contenente una barra con
     * progresso indeterminato.
     *
     * @param service Il servizio che vuole avviarsi in foreground
     * @param id L'id della notifica
     * @param titleRes La risorsa con il titolo della notifica
     * @param textRes La risorsa con il testo della notifica
     * @param smallIconRes La risorsa con l'icona nella status bar associata al servizio.
     *                     Se la versione di Android in utilizzo non supporta i servizi in
     *                     foreground o non è stata effettua l'inizializzazione non viene
     *                     usata nessuna icona.
     */
    public static void initializeForegroundWithIndeterminateProgress(Service service, int id,
                                                                     int titleRes, int textRes, int smallIconRes) {

        initializeForeground(service, id,
                new NotificationCompat.Builder(service, DEFAULT_CHANNEL)
                .setSmallIcon(smallIconRes)
                .setContentTitle(service.getString(titleRes))
                .setContentText(service.getString(textRes))
                .setProgress(100, 0, true)
                .build()
        );
    }

    /**
     * Inizializza le configurazioni base per i Servizi in foreground, registrando
     * il gruppo e il canale di default.
     */
    public static void initializeWithDefaults(Context context, int groupNameId,
                                              int channelNameId, int channelDescriptionId) {

        // This is set first so that later starts go to the foreground. The group and channel exist
        // only from Android 8.0.
        initialize(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            //Creo il gruppo di notifiche per il servizio
            notificationManager.createNotificationChannelGroup(
                    new NotificationChannelGroup(DEFAULT_GROUP, context.getString(groupNameId)));
            //Registro il canale
            registerSimpleChannel(context, DEFAULT_CHANNEL, channelNameId,
                    channelDescriptionId, DEFAULT_GROUP);
        }
    }

    /**
     * Canale di default eventualmente da usare all'interno delle notifiche.
     */
    private static String DEFAULT_CHANNEL = "defaultServiceChannel";

    private static String DEFAULT_GROUP = "defaultServiceGroup";

    @TargetApi(Build.VERSION_CODES.O)
    private static void registerSimpleChannel(Context context, String channelId, int channelName, int channelDescription, String group) {
        String name = context.getString(channelName);
        String description = context.getString(channelDescription);
        // Low importance plays no sound, and vibration is also disabled below.
        int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(description);
        channel.enableVibration(false);

        if (group != null) {
            channel.setGroup(group);
        }

        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Sets whether later calls take the foreground path but registers no channel.
     */
    public static void initialize(boolean foreground) {
        initialized = foreground;
    }
}
