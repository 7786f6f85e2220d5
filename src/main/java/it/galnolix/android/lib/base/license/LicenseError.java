package it.galnolix.android.lib.base.license;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import it.galnolix.android.lib.base.R;

import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

public class LicenseError {

    /**
     * Controlla se il response dell'eccezione e' un errore di tipo licenza.
     */
    public static boolean isLicenseError(Exception e) {
        // Futures wrap the Volley failure in an ExecutionException, so one level of cause is
        // unwrapped before the check.
        Throwable cause = e;
        if (e instanceof ExecutionException) {
            cause = ((ExecutionException) e).getCause();
        }
        if (cause instanceof VolleyError) {
            VolleyError err = (VolleyError) cause;
            NetworkResponse response = err.networkResponse;
            if (response != null) {
                // Only HTTP 402 counts as a license error; a failure without a response, such as a
                // timeout, never does.
                if (response.statusCode == 402) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Invia l'evento di errore di licenza non accettabile.
     */
    public static void sendErrorEvent() {
        // Posted on the default bus; only subscribers registered on EventBus.getDefault() receive
        // it.
        EventBus.getDefault().post(new LicenseErrorEvent());
    }

    /**
     * Mostra il messaggio di errore per la licenza
     */
    public static void showErrorMessage(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.maximum_license_reached)
                .setPositiveButton(R.string.maximum_license_reached_ok, null)
                .create();

        dialog.show();
    }

    /**
     * Mostra il messaggio di avvertimento per la licenza
     */
    public static void showWarnMessage(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.maximum_license_reached_warn)
                .setPositiveButton(R.string.maximum_license_reached_ok, null)
                .create();

        dialog.show();
    }

    /**
     * Controlla se la response di licenza e' ok
     */
    public static void handleLicenseValidity(Boolean licenseResponse) {
        // Se il parametro non e' settato
        if (licenseResponse == null) {
            // A null flag posts nothing; only an explicit false raises the warning event, and true
            // is silent.
            return;
        }
        // Se il response e' KO, mando l'evento di avvertimento
        if (!licenseResponse) {
            sendWarnEvent();
        }
    }

    /**
     * Invia l'evento di avvertimento per la licenza.
     */
    private static void sendWarnEvent() {
        EventBus.getDefault().post(new LicenseWarnEvent());
    }

    // EVENTS

    /**
     * Evento di errore per la licenza
     */
    public static class LicenseErrorEvent {
    }

    /**
     * Evento di avvertimento per la licenza
     */
    public static class LicenseWarnEvent {
    }
}
