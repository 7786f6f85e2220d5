/*
 * Base form for changing a password: the user types the current password, a new one and a
 * confirmation, and the fragment checks them locally before sending the request through
 * PasswordChangeService. onCreateView inflates the layout, gets the username from the subclass and
 * wires the button to onClick. onClick locks the form, validates, and either unlocks it with field
 * errors or starts the request with this fragment as both listeners. onResponse writes the new
 * expire date into the local credentials record, and onErrorResponse picks one of three subclass
 * notifications.
 */
package it.galnolix.android.lib.auth.application.support;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.auth.infrastructure.greendao.BaseAuthDaoSessionManager;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.CredentialsEntity;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.CredentialsEntityBuilder;
import it.galnolix.android.lib.auth.model.Operator;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.service.PasswordChangeService;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.NetworkUtil;

import org.apache.commons.lang3.StringUtils;

import java.net.HttpURLConnection;

@Deprecated
public abstract class BasePasswordChangeFragment extends Fragment implements View.OnClickListener,
																			Response.Listener<Operator>,
																			Response.ErrorListener {

	/**
	 * Applies to all three fields, including the current password; a seven-character entry fails.
	 */
	private static final int PASSWORD_MIN_LENGTH = 8;

    protected LayoutInflater mLayoutInflater;
    
	protected String mUsername;
	protected RiaOperator mRiaOperator;
	
	protected View mProgressBar;
	
	protected TextView mUsernameView;
	
	protected TextView mPasswordIndicationsView;
	
	protected EditText mCurrentPassword;
	protected EditText mNewPassword;
	protected EditText mConfNewPassword;
	
	protected TextView mPasswordErrorsView;
	
	protected Button mChangeButton;

	/**
	 * A subclass may return another layout, but it must contain every view id looked up in
	 * onCreateView. Otherwise findViewById returns null and later calls on those views throw.
	 */
	public int getLayoutResource() {
		return R.layout.auth_base_fragment_password_change;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		mLayoutInflater = inflater;
		
		View theView = inflater.inflate(getLayoutResource(), container, false);
		
		mProgressBar = theView.findViewById(R.id.change_pass_progress_bar);
		// Stays hidden until onClick locks the form to show progress.
		mProgressBar.setVisibility(View.INVISIBLE);
		
        mUsername = getUsernameActiveOperator();
        mUsernameView = theView.findViewById(R.id.username_text);
        // When the subclass returns null or an empty name, the username label keeps the text from
        // the layout.
        if (!StringUtils.isEmpty(mUsername))
        	mUsernameView.setText(String.format(BaseApplication.getInstance().getString(R.string.auth_hint_username) + ": %s", mUsername));

        mPasswordIndicationsView = theView.findViewById(R.id.password_text);
        
        mCurrentPassword = theView.findViewById(R.id.current_pass);
        mNewPassword = theView.findViewById(R.id.new_pass);
        mConfNewPassword = theView.findViewById(R.id.conf_new_pass);

        mChangeButton = theView.findViewById(R.id.update_password);
        mChangeButton.setOnClickListener(this);
        	
        mPasswordErrorsView = theView.findViewById(R.id.error_password_text);
		
		return theView;
	}
	
	@Override
	public void onClick(View view) {
		// An empty string hides and clears the general error text before a new attempt.
		uiErrorsEnabled(StringUtils.EMPTY);
		// Every branch below that does not send the request calls setUiEnabled(true) again. The
		// request path leaves the form locked until onResponse or onErrorResponse unlocks it.
		setUiEnabled(false);

        String passwordCorrente, passwordNuova, confermaPasswordNuova;

        try {
                passwordCorrente = mCurrentPassword.getText().toString();
                passwordNuova = mNewPassword.getText().toString();
                confermaPasswordNuova = mConfNewPassword.getText().toString();

                // The checks run in stages. Length is checked only once all three fields are
                // filled, and the equality rules only once all three pass length, so each field
                // shows at most one error at a time.
                if (TextUtils.isEmpty(passwordCorrente)
                        || TextUtils.isEmpty(passwordNuova)
                        || TextUtils.isEmpty(confermaPasswordNuova)) {
                    if (TextUtils.isEmpty(passwordCorrente))
                    	mCurrentPassword.setError(getText(R.string.auth_edit_err_mandatory_password_old));
                    if (TextUtils.isEmpty(passwordNuova))
                    	mNewPassword.setError(getText(R.string.auth_edit_err_mandatory_password_new));
                    if (TextUtils.isEmpty(confermaPasswordNuova))
                    	mConfNewPassword.setError(getText(R.string.auth_edit_err_mandatory_password_confirmation));
                    setUiEnabled(true);
                }
                else if (passwordCorrente.length() < PASSWORD_MIN_LENGTH
                        || passwordNuova.length() < PASSWORD_MIN_LENGTH
                        || confermaPasswordNuova.length() < PASSWORD_MIN_LENGTH) {
                    if (passwordCorrente.length() < PASSWORD_MIN_LENGTH)
                    	mCurrentPassword.setError(getText(R.string.auth_error_password_min_length));
                    if (passwordNuova.length() < PASSWORD_MIN_LENGTH)
                    	mNewPassword.setError(getText(R.string.auth_error_password_min_length));
                    if (confermaPasswordNuova.length() < PASSWORD_MIN_LENGTH)
                    	mConfNewPassword.setError(getText(R.string.auth_error_password_min_length));
                    setUiEnabled(true);
                }
                else if (!passwordNuova.equals(passwordCorrente)
                        && confermaPasswordNuova.equals(passwordNuova)) {
                    final Credentials credentials = new Credentials(mUsername, passwordCorrente);
					try {
						// The active logged operator is used only if its username equals
						// mUsername. A mismatch throws, and the catch builds a placeholder
						// operator from the typed credentials; an IllegalArgumentException from
						// getActiveLoggedOperator takes the same route.
						mRiaOperator = MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator();
						if (!mUsername.equals(mRiaOperator.getCredentials().getUsername()))
							throw new IllegalArgumentException();
					} catch (IllegalArgumentException ex) { 
						mRiaOperator = RiaOperator.createFakeOperatorWithValidCredentials(credentials);
					}
                    // This fragment receives the outcome through onResponse or onErrorResponse.
                    PasswordChangeService.getInstance(getContext()).startRiaChangePassword(
                            mRiaOperator, passwordCorrente,
                            passwordNuova, confermaPasswordNuova, this, this
                    );
                }
                else {
                    // Both checks run, so both fields can be marked; when both fail, the
                    // confirmation field takes focus last.
                    if (passwordNuova.equals(passwordCorrente)) {
                    	mNewPassword.requestFocus();
                    	mNewPassword.setError(getText(R.string.auth_error_password_as_old_password));
                    }
                    if (!confermaPasswordNuova.equals(passwordNuova)) {
                    	mConfNewPassword.requestFocus();
                    	mConfNewPassword.setError(getText(R.string.auth_error_password_confirmation));
                    }
                    setUiEnabled(true);
                }
        } catch (IllegalArgumentException ex) {
            // Any IllegalArgumentException not caught above, such as one from the service call, is
            // shown in the general error text.
            uiErrorsEnabled(ex.getMessage());
            setUiEnabled(true);
        }
	} 

	/**
	 * Progress and inputs move in opposite directions: enabled hides the progress bar (GONE) and
	 * unlocks the fields and button, disabled does the reverse.
	 */
	private void setUiEnabled(boolean enabled) {
		if (enabled)
			mProgressBar.setVisibility(View.GONE);
		else
			mProgressBar.setVisibility(View.VISIBLE);
		
		mChangeButton.setEnabled(enabled);
		
		mCurrentPassword.setEnabled(enabled);
		mNewPassword.setEnabled(enabled);
		mConfNewPassword.setEnabled(enabled);
		
	}

	private void uiErrorsEnabled(String errori) {
		if (TextUtils.isEmpty(errori))
			mPasswordErrorsView.setVisibility(View.GONE);
		else
			mPasswordErrorsView.setVisibility(View.VISIBLE);
		mPasswordErrorsView.setText(errori);
	}

	@Override
	public void onResponse(Operator operator) {
        setUiEnabled(true);
        // For a placeholder operator the stored record is found by the returned operator's
        // username, otherwise by mRiaOperator's ria. Only the expire date is changed before the
        // record is written back through the DAO.
        CredentialsEntity credentialsEntity = (mRiaOperator.isFakeOperator()) ?
        		CredentialsEntityBuilder.getInstance(getContext()).getCredentialsByUsername(operator.getCredentials().getUsername()) :
        		CredentialsEntityBuilder.getInstance(getContext()).getCredentialsByRia(mRiaOperator.getRia());
        credentialsEntity.setExpireDate(operator.getCredentials().getExpireDate());
        BaseAuthDaoSessionManager.getInstance(getContext()).getSession()
                .getCredentialsEntityDao().update(credentialsEntity);
        LogManager.getInstance().logEvent(getString(R.string.auth_password_changed), LogManager.LOG_LEVEL_INFO);
	}

	@Override
	public void onErrorResponse(VolleyError exception) {
		setUiEnabled(true);

        // Connectivity is checked first, so a missing network takes precedence over any status
        // code. A 401 maps to the wrong-password notice; every other failure, including one with a
        // null networkResponse, maps to the generic notice.
        if (!NetworkUtil.isDeviceConnected(getContext())) {
        	noDeviceConnectedNotification();
        }
        else if (exception.networkResponse != null &&
        		 exception.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
        	wrongPasswordNotification();
        }
        else {
        	errorChangePwdNotification();
        }
	}
	
	protected abstract void noDeviceConnectedNotification();

	protected abstract void wrongPasswordNotification();

	protected abstract void errorChangePwdNotification();
	
	/**
	 * Called in onCreateView. The result becomes mUsername, which onClick uses for the credentials
	 * and to compare against the active operator.
	 */
	protected abstract String getUsernameActiveOperator();

}
