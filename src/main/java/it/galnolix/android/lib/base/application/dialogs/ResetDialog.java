package it.galnolix.android.lib.base.application.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dialog che permette di capire se un utente ha effettivamente voluto resettare un qualcosa.
 * Se la risposta è positiva allora si riceverà un onResetPositiveButtonClicked dall'implementazione
 * dell'interfaccia di questo dialog {@link OnResetListener}, se la risposta è negativa si riceverà
 * invece un onResetNegativeButtonClicked.
 * L'utilizzo di questo dialog è molto simile a {@link SimpleAlertDialog} ma senza l'uso di TAG
 * Per utilizzare questo dialog è necessario creare tale dialog con il
 * metodo {@link #newInstance(DialogBundleBuilder)}
 * che permette di generare il Fragment con i parametri del bundle generato da
 * {@link DialogBundleBuilder}.
 * <p>
 * IMPORTANTE: é necessario dopo aver creato l'oggetto chiamare il metodo per l'interfaccia con
 * questo DialogFragment e quindi utilizzare {@link #setCallbackInterface(OnResetListener)}.
 * <p>
 * <font color="#FF3300">ATTENZIONE!!!!</font><br>
 * Serve una costante qualora sia necessario comunicare ulteriori informazioni a chi ha richiesto
 * questo DialogFragment.
 */
public class ResetDialog extends BaseDialog {

    public static final String TAG = "it.galnolix.android.lib.base.RESET_DIALOG";

    private OnResetListener mCallbackInterface;

    public ResetDialog() {
    }

    /**
     * Per creare una nuova instanza usa questo metodo. Passiamo l'oggetto
     * {@link DialogBundleBuilder} che permetterà di costruire il Dialog.
     *
     * @param dialogBundleBuilder oggetto con tutti i parametri da impostare {@link DialogBundleBuilder}
     * @return instanza di questo DialogFragment
     * @throws IllegalArgumentException se uno dei parametri è null
     */
    public static ResetDialog newInstance(@NonNull DialogBundleBuilder dialogBundleBuilder) throws IllegalArgumentException {
        if (dialogBundleBuilder == null)
            throw new IllegalArgumentException("Parametri non possono essere null");

        // The fragment gets the builder's own Bundle, so later setter calls on that builder affect
        // this dialog.
        ResetDialog resetDialog = new ResetDialog();
        resetDialog.setArguments(dialogBundleBuilder.getBundle());

        return resetDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mArgs = getArguments();

        // A listener from setCallbackInterface wins; otherwise the host activity must implement
        // OnResetListener or the cast throws ClassCastException.
        if (mCallbackInterface == null) {
            mCallbackInterface = (OnResetListener) getActivity();
        }

        // Title, icon and message are all optional; a missing key leaves that part out.
        setDialogTitle();
        setDialogIcon();
        setDialogMessage();
        // Each button has its own callback, but a cancel with back or an outside touch calls
        // neither, so the host cannot count on one of them arriving.
        setPositiveButtonTextAndListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCallbackInterface.onResetPositiveButtonClicked();
            }
        });
        setNegativeButtonTextAndListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCallbackInterface.onResetNegativeButtonClicked();
            }
        });

        return mAlertDialogBuilder.create();
    }

    /**
     * Questo metodo va chiamato per abilitare il dialog a poter comunicare con la sua attività host
     *
     * @param onResetListener oggetto che implementa {@link OnResetListener}
     */
    public void setCallbackInterface(OnResetListener onResetListener) {
        mCallbackInterface = onResetListener;
    }


    /**
     * Listener per i bottoni per resettare
     */
    public interface OnResetListener {
        void onResetPositiveButtonClicked();

        void onResetNegativeButtonClicked();
    }
}
