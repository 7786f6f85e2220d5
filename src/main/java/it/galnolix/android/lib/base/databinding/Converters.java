/*
 * Data binding adapters: one reads a BindableString back as a plain String for two-way binding of
 * "value", and one shows an "errorMessage" on a TextInputLayout.
 */
package it.galnolix.android.lib.base.databinding;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

public class Converters {
    @InverseBindingAdapter(attribute = "value", event = "value")
    public static String convertBindableToString(BindableString bindableString) {
        return bindableString.get();
    }

    @BindingAdapter("errorMessage")
    public static void setErrorMessage(TextInputLayout textInputLayout, String errorMessage) {
        // Passing null clears the layout's error.
        textInputLayout.setError(errorMessage);
    }
}
