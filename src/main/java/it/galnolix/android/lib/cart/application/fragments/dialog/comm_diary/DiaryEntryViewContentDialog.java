/*
 * Read-only dialog that shows a guest's note. The factory stores the guest name and the text as
 * string arguments, onCreate reads them back, and onCreateDialog swaps mArgs for a builder bundle
 * before calling the base setters that build a titled, iconed message with a single OK button.
 */
package it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import it.galnolix.android.lib.base.application.dialogs.BaseDialog;
import it.galnolix.android.lib.base.application.dialogs.DialogBundleBuilder;
import it.galnolix.android.lib.cart.R;

public class DiaryEntryViewContentDialog extends BaseDialog {

    private static final String EXTRA_GUEST_NAME = "it.galnolix.android.dailycart.GUEST_NAME";
    private static final String EXTRA_MSG_TEXT = "it.galnolix.android.dailycart.MSG_TEXT";

    private String mGuestName;
    private String mMsgText;

    /**
     * Either value may be null. A null name turns into the title "Nota di null" through string
     * concatenation.
     */
    public static DiaryEntryViewContentDialog newInstance(String guestName, String msgText) {
        Bundle args = new Bundle();
        args.putString(EXTRA_GUEST_NAME, guestName);
        args.putString(EXTRA_MSG_TEXT, msgText);
        DiaryEntryViewContentDialog fragment = new DiaryEntryViewContentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mArgs holds the raw arguments only until onCreateDialog replaces it with the builder
        // bundle.
        mArgs = getArguments();

        mGuestName = mArgs.getString(EXTRA_GUEST_NAME);
        mMsgText = mArgs.getString(EXTRA_MSG_TEXT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built before setDialogTitle, setDialogIcon, setDialogMessage and setPositiveButton,
        // which run in that order on the builder inherited from BaseDialog.
        mArgs = DialogBundleBuilder.newInstance()
                .setTitle("Nota di " + mGuestName)
                .setIcon(R.drawable.base_ic_mail_outline, false)
                .setMessage(mMsgText)
                .setPositiveButtonText(getString(R.string.base_dialog_btn_ok))
                .getBundle();

        // Titolo della dialog
        setDialogTitle();

        // Icona utilizzata nella dialog
        setDialogIcon();

        // Messaggio (testo) che sara' visualizzato nella dialog
        setDialogMessage();

        // Pulsante positivo senza listener
        setPositiveButton(null);

        // Imposta la dialog come non cancellabile
        mAlertDialogBuilder.setCancelable(false);

        AlertDialog dialog = mAlertDialogBuilder.create();
        // Applied to the created dialog after the builder was given setCancelable(false).
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
