/*
 * Collects the current, new and confirmed passwords, validates them locally and sends a change
 * request through PasswordChangeService, with this fragment as both the success and the error
 * listener. While the request runs, setUiEnabled(false) locks the form, and each callback unlocks
 * it. On success the stored credentials get the new hash and expiry, AuthEventBusManager is told
 * the username, and a toast is shown. On failure the error is logged and mapped to a toast or an
 * alert dialog. Subclasses can replace the layout, the username source and each notification
 * through the protected methods.
 */
package it.galnolix.android.lib.auth.application.support;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.auth.events.AuthEventBusManager;
import it.galnolix.android.lib.auth.infrastructure.greendao.BaseAuthDaoSessionManager;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.CredentialsEntity;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.CredentialsEntityBuilder;
import it.galnolix.android.lib.auth.model.Operator;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.service.PasswordChangeService;
import it.galnolix.android.lib.auth.service.exceptions.CredentialsChangeException;
import it.galnolix.android.lib.auth.service.exceptions.RolesAuthorizationException;
import it.galnolix.android.lib.auth.utils.CredentialsUtils;
import it.galnolix.android.lib.auth.utils.PasswordManager;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.dialogs.DialogBundleBuilder;
import it.galnolix.android.lib.base.application.dialogs.SimpleAlertDialog;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.NetworkUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Base Class per il cambio password dell'utente
 */
public class PasswordChangeFragment extends Fragment implements View.OnClickListener, Response.Listener<Operator>, Response.ErrorListener {

    /* Username per cui deve essere cambiata la password */
    protected String mUsername;

    /**
     * Built in onClick from the username and the typed current password, then passed to the
     * service; it is replaced on each submit.
     */
    protected RiaOperator mRiaOperator;

    protected EditText mCurrentPassword;
    protected EditText mNewPassword;
    protected EditText mConfNewPassword;

    protected Button mChangeButton;
    protected View mProgressBar;
    protected TextView mUsernameView;
    protected TextView mPasswordIndicationsView;
    protected TextView mPasswordErrorsView;

    protected LayoutInflater mLayoutInflater;

    /**
     * Applies to all three fields: a 7-character entry is rejected and an 8-character one passes
     * this check.
     */
    private static final int PASSWORD_MIN_LENGTH = 8;

    // Costanti utilizzate per identificare la chiamata - SimpleAlertDialog
    private static final String PASSWORD_FORMAT_ERROR = "PASSWORD_FORMAT_ERROR";

    /**
     * Overridable so a subclass can supply its own layout, which must still contain every view id
     * looked up in onCreateView.
     */
    public int getLayoutResource() {
        return R.layout.auth_base_fragment_password_change;
    }

    /**
     * Stores the username under the activity's EXTRA_USERNAME key, which getUsernameActiveOperator
     * reads back.
     */
    public static PasswordChangeFragment newInstance(String username) {

        PasswordChangeFragment instance = new PasswordChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PasswordChangeActivity.EXTRA_USERNAME, username);
        instance.setArguments(bundle);

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mLayoutInflater = inflater;
        View view = inflater.inflate(getLayoutResource(), container, false);


        mProgressBar = view.findViewById(R.id.change_pass_progress_bar);
        // Hidden until a request starts; setUiEnabled later toggles it between VISIBLE and GONE.
        mProgressBar.setVisibility(View.INVISIBLE);

        // Read from the arguments through an overridable method. A null or empty value leaves the
        // username label untouched.
        mUsername = getUsernameActiveOperator();
        mUsernameView = view.findViewById(R.id.username_text);

        if (!StringUtils.isEmpty(mUsername)) {
            // For example, a hint resource "Username" and user "jdoe" display "Username: jdoe".
            mUsernameView.setText(String.format(BaseApplication.getInstance().getString(R.string.auth_hint_username) + ": %s", mUsername));
        }

        mPasswordIndicationsView = view.findViewById(R.id.password_text);

        mCurrentPassword = view.findViewById(R.id.current_pass);
        mNewPassword = view.findViewById(R.id.new_pass);
        mConfNewPassword = view.findViewById(R.id.conf_new_pass);

        mChangeButton = view.findViewById(R.id.update_password);
        mChangeButton.setOnClickListener(this);

        this.mPasswordErrorsView = view.findViewById(R.id.error_password_text);

