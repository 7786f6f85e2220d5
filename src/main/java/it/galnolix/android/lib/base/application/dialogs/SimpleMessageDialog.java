package it.galnolix.android.lib.base.application.dialogs;

import android.app.Dialog;
import android.os.Bundle;

/**
 * DialogFragment che presenta un dialog con un semplice messaggio da mostrare all'utente.
 */
public class SimpleMessageDialog extends BaseDialog {

    //region COSTANTI
    /** Tag identificativo del DialogFragment **/
    public static final String TAG = "it.galnolix.android.lib.base.SIMPLE_MESSAGE_DIALOG";

    //endregion

    //region COSTRUTTORI
    public static SimpleMessageDialog newInstance(DialogBundleBuilder dbb) throws IllegalArgumentException {
        // The builder is required; its bundle becomes the fragment arguments as is, so whatever it
        // holds is restored when the fragment is re-created.
        if(dbb == null) {
            throw new IllegalArgumentException("Parametri non possono essere null");
        }

        SimpleMessageDialog dialog = new SimpleMessageDialog();
        dialog.setArguments(dbb.getBundle());
        return dialog;
    }
    //endregion

    //region METODI
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mArgs = getArguments();
        mArgs.getString("it.galnolix.android.lib.base.DIALOG_TAG");

        setDialogTitle();
        setDialogIcon();
        setDialogMessage();
        // Only a positive button is set; this dialog has no negative button.
        setPositiveButtonTextAndListener(null);

        return mAlertDialogBuilder.create();
    }
    //endregion
}
