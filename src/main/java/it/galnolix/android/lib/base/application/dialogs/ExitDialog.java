package it.galnolix.android.lib.base.application.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dialog di conferma per l'uscita dall'applicazione.
 */
public class ExitDialog extends BaseDialog {

    public static final String TAG = "it.galnolix.android.lib.base.EXIT_DIALOG";
    private OnExitListener mCallbackInterface;

    public ExitDialog() {
    }

    /**
     * Per creare una nuova instanza questo metodo. Passiamo l'oggetto {@link DialogBundleBuilder}
     * che permetterà di costriuire il Dialog.
     *
     * @param dialogBundleBuilder oggetto con tutti i parametri da impostare {@link DialogBundleBuilder}
     * @return instanza di questo DialogFragment
     * @throws IllegalArgumentException se uno dei parametri è null
     */
    public static ExitDialog newInstance(@NonNull DialogBundleBuilder dialogBundleBuilder) throws IllegalArgumentException {
        if (dialogBundleBuilder == null)
            throw new IllegalArgumentException("Parametri non possono essere null");

        ExitDialog exitDialog = new ExitDialog();

        exitDialog.setArguments(dialogBundleBuilder.getBundle());

        return exitDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        mArgs = getArguments();

        // A listener from setCallbackInterface wins; otherwise the host activity must implement
        // OnExitListener or the cast throws.
        if (mCallbackInterface == null) {
            mCallbackInterface = (OnExitListener) getActivity();
        }

        setDialogTitle();
        setDialogIcon();
        setDialogMessage();
        // onExit is called only from the positive button, which exists only if a positive text was
        // given; without it the dialog can only be dismissed.
        setPositiveButtonTextAndListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCallbackInterface.onExit();
            }
        });
        // The negative button just closes the dialog; dismissing with back or an outside touch
        // also skips onExit.
        setNegativeButtonTextAndListener(null);

        return mAlertDialogBuilder.create();
    }


    /**
     * Questo metodo va chiamato per abilitare il dialog a poter comunicare con la sua attività host
     *
     * @param onExitListener oggetto che implementa {@link OnExitListener}
     */
    public void setCallbackInterface(OnExitListener onExitListener) {
        mCallbackInterface = onExitListener;
    }

    /**
     * Interfaccia verso l'attività.
     * Comunica l'uscita dall'applicazione al tasto OK.
     */
    public interface OnExitListener {
        void onExit();
    }


}
