package it.galnolix.android.lib.base.application.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dialog per permette di capire se un utente ha voluto proseguire o meno.
 * Se la risposta è positiva allora si riceverà un onSimpleAlertDialogPositiveClick dall'implementazione
 * dell'interfaccia di questo dialog {@link OnSimpleAlertDialogListener}, se la risposta è negativa si riceverà
 * invece un onSimpleAlertDialogNegativeClick.
 * Per utilizzare questo dialog è necessario creare tale dialog con il
 * metodo {@link #newInstance(DialogBundleBuilder, String)}
 * che permette di generare il Fragment con i parametri del bundle generato da
 * {@link DialogBundleBuilder} e di specificare un tag passando una stringa. Tale stringa
 * viene usata come identificativo univoco per la comunicazione del Fragment con l'attività ospitante.
 * <p>
 * IMPORTANTE: é necessario dopo aver creato l'oggetto chiamare il metodo per l'interfaccia con
 * questo DialogFragment e quindi utilizzare {@link #setCallbackInterface(OnSimpleAlertDialogListener)}.
 * <p>
 * <font color="#FF3300">ATTENZIONE!!!!</font><br>
 * Serve una costante qualora sia necessario comunicare ulteriori informazioni a chi ha richiesto
 * questo DialogFragment.
 */
public class SimpleAlertDialog extends BaseDialog {

    /**
     * Default fragment tag; the per-instance tag given to newInstance is separate and is the one
     * the callbacks receive.
     */
    public static final String TAG = "it.galnolix.android.lib.base.SIMPLE_ALERT_DIALOG";

    private OnSimpleAlertDialogListener mCallbackInterface;

    public SimpleAlertDialog() {
    }

    /**
     * Per creare una nuova instanza con il tag desiderato invece
     * usa questo metodo. Passiamo l'oggetto {@link DialogBundleBuilder} che permetterà di
     * costruire il Dialog e anche il tag identificativo univoco.
     *
     * @param dialogBundleBuilder oggetto con tutti i parametri da impostare {@link DialogBundleBuilder}
     * @param tag                 tag identificativo per questo particolare dialog (da queste classi deve esser univoco)
     * @return instanza di questo DialogFragment
     * @throws IllegalArgumentException se uno dei parametri è null
     */
    public static SimpleAlertDialog newInstance(@NonNull DialogBundleBuilder dialogBundleBuilder, @NonNull String tag) throws IllegalArgumentException {
        // The tag is required because both callbacks pass it back; it is stored in the arguments
        // Bundle so it survives the fragment being recreated.
        if (dialogBundleBuilder == null || tag == null)
            throw new IllegalArgumentException("Parametri non possono essere null");

        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        Bundle bundle = dialogBundleBuilder.getBundle();
        //Aggiungo all'oggetto Bundle anche l'info sul tag
        bundle.putString(TAG_DIALOG_TAG, tag);
        simpleAlertDialog.setArguments(bundle);

        return simpleAlertDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mArgs = getArguments();

        //Recupero il tag con il quale identifico l'oggetto SimpleAlertDialog e lo utilizzo nei
        //listener del dialog così comunico facilmente all'Activity quale dialog ha triggerato
        //l'azione.
        final String simpleDialogTag = mArgs.getString(TAG_DIALOG_TAG);

        // A listener from setCallbackInterface wins; otherwise the host activity must implement
        // OnSimpleAlertDialogListener or the cast throws.
        if (mCallbackInterface == null) {
            mCallbackInterface = (OnSimpleAlertDialogListener) getActivity();
        }

        setDialogTitle();
        setDialogIcon();
        setDialogMessage();
        // Hook for subclasses to add a custom view before the buttons are added; the base version
        // does nothing.
        setupCustomView();
        // Both listeners capture the final tag read from the arguments, so one host can tell
        // several of these dialogs apart by the tag it gave each.
        setPositiveButtonTextAndListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCallbackInterface.onSimpleAlertDialogPositiveClick(simpleDialogTag);
            }
        });
        setNegativeButtonTextAndListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCallbackInterface.onSimpleAlertDialogNegativeClick(simpleDialogTag);
            }
        });

        return mAlertDialogBuilder.create();
    }

    /**
     * Questo metodo va chiamato per abilitare il dialog a poter comunicare con la sua attività host
     *
     * @param onSimpleAlertDialogListener oggetto che implementa {@link OnSimpleAlertDialogListener}
     */
    public void setCallbackInterface(OnSimpleAlertDialogListener onSimpleAlertDialogListener) {
        mCallbackInterface = onSimpleAlertDialogListener;
    }


    /**
     * Interfaccia verso l'attività.
     * Riceve il tag del dialog che ha generato il click sul tasto positivo o negativo.
     */
    public interface OnSimpleAlertDialogListener {
        void onSimpleAlertDialogPositiveClick(String tag);

        void onSimpleAlertDialogNegativeClick(String tag);
    }

}
