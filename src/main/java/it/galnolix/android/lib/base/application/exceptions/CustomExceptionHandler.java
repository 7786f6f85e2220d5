package it.galnolix.android.lib.base.application.exceptions;

import android.content.Context;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.firebase.FirebaseLogManager;
import it.galnolix.android.lib.base.util.LogManager;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Gestore delle eccezioni per l'applicazione.
 * La costruzione di una classe di gestione delle eccezioni è utile per eseguire
 * operazioni prima di chiudere il thread segnalato come crashato
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;


    /** Costruttore della classe
     *
     * @param context Contesto da cui è stata generata l'eccezione inattesa
     */
    public CustomExceptionHandler(Context context) {
        // Captures whichever handler is the default at this moment, so create this before
        // installing it as the default; otherwise it would forward to itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        mContext = context;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) throws RuntimeException {
        // Logged first, while the current file handler is still open; it is closed just below.
        LogManager.getInstance().logEvent("", e, LogManager.LOG_LEVEL_ERROR);

        //Controlla che sia impostata un FileHandler diverso da null, e in tal caso effettua
        // la chiusura
        if(LogManager.getInstance().getCurrentFileHandler() != null) {
            LogManager.getInstance().getCurrentFileHandler().close();
        }

        //Applica il fix per google maps in caso di eccezione
        applyFixGoogleMaps(e);

        // se crashlytics è abilitato, lasciamo che lo passi al gestore predefinito.
        if (mContext.getResources().getBoolean(R.bool.base_crashlytics_enabled)) {
            // Only in this branch is the exception forwarded to the handler captured at
            // construction; the other branch ends the process with status 1.
            FirebaseLogManager.logDeviceId();
            //Chiamiamo il metodo che gestirà l'eccezione
            mDefaultHandler.uncaughtException(t, e);
        } else {
            // altrimenti chiudiamo l'app manualmente (se non facessimo questo, l'eccezione
            // sarebbe comunque completamente gestita, ma l'app non crasherebbe, portando il
            // device a comportamenti anomali)
            System.exit(1);
        }
    }

    /**
     * Se lo stack trace dell'eccezione proviene dal renderer vettoriale di Google Maps,
     * cancella il file "ZoomTables.data" dalla cartella dei file dell'app.
     *
     * @param ex l'eccezione da esaminare
     */
    private void applyFixGoogleMaps(Throwable ex) {
        // Any failure here is swallowed so the crash still reaches the default handler or the
        // process exit that follows.
        try {
            final Writer stringWriter = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(stringWriter);
            //noinspection ThrowablePrintedToSystemOut
            ex.printStackTrace(printWriter);
            // Any frame from this package in the printed trace triggers the deletion; other
            // crashes leave the file alone.
            if (stringWriter.toString().contains("com.google.maps.api.android.lib6.gmm6.vector")) {
                File zoom = new File(mContext.getFilesDir(), "ZoomTables.data");
                if (zoom.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    zoom.delete();
                }
            }
        } catch (Exception eIgnore) {
        }
    }

}