        return view;
    }

    @Override
    public void onClick(View view) {

        // Clears any message from a previous attempt before validating again.
        uiErrorsEnabled("");

        try {

            final String oldPass = mCurrentPassword.getText().toString();
            final String newPass = mNewPassword.getText().toString();
            final String confNewPass = mConfNewPassword.getText().toString();

            // Checks run in a fixed order and stop at the first failure, so only one field shows
            // an error. The three emptiness checks come first, then the three length checks, then
            // the equality rules. For example, old "abcdefgh" and new "abcdefgh" pass the length
            // checks but fail the different-from-old check.
            if (TextUtils.isEmpty(oldPass)) {
                mCurrentPassword.setError(getText(R.string.auth_edit_err_mandatory_password_old));
                return;
            }

            if (TextUtils.isEmpty(newPass)) {
                mNewPassword.setError(getText(R.string.auth_edit_err_mandatory_password_new));
                return;
            }

            if (TextUtils.isEmpty(confNewPass)) {
                mConfNewPassword.setError(getText(R.string.auth_edit_err_mandatory_password_confirmation));
                return;
            }

            if (oldPass.length() < PASSWORD_MIN_LENGTH) {
                mCurrentPassword.setError(getText(R.string.auth_error_password_min_length));
                return;
            }

            if (newPass.length() < PASSWORD_MIN_LENGTH) {
                mNewPassword.setError(getText(R.string.auth_error_password_min_length));
                return;
            }

            if (confNewPass.length() < PASSWORD_MIN_LENGTH) {
                mConfNewPassword.setError(getText(R.string.auth_error_password_min_length));
                return;
            }

            // This check runs before the confirmation match, so typing the old password into both
            // new fields reports the same-as-old error, not a mismatch.
            if (newPass.equals(oldPass)) {
                // La nuova password deve essere diversa da quella attuale
                mNewPassword.requestFocus();
                mNewPassword.setError(getText(R.string.auth_error_password_as_old_password));
                return;
            }

            if (!confNewPass.equals(newPass)) {
                mConfNewPassword.requestFocus();
                mConfNewPassword.setError(getText(R.string.auth_error_password_confirmation));
                return;
            }

            // Operator fittizio con le credenziali attuali, usato per la richiesta di cambio password
            mRiaOperator =
                            RiaOperator.createFakeOperatorWithValidCredentials(
                                new Credentials(mUsername, oldPass)
                            );

            // The request is asynchronous. Results arrive in onResponse or onErrorResponse, which
            // are the only places that re-enable the form.
            PasswordChangeService.getInstance(getContext()).startRiaChangePassword(
                    mRiaOperator,
                    oldPass,
                    newPass,
                    confNewPass,
                    this,
                    this);

            // Placed after the request is started, so an IllegalArgumentException thrown while
            // building the operator or starting the request leaves the form enabled.
            setUiEnabled(false);

        } catch (IllegalArgumentException e) {
            // The exception message is shown in the error text view; a null or empty message keeps
            // the view hidden.
            uiErrorsEnabled(e.getMessage());
        }
    }

    @Override
    public void onResponse(Operator result) {
        setUiEnabled(true);

        // The local store is updated before the event is sent and before the success toast.
        updateLocalDB(result);

        LogManager.getInstance().logEvent(getString(R.string.auth_password_changed), LogManager.LOG_LEVEL_INFO);

        // When the fragment is hosted by PasswordChangeActivity, the resulting
        // PasswordChangedEvent makes the activity finish with RESULT_OK.
        AuthEventBusManager.sendPasswordChangedPassword(mUsername);

        passwordChangedNotification();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        setUiEnabled(true);

        LogManager.getInstance().logEvent(
                getString(R.string.auth_err_password_change),
                error.getCause(),
                LogManager.LOG_LEVEL_ERROR
        );

        // Connectivity is checked first, so a failure while offline always gives the no-connection
        // toast, whatever the response. Online, a 401 status maps to a wrong current password, and
        // any other status or a missing response goes to errorChangePwdNotification.
        if (NetworkUtil.isDeviceConnected(this.getContext())) {
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                wrongPasswordNotification();
            } else {
                errorChangePwdNotification(error);
            }
        } else {
            noDeviceConnectedNotification();
        }
    }

    private void setUiEnabled(boolean value) {
        // One switch for the whole form. False shows the progress bar and locks the button and
        // fields; true hides the bar again with GONE rather than the INVISIBLE set in
        // onCreateView.
        mProgressBar.setVisibility(value ? View.GONE : View.VISIBLE);
        mChangeButton.setEnabled(value);
        mCurrentPassword.setEnabled(value);
        mNewPassword.setEnabled(value);
        mConfNewPassword.setEnabled(value);
    }

    private void uiErrorsEnabled(String msg) {
        // An empty message hides the view, so uiErrorsEnabled("") acts as a reset.
        mPasswordErrorsView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        mPasswordErrorsView.setText(msg);
    }

    // Logica di aggiornamento del DB locale in seguito al cambio
    //password avvenuto con successo
    protected void updateLocalDB(Operator operator) {

        try {

            // Reads the locally stored record for mUsername. If it is missing, the exception that
            // follows is caught below and only logged.
            CredentialsEntity credentialsEntity =
                    CredentialsEntityBuilder.getInstance(getContext())
                            .getCredentialsByUsername(mUsername);

            // The expiry comes from the operator returned by the service, not from a local
            // calculation.
            credentialsEntity
                    .setExpireDate(operator.getCredentials().getExpireDate());

            // The new password is re-read from the field, which still holds the submitted text
            // because the form was only disabled, not cleared.
            final String newPassword = mNewPassword.getText().toString();

            // The hash is bcrypt when CredentialsUtils.useBCrypt reports so for this record, and
            // SHA-1 otherwise.
            boolean shouldUseBCrypt = CredentialsUtils.useBCrypt(credentialsEntity);
            credentialsEntity.setHash(
                    shouldUseBCrypt ? PasswordManager.getInstance().bCrypt(newPassword) : PasswordManager.getInstance().sha1(newPassword));

            // A successful change by the user clears the reset-by-other-user flag.
            credentialsEntity.setIsResetByOtherUser(false);

            // Any failure in the lookup, hashing or update is logged as a warning and swallowed.
            // onResponse therefore still logs, notifies and shows the success toast.
            BaseAuthDaoSessionManager.getInstance(getContext())
                    .getSession()
                    .getCredentialsEntityDao()
                    .update(credentialsEntity);

        } catch (Exception e) {
            // Log del mancato aggiornamento delle credenziali sul db locale
            LogManager.getInstance().logEvent(
                    getString(R.string.auth_change_password_no_local_db),
                    LogManager.LOG_LEVEL_WARN
            );
        }
    }

    // Notifica di cambio password correttamente effettuato
    protected void passwordChangedNotification() {
        Context context = getActivity().getApplicationContext();
        Toast.makeText(context, R.string.auth_password_changed, Toast.LENGTH_SHORT).show();
    }

    // Notifica di mancanza di connessione ad Internet
    protected void noDeviceConnectedNotification() {
        Context context = getActivity().getApplicationContext();
        Toast.makeText(context, R.string.auth_password_change_connected, Toast.LENGTH_SHORT).show();
    }

    // Notifica di cambio password non corretto
    protected void wrongPasswordNotification() {
        Context context = getActivity().getApplicationContext();
        Toast.makeText(context, R.string.auth_wrong_password, Toast.LENGTH_SHORT).show();
    }

    // Notifica di errore nel cambio password
    protected void errorChangePwdNotification(VolleyError error) {
        String message = null;
        // Set once the alert dialog has been shown, so the toast at the end is skipped.
        Boolean isShowed = false;

        // There are three cases. A CredentialsChangeException cause gives its long message in a
        // toast, and a RolesAuthorizationException cause gives its message in an alert dialog.
        // Anything else, including no cause at all, gives the generic change error in a toast.
        if (error.getCause() != null &&
                error.getCause() instanceof CredentialsChangeException) {

            message = ((CredentialsChangeException) error.getCause()).getLongMessage();

        } else if (error.getCause() != null &&
                error.getCause() instanceof RolesAuthorizationException) {
            message = error.getCause().getMessage();
            isShowed = true;
            // Messaggio mostrato in un alert dialog invece che in un toast
            SimpleAlertDialog dlgError = SimpleAlertDialog.newInstance(DialogBundleBuilder.newInstance()
                    .setTitle("Attenzione!")
                    .setMessage(message)
                    .setPositiveButtonText(getString(
                            it.galnolix.android.lib.base.R.string.base_dialog_btn_ok)
                    ),
                    PASSWORD_FORMAT_ERROR);
            // The positive button dismisses the dialog explicitly. The negative callback does
            // nothing, and no negative text is set on the builder.
            dlgError.setCallbackInterface(new SimpleAlertDialog.OnSimpleAlertDialogListener() {
                @Override
                public void onSimpleAlertDialogPositiveClick(String tag) {
                    dlgError.dismiss();
                }
                @Override
                public void onSimpleAlertDialogNegativeClick(String tag) {

                }
            });
            // Shown through the child fragment manager, so the dialog is tied to this fragment's
            // lifecycle.
            dlgError.show(getChildFragmentManager(), "it.galnolix.android.lib.base.SIMPLE_ALERT_DIALOG");

        } else {
            message = getResources().getString(R.string.auth_err_password_change);
        }

        if (!isShowed) {
            Context context = getActivity().getApplicationContext();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

    }

    protected String getUsernameActiveOperator() {
        // Throws NullPointerException for a fragment created without arguments; newInstance always
        // supplies them.
        return getArguments().getString(PasswordChangeActivity.EXTRA_USERNAME);
    }
}
