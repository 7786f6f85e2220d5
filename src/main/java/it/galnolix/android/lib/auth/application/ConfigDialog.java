/*
 * Dialog fragment where the user enters a configuration key. The save button is enabled only while
 * AuthenticatorPreferences.validateConfigKey accepts the trimmed text, and the text takes the
 * error color otherwise. The host activity must implement OnConfigurationListener, which receives
 * the trimmed key when save is pressed, just before the dialog closes. The field is prefilled with
 * the stored key, or with input kept by onSaveInstanceState. The keyboard's Done action presses
 * save only when it is enabled.
 */
package it.galnolix.android.lib.auth.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.osscart.BaseDialog;
import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;

/**
 * Dialog per il recupero della configurazione personalizzata della chiave
 */
@Deprecated
public class ConfigDialog extends BaseDialog implements TextWatcher,
    DialogInterface.OnShowListener, TextView.OnEditorActionListener, View.OnClickListener {

    private TextView mConfigTextView;
    private Button mPositiveButton;
    private String mConfigKey;
    private OnConfigurationListener mOnConfigurationListener;

    public static ConfigDialog newInstance(final Context  context) {
        // Creates the fragment by class name through its no-argument constructor, with no
        // arguments bundle.
        return (ConfigDialog) Fragment.instantiate(context, ConfigDialog.class.getName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the activity in the context field used by createView and the AlertDialog builder;
        // the next line throws ClassCastException if the activity does not implement
        // OnConfigurationListener.
        mContext = activity;
        mOnConfigurationListener = (OnConfigurationListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the layout inflater
        View view = createView(R.layout.auth_dialog_config);
        mConfigTextView = view.findViewById(R.id.auth_id_configure_key);

        final String key = AuthenticatorPreferences.getInstance().getConfigKey();

        // the text is prefilled only when a key is already configured
        if (!TextUtils.isEmpty(key)) {
            // Kept input is only restored when a key is already stored; otherwise mConfigKey stays
            // set and the field starts empty.
            if (mConfigKey != null) {
                mConfigTextView.setText(mConfigKey);
                setEditTextState(mConfigKey);
                mConfigKey = null;  // Reset otherwise it can be displayed again
            } else {
                mConfigTextView.setText(key);
            }
        }
        // Registered after the prefill, so setting the text above does not fire afterTextChanged,
        // which needs the positive button that onShow looks up.
        mConfigTextView.addTextChangedListener(this);
        mConfigTextView.setOnEditorActionListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.drawable.auth_ic_vpn_key_enabled);
        builder.setTitle(R.string.auth_dialog_title_configure_key);
        builder.setView(view);
        // Add action buttons
        builder.setPositiveButton(R.string.base_dialog_btn_save, null);

        builder.setNegativeButton(R.string.base_dialog_btn_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(this);
        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // we only want to save the user's input string to display it
        // when the dialog is recreated
        mConfigKey = mConfigTextView.getText().toString().trim();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done is reported as handled even when the save button is disabled, so the keyboard
        // action then does nothing.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AlertDialog alertDialog = (AlertDialog) getDialog();
            if (alertDialog != null) {
                Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (btn != null && btn.isEnabled())
                    btn.performClick();
            }
            return true;
        }
        return false;
    }

    protected View createView(int layout) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // No parent is passed because the view is handed to the AlertDialog builder, which places
        // it.
        return inflater.inflate(layout, null);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mPositiveButton = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        mPositiveButton.setOnClickListener(this);
        final String code = mConfigTextView.getText().toString().trim();
        // The watcher has not run for the prefilled text, so the initial enabled state is computed
        // here; an empty field gives whatever validateConfigKey returns for an empty string.
        final boolean valid = AuthenticatorPreferences.getInstance().validateConfigKey(code);
        mPositiveButton.setEnabled(valid);
    }

    @Override
    public void onClick(View v) {
        final String configKey = mConfigTextView.getText().toString().trim();
        // The listener is called before dismiss, so the key is delivered while the dialog is still
        // attached.
        mOnConfigurationListener.onConfiguration(configKey);
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Leading and trailing spaces are ignored, so " abc " is validated as "abc", matching what
        // onClick passes on.
        final String configKey = s.toString().trim();
        setEditTextState(configKey);
    }

    private void setEditTextState(String configKey) {
        final boolean isValidDeviceId = (AuthenticatorPreferences.getInstance()).validateConfigKey(configKey);

        // The button state and the text color always change together, so a disabled save button
        // goes with the error color.
        if (isValidDeviceId) {
            mPositiveButton.setEnabled(true);
            mConfigTextView.setTextColor(getResources().getColor(R.color.base_enabled));
        } else {
            mPositiveButton.setEnabled(false);
            mConfigTextView.setTextColor(getResources().getColor(R.color.base_error));
        }
    }

    public interface OnConfigurationListener {
        void onConfiguration(String key);
    }
}
