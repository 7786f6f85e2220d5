package it.galnolix.android.lib.base.application.dialogs;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import it.galnolix.android.lib.base.R;

/**
 * Questo dialog è usato per foglie di testo in cui possiamo inserire testo e facciamo in modo
 * che la validazione avvenga mentre viene digitato.
 * Implementa {@link TextWatcher} e lo fa implementare anche alle classi figlie.
 * In sostanza abbiamo un dialog che rende abilitato/disabilitato il pulsante positivo in
 * base al contenuto di un edit text
 */
public class BaseEditContentDialog extends BaseDialog implements TextWatcher {


    protected Button mSaveButton;

    protected EditText mTextContentEditText;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs on every edit: text for which conditionToEnableSaveButton is true disables mSaveButton,
     * any other text enables it and sets the enabled colour. mSaveButton and mTextContentEditText
     * must be assigned before this watcher is attached.
     */
    @Override
    public void afterTextChanged(Editable s) {

        String textContent = s.toString();

        int colorId = R.color.base_enabled;

        if (conditionToEnableSaveButton(textContent)) {
            mSaveButton.setEnabled(false);
        } else {
            mSaveButton.setEnabled(true);

            // ContextCompat.getColor is used from API 23; older versions use the Resources call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                mTextContentEditText.setTextColor(ContextCompat.getColor(getContext(), colorId));
            else
                mTextContentEditText.setTextColor(getResources().getColor(colorId));
        }

    }

    /**
     * Condizione che stabilisce se abilitare o meno il bottone per salvare il testo dell'edit text.
     *
     * @param s testo da controllare
     * @return true se la condizione per abilitare il bottone non è verificata, false altrimenti
     */
    protected boolean conditionToEnableSaveButton(String s) {
        // True here means the save button is disabled. Subclasses override this to add their own
        // validation.
        return s.isEmpty();
    }

    /**
     * Mostra un Toast breve con il messaggio indicato.
     *
     * @param resId resource id del messaggio
     */
    protected void showMessageToast(int resId) {
        Toast.makeText(getContext(),
                resId,
                Toast.LENGTH_SHORT)
                .show();
    }

}
