package it.galnolix.android.osscart.selectors.services.viewholders;

import android.text.TextWatcher;

/**
 * TextWatcher for rows that only react once the text has changed: subclasses implement
 * afterTextChanged.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
