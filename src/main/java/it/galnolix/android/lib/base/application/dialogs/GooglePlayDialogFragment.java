package it.galnolix.android.lib.base.application.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.galnolix.android.lib.base.R;

public class GooglePlayDialogFragment extends BaseDialog {

    public static final String TAG = "GOOGLE_PLAY_DIALOG";
    private OnGooglePlayDialogInterface mCallbackInterface;

    public GooglePlayDialogFragment() {
    }

    /**
     * Per creare una nuova instanza questo metodo. Passiamo l'oggetto {@link DialogBundleBuilder}
     * che permetterà di costruire il Dialog.
     *
     * @param dialogBundleBuilder oggetto con tutti i parametri da impostare {@link DialogBundleBuilder}
     * @return instanza di questo DialogFragment
     * @throws IllegalArgumentException se uno dei parametri è null
     */
    public static GooglePlayDialogFragment newInstance(@NonNull DialogBundleBuilder dialogBundleBuilder) throws IllegalArgumentException {
        if (dialogBundleBuilder == null)
            throw new IllegalArgumentException("Parametri non possono essere null");

        GooglePlayDialogFragment googlePlayDialogFragment = new GooglePlayDialogFragment();

        googlePlayDialogFragment.setArguments(dialogBundleBuilder.getBundle());

        return googlePlayDialogFragment;
    }

    /**
     * Leaves the arguments null, so onCreateDialog falls back to the default update texts.
     */
    public static GooglePlayDialogFragment newInstance() {
        return new GooglePlayDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        mArgs = getArguments();

        // A listener from setCallbackInterface wins; otherwise the host activity must implement
        // OnGooglePlayDialogInterface or the cast throws.
        if (mCallbackInterface == null) {
            mCallbackInterface = (OnGooglePlayDialogInterface) getActivity();
        }

        // Default title, message and buttons come from string resources, so they follow the app
        // locale.
        if (mArgs == null) {
            mArgs = DialogBundleBuilder.newInstance()
                    .setTitle(getString(R.string.base_update_available_title))
                    .setMessage(getString(R.string.base_update_available_message))
                    .setPositiveButtonText(getString(R.string.base_update))
                    .setNegativeButtonText(getString(R.string.base_dialog_btn_no))
                    .getBundle();
        }

        // There is no setDialogIcon call here, so an icon set in the bundle is not shown.
        setDialogTitle();
        setDialogMessage();
        // startUpdateViaGooglePlay runs only on the positive button; the negative button and a
        // cancel just close the dialog.
        setPositiveButtonTextAndListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCallbackInterface.startUpdateViaGooglePlay();
            }
        });
        setNegativeButtonTextAndListener(null);

        return mAlertDialogBuilder.create();
    }


    /**
     * Questo metodo va chiamato per abilitare il dialog a poter comunicare con la sua attività host
     *
     * @param onGooglePlayDialogInterface oggetto che implementa {@link OnGooglePlayDialogInterface}
     */
    public void setCallbackInterface(OnGooglePlayDialogInterface onGooglePlayDialogInterface) {
        mCallbackInterface = onGooglePlayDialogInterface;
    }


    /**
     * Interfaccia verso l'attività.
     * Questo DialogFragment indirizzerà l'utente su google play sulla pagina che riguarda
     * l'applicazione di cui fosse necessario un aggiornamento
     */
    public interface OnGooglePlayDialogInterface {
        void startUpdateViaGooglePlay();
    }


}
