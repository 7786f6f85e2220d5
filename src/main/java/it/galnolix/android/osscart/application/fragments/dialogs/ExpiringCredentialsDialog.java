/*
 * Deprecated warning dialog that shows how many days remain before the credentials expire, with a
 * single OK button that only closes it. The day count travels in the fragment arguments, which the
 * framework keeps when it recreates the fragment.
 */
package it.galnolix.android.osscart.application.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import it.galnolix.android.osscart.BaseDialog;
import it.galnolix.android.osscart.R;

@Deprecated
public class ExpiringCredentialsDialog extends BaseDialog {

    private static final String EXTRA_DAYS_TO_EXPIRE_CREDENTIALS = "it.galnolix.android.osscart.EXTRA_DAYS_TO_EXPIRE_CREDENTIALS";

    public static final ExpiringCredentialsDialog newInstance(int daysToExpire) {
        Bundle args = new Bundle(1);
        args.putInt(EXTRA_DAYS_TO_EXPIRE_CREDENTIALS, daysToExpire);

        ExpiringCredentialsDialog dialog = new ExpiringCredentialsDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Reads the count stored by newInstance; a dialog made without newInstance has no
        // arguments, so args would be null here.
        int daysToExpire = args.getInt(EXTRA_DAYS_TO_EXPIRE_CREDENTIALS);

        // The exit dialog layout is reused only for its message TextView.
        View dlgView = createView(R.layout.dialog_exit);

        TextView mess = dlgView.findViewById(R.id.id_exit_message);
        // The day count fills the string's placeholder; for example, 5 is formatted into the
        // message as 5.
        mess.setText(getString(R.string.change_password_expiring_mess, daysToExpire));

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.drawable.ic_dialog_warning);
        builder.setTitle(R.string.change_password_expiring_title);
        builder.setView(dlgView);

        builder.setNeutralButton(R.string.base_dialog_btn_ok, null);

        return builder.create();
    }
}
