/*
 * Fills one Bundle with dialog settings under the TAG_ keys, which BaseDialog's set methods look
 * up. Each setter writes its keys and returns the same builder, so calls chain; setting a value
 * twice keeps the last one.
 */
package it.galnolix.android.lib.base.application.dialogs;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Questa classe permette di creare un {@link Bundle} con tutte le informazioni per un dialog base
 */
public class DialogBundleBuilder {

    /**
     * getBundle returns this same object, not a copy, so keys a caller adds later land in this
     * builder's Bundle too.
     */
    private Bundle args;

    public static final String TAG_TITLE                = "DIALOG_TITLE";
    public static final String TAG_ICON                 = "DIALOG_ICON";
    public static final String TAG_IS_VECTOR_ICON       = "DIALOG_ICON_IS_VECTOR";
    public static final String TAG_MESSAGE              = "DIALOG_MESSAGE";
    public static final String TAG_POSITIVE_BUTTON_TEXT = "DIALOG_POSITIVE_TEXT";
    public static final String TAG_NEGATIVE_BUTTON_TEXT = "DIALOG_NEGATIVE_TEXT";

    public static DialogBundleBuilder newInstance() {
        return new DialogBundleBuilder();
    }

    /**
     * Private, so instances come only from newInstance.
     */
    private DialogBundleBuilder() {
        args = new Bundle();
    }

    public DialogBundleBuilder setTitle(@NonNull String dialogTitle) {
        args.putString(TAG_TITLE, dialogTitle);
        return DialogBundleBuilder.this;
    }

    public DialogBundleBuilder setMessage(@NonNull String dialogMessage) {
        args.putString(TAG_MESSAGE, dialogMessage);
        return DialogBundleBuilder.this;
    }

    /**
     * Writes the id and the vector flag together, because setDialogIcon applies an icon only when
     * both keys exist.
     */
    public DialogBundleBuilder setIcon(@DrawableRes int iconId, boolean isVector) {
        args.putInt(TAG_ICON, iconId);
        args.putBoolean(TAG_IS_VECTOR_ICON, isVector);
        return DialogBundleBuilder.this;
    }

    public DialogBundleBuilder setPositiveButtonText(@NonNull String text) {
        args.putString(TAG_POSITIVE_BUTTON_TEXT, text);
        return DialogBundleBuilder.this;
    }

    public DialogBundleBuilder setNegativeButtonText(@NonNull String text) {
        args.putString(TAG_NEGATIVE_BUTTON_TEXT, text);
        return DialogBundleBuilder.this;
    }

    public Bundle getBundle() {
        return args;
    }

}
