/*
 * Dialog for entering the configuration key, whose save button is enabled only while the trimmed
 * text passes AuthenticatorPreferences.validateConfigKey. The hosting activity must implement
 * OnConfigurationListener, because onAttach casts it. Saving passes the trimmed text to that
 * listener and dismisses the dialog. Text changes re-validate through setEditTextState, and the
 * keyboard's done action clicks save only when save is enabled.
 */
package it.galnolix.android.lib.auth.application.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.base.application.dialogs.BaseDialog;

/**
 * It shows a dialog fragment that permits configuring the application key.
 */
public class ConfigDialog extends BaseDialog implements TextWatcher, DialogInterface.OnShowListener,
		TextView.OnEditorActionListener, View.OnClickListener {

	private TextView mConfigTextView;
	/**
	 * Holds the trimmed text captured in onSaveInstanceState; createDialogBuilder uses it once and
	 * then clears it.
	 */
	private String mConfigKey;

	private Button mPositiveButton;

	private OnConfigurationListener mOnConfigurationListener;

	/**
	 * Creates a new ConfigDialog.
	 * @return a new ConfigDialog
	 */
	public static ConfigDialog newInstance(){
		return new ConfigDialog();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement OnConfigurationListener.
		mOnConfigurationListener = (OnConfigurationListener) activity;
	}
	
	public AlertDialog.Builder createDialogBuilder(){
		View view = createView(R.layout.auth_dialog_config);
		mConfigTextView = view.findViewById(R.id.auth_id_configure_key);
		String configKey = AuthenticatorPreferences.getInstance().getConfigKey();
		// The field is filled only when a key is already stored. A pending mConfigKey wins over
		// the stored key; with no stored key, the field starts as the layout defines it.
		if (!TextUtils.isEmpty(configKey)){
			if (mConfigKey != null){
				mConfigTextView.setText(mConfigKey);
				setEditTextState(mConfigKey);
				mConfigKey = null;
			} else
				mConfigTextView.setText(configKey);
		}
		// The listeners are attached after the initial setText, so filling the field here does not
		// trigger afterTextChanged.
		mConfigTextView.addTextChangedListener(this);
		mConfigTextView.setOnEditorActionListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// The positive button gets a null listener here. onShow then sets its own click listener
		// on the button, so clicking save runs onClick, which dismisses explicitly.
		builder.setIcon(R.drawable.auth_ic_vpn_key_enabled)
				.setTitle(R.string.auth_dialog_title_configure_key)
				.setView(view)
				.setPositiveButton(R.string.base_dialog_btn_save, null)
				.setNegativeButton(R.string.base_dialog_btn_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();				
					}
				});
		return builder;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = createDialogBuilder();
		AlertDialog dialog = builder.create();
		// onShow is used because the dialog's buttons can be fetched only once the dialog is
		// shown.
		dialog.setOnShowListener(this);
		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mConfigKey = mConfigTextView.getText().toString().trim();
	}
	
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// The done action is consumed (returns true) even when save is disabled; other actions
		// return false for default handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			AlertDialog dialog = (AlertDialog)getDialog();
			if (dialog != null){
				Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				if (okButton != null && okButton.isEnabled())
					okButton.performClick();
			}
			return true;
		}
		return false;
	}

	@Override
	protected View createView(int layoutId) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		return inflater.inflate(layoutId, null);
	}

	@Override
	public void onShow(DialogInterface dialog) {
		final AlertDialog alertDialog = (AlertDialog)dialog;
		mPositiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		mPositiveButton.setOnClickListener(this);
		String editText = mConfigTextView.getText().toString().trim();
		// Sets the starting button state from the current text; for example, a pre-filled stored
		// key that fails validation leaves save disabled.
		mPositiveButton.setEnabled(AuthenticatorPreferences.getInstance().validateConfigKey(editText));
	}

	@Override
	public void onClick(View view) {
		String editText = mConfigTextView.getText().toString().trim();
		mOnConfigurationListener.onConfiguration(editText);
		dismiss();
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		setEditTextState(editable.toString().trim());
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
	
	private void setEditTextState(String editText){
		// If called before onShow has set mPositiveButton, the dialog is dismissed instead of
		// validated.
		if (mPositiveButton == null){
			dismiss();
			return;
		}
		// Valid text enables save and uses the enabled colour; invalid text disables save and uses
		// the error colour.
		if (AuthenticatorPreferences.getInstance().validateConfigKey(editText)){
			mPositiveButton.setEnabled(true);
			mConfigTextView.setTextColor(getResources().getColor(R.color.base_enabled));
		} else {
			mPositiveButton.setEnabled(false);
			mConfigTextView.setTextColor(getResources().getColor(R.color.base_error));
		}
	}

	/**
	 * Instances of this class must implement this component in order to receive the
	 * configuration key entered as an argument to their method.
	 */
	public interface OnConfigurationListener {
		
		/**
		 * This method is invoked during the interaction with the user.
		 * 
		 * @param key is the configuration key entered by the user
		 */
		void onConfiguration(String key);
	}
}
