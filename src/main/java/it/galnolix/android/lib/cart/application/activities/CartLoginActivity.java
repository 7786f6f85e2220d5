/*
 * Abstract login screen that collects a username and password and authenticates them, online
 * through OnlineAuthentication when the device is connected and offline against locally stored
 * credentials otherwise or in bundle mode. Each successful login is registered with
 * MultipleRiaOperatorSessionManager and becomes the active operator. In multi-user mode the logged
 * operators are shown as tabs, and tapping the selected tab opens a popup for password change or
 * logout. After login, credential expiry is checked and a dialog may be shown. The Enter button
 * starts sync work and opens the home screen. Subclasses supply the permissions, bundle flag,
 * authorized profiles, sync work, home screen and positive-dialog handling.
 */
package it.galnolix.android.lib.cart.application.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;

import it.galnolix.android.lib.auth.application.support.BaseLoginActivity;
import it.galnolix.android.lib.auth.application.support.ConfigDialog;
import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.Organization;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.service.OfflineAuthentication;
import it.galnolix.android.lib.auth.service.OnlineAuthentication;
import it.galnolix.android.lib.auth.service.exceptions.CredentialsChangeException;
import it.galnolix.android.lib.auth.service.exceptions.ExpiredCredentialsException;
import it.galnolix.android.lib.auth.service.exceptions.FailedCredentialsException;
import it.galnolix.android.lib.auth.service.exceptions.RolesAuthorizationException;
import it.galnolix.android.lib.auth.utils.CredentialsUtils;
import it.galnolix.android.lib.auth.view.LoginCustomView;
import it.galnolix.android.lib.base.application.dialogs.DialogBundleBuilder;
import it.galnolix.android.lib.base.application.dialogs.SimpleAlertDialog;
import it.galnolix.android.lib.base.infrastructure.DataNotFoundException;
import it.galnolix.android.lib.base.services.ServicesManager;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.NetworkUtil;
import it.galnolix.android.lib.base.util.PreferencesManager;
import it.galnolix.android.lib.base.util.SnackbarManager;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.infrastructure.NewNotificationManager;
import it.galnolix.android.lib.cart.utils.CartPhotoManager;
import it.galnolix.android.lib.filesmanager.FilesystemManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The activity registers itself as the listener for the login view, the network request, dialogs,
 * tabs and touches, so every callback in the login flow comes back to methods of this class.
 */
public abstract class CartLoginActivity extends BaseLoginActivity
        implements CompoundButton.OnCheckedChangeListener,
        ConfigDialog.OnConfigurationListener,
        LoginCustomView.OnLoginButtonClickListener,
        LoginCustomView.OnEnterButtonClickListener,
        Response.Listener<RiaOperator>,
        Response.ErrorListener,
        SimpleAlertDialog.OnSimpleAlertDialogListener,
        TabLayout.OnTabSelectedListener,
        View.OnTouchListener {

    /**
     * Warning threshold in days. With 7 days left checkCredentialsExpiring shows the expiring
     * dialog, and with 8 it does not.
     */
    public static final int DAYS_WARNING_EXPIRING_CREDENTIALS = 7;

    /**
     * Assigned in onCreate and used by onResume and checkCredentialsExpiring, so it is only valid
     * once onCreate has run.
     */
    protected static LogManager sLog;
    /**
     * One tag is shared by the expiring, expired, mandatory-expired and externally-changed
     * dialogs, so dialog callbacks cannot tell them apart by tag. The tab popup calls the positive
     * handler with an empty tag instead.
     */
    public static final String TAG_EXPIRING_PASSWORD_DIALOG = "expiring_password_dialog";
    /**
     * Boolean intent extra. When true, onResume stays on the login screen even if an operator is
     * already logged and the session has not expired.
     */
    public static final String TAG_FORCE_LOGIN_ACTIVITY = "FORCE_LOGIN_ACTIVITY";
    /**
     * Filled once in onCreate from getAuthorizedLoginProfiles and passed to both the online and
     * the offline login.
     */
    protected int[] mProfiles;
    /**
     * Captured on each login click and kept, because onErrorResponse may later fall back to
     * doLoginOffline, which reads these fields rather than the view.
     */
    protected String mUsername;
    protected String mPassword;
    protected OnlineAuthentication mOnlineAuth;
    protected OfflineAuthentication mOfflineAuth;
    protected LoginCustomView mLoginCustomView;
    protected NewNotificationManager mNotificationManager;
    protected TabLayout mTabLayout;
    protected SnackbarManager mSnackbarManager;

    /**
     * Checked at the end of onCreate, after the views and services exist.
     */
    protected abstract String[] getAppPermissionsRequired();

    /**
     * Read before super.onCreate and on every login, Enter and popup action. When true, the
     * network is never used for login, sync is skipped and password change is hidden.
     */
    protected abstract boolean isBundleVersion();

    /**
     * Called only from startSync, which onEnterButtonClick calls only when the device is connected
     * and not in bundle mode.
     */
    protected abstract void startAuthSyncWork();

    protected abstract int[] getAuthorizedLoginProfiles();

    /**
     * Both flags are set only to true, in onErrorResponse. This class never clears them.
     */
    protected boolean isPasswordExpired;
    protected boolean isPasswordChangedByOperator;

    /**
     * Passwords shorter than this are rejected before any authentication, so a 7-character
     * password never reaches the online or offline login.
     */
    public static final int MIN_PASSWORD_LENGTH = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Guarantees a bundle to carry the bundle flag into the base class, so super.onCreate
        // receives a non-null bundle even on a first launch.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        savedInstanceState.putBoolean("is_bundle_version", isBundleVersion());
        super.onCreate(savedInstanceState);
        sLog = LogManager.getInstance();
        sLog.logEvent("onCreate " + this.getClass().getName(), 0);
        // Must precede every findViewById below, including the one in getParentView used by the
        // snackbar manager.
        setContentView(R.layout.cart_activity_login);

        Toolbar toolbar = (Toolbar) findViewById(it.galnolix.android.lib.auth.R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar was just called with the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setTitle("Login");
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);

        // Login fields start enabled only if a configuration key is already saved. Otherwise
        // onConfiguration enables them once a new key is stored.
        setupLoginCustomView(AuthenticatorPreferences.getInstance().isConfigKeySaved());

        mTabLayout = (TabLayout) findViewById(R.id.multi_user_tabs);
        mOnlineAuth = OnlineAuthentication.getInstance(this);
        mOfflineAuth = OfflineAuthentication.getInstance(this);
        mNotificationManager = new NewNotificationManager(this);
        mProfiles = getAuthorizedLoginProfiles();
        // getParentView needs the layout set above, because snackbars are attached to that view.
        mSnackbarManager =
                new SnackbarManager.Builder()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .setTextColorRes(R.color.white)
                        .setTargetView(getParentView())
                        .setContext(this)
                        .build();

        checkAppPermissions(getAppPermissionsRequired());
    }

    /**
     * Wires the single-user login view to this activity's listeners, gives it a fixed width
     * centered in the parent, and sets the enabled look according to whether a configuration key
     * exists.
     */
    protected void setupLoginCustomView(boolean isConfigKeySaved){
        // single user login custom view
        mLoginCustomView = (LoginCustomView) findViewById(it.galnolix.android.lib.auth.R.id.auth_id_login_custom_view);
        mLoginCustomView.setOnLoginButtonClickListener(this);
        mLoginCustomView.setOnEnterButtonClickListener(this);
        mLoginCustomView.mRememberUsername.setOnCheckedChangeListener(this);
        mLoginCustomView.setEnterButtonVisible();
        // getDrawable(int) on Resources is deprecated but works on all API levels, unlike the
        // Context.getDrawable calls below.
        mLoginCustomView.setLogo(getResources().getDrawable(R.drawable.auth_img_logo_galnolix));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.login_fields_width),
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLoginCustomView.setLayoutParams(layoutParams);

        // Context.getDrawable(int) exists only from API 21, so older devices keep the view's
        // default button backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mLoginCustomView.setLoginButtonBackground(getDrawable(R.drawable.cart_login_button_ripple));
            mLoginCustomView.setEnterButtonBackground(getDrawable(R.drawable.cart_login_button_ripple));
        }
        setUIEnabled(isConfigKeySaved);
    }

    /**
     * Validates the fields and then starts authentication. The UI stays disabled until a success
     * or error path calls setUIPropertiesWhenEndLogin.
     */
    @Override
    public void onLoginButtonClick() {
        mUsername = mLoginCustomView.getUsernameText();
        mPassword = mLoginCustomView.getPasswordText();

        // All three conditions must hold. For example "user"/"abc12345" (8 characters) passes,
        // while "user"/"abc1234" falls to the error branch.
        if (!TextUtils.isEmpty(mUsername) &&
                !TextUtils.isEmpty(mPassword) && mPassword.length() >= MIN_PASSWORD_LENGTH) {
            // The username is saved before the outcome is known, so it persists even if the login
            // then fails.
            AuthenticatorPreferences.getInstance().saveUsername(mUsername);
            mLoginCustomView.setProgressBarVisibility(View.VISIBLE);
            setUIEnabled(false);

            // Bundle builds go straight to offline login, even when a network is available.
            if (isBundleVersion()) {
                doLoginOffileAndHandleErrors();
                return;
            }

            // Asynchronous: the result arrives in onResponse or onErrorResponse, because this
            // activity is both the success and the error listener.
            if (NetworkUtil.isDeviceConnected())
                mOnlineAuth.startRiaLogin(mProfiles, mUsername, mPassword, this, this);
            else
                doLoginOffileAndHandleErrors();
        } else {
            // Each check sets its own error independently.
            if (TextUtils.isEmpty(mUsername))
                mLoginCustomView.setUsernameError(getText(R.string.error_empty_field));

            if (TextUtils.isEmpty(mPassword))
                mLoginCustomView.setPasswordError(getText(R.string.error_empty_field));

            // An empty password also has length 0, so the minimum-length message set here replaces
            // the empty-field error set just above.
            if (mPassword.length() < MIN_PASSWORD_LENGTH){
                mLoginCustomView.setPasswordError(getText(R.string.auth_error_password_min_length));
            }
        }
    }

    /**
     * Runs doLoginOffline and then re-enables the UI, whatever the outcome.
     */
    private void doLoginOffileAndHandleErrors() {
        try {
            doLoginOffline();
        } catch (FailedCredentialsException fce) {
            if (mOfflineAuth.getCredentialsNumberRows() <= 0) {
                mSnackbarManager.showSnackbarWithWifiAction(getString(R.string.snackbar_empty_db_auth));
            } else {
                notifyInvalidCredentials();
            }
        } catch (RolesAuthorizationException rae) {
            notifyWrongRole();
        }
        setUIPropertiesWhenEndLogin();
    }

    private void doBundleLogin() {
        int periodOfLogins = MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList().size();
        int userId = 42 + periodOfLogins;
        Credentials credentials = new Credentials(mUsername, mPassword);
        Organization organization = new Organization.Builder("Your Company", 42)
                .setStoAm(42)
                .setCtt(42)
                .build();
        RiaOperator bundleRiaOperator =
                new RiaOperator.Builder(userId, mUsername, "", credentials)
                .addProfile(getResources().getInteger(userId%2 == 0 ? R.integer.base_cge_profile_ip : R.integer.base_cge_profile_oss))
                .setFirstname(mUsername)
                .setOrganization(organization)
                .build();

        addLoggedUser(bundleRiaOperator);
        setUIPropertiesWhenEndLogin();

        if (mLoginCustomView.isSingleUserMode()){
            onEnterButtonClick();
        }
    }

    /**
     * Attempts login against the local credential store. On success it shows a toast and continues
     * through onResponse exactly like an online login. Each failure type produces its own message,
     * and the finally block always restores the UI.
     */
    protected void doLoginOffline() {
        LogManager.getInstance().logEvent("CartLoginActivityEseguo il login offline", 1);
        // Row count and connectivity are read before the attempt so that the catch branches can
        // pick the message.
        int dbRows = mOfflineAuth.getCredentialsNumberRows();
        boolean isConnected = NetworkUtil.isDeviceConnected();
        LogManager.getInstance().logEvent("CartLoginActivitynumero di utenti sul auth.db: " + dbRows, 1);
        LogManager.getInstance().logEvent("CartLoginActivitydispositivo connesso: " + isConnected, 1);
        try {
            RiaOperator riaOperator = mOfflineAuth.riaLogin(mProfiles, mUsername, mPassword);
            Toast.makeText(this, R.string.snackbar_login_offline, Toast.LENGTH_SHORT).show();
            onResponse(riaOperator);
        } catch (FailedCredentialsException fce) {
            // An empty local store cannot authenticate anyone. Offline, the user gets a snackbar
            // with a Wi-Fi action. When connected, this point is reached in bundle mode or after
            // the online attempt failed in onErrorResponse, so a server-unreachable notification
            // is raised instead.
            if (dbRows <= 0) {
                if (!isConnected)
                    mSnackbarManager.showSnackbarWithWifiAction(getString(R.string.snackbar_empty_db_auth));
                else {
                    mNotificationManager.notifyFail(getText(R.string.base_notif_unreachable_fail_text).toString(),
                            getText(R.string.auth_notif_login_fail_text).toString());
                }
            } else {
                // With a populated store the credentials themselves were rejected, and the
                // username is logged.
                mSnackbarManager.showSimpleSnackbar(getString(R.string.auth_notif_unauth_fail_text));
                LogManager.getInstance().logEvent("CartLoginActivitycredenziali errate per lo user: " + mUsername, 1);
            }
        } catch (ExpiredCredentialsException ece) {
            LogManager.getInstance().logEvent("CartLoginActivitycredenziali scadute per lo user: " + mUsername, 1);
            // Offline expiry shows the dialog that has both a change-now and a later button,
            // unlike the online path, which uses the mandatory dialog with only change-now.
            showExpiredCredentialsDialog();

        } catch (RolesAuthorizationException rae) {
            mSnackbarManager.showSimpleSnackbar(getString(R.string.base_notif_wrong_role));
        } finally {
            // Runs on success too, where onResponse has already restored the UI once. Calling it
            // twice is harmless because it only hides the progress bar and enables the view.
            setUIPropertiesWhenEndLogin();
        }
    }

    /**
     * Common success path for online and offline logins. It registers the operator, restores the
     * UI and, in single-user mode, continues as if Enter were pressed.
     */
    @Override
    public void onResponse(RiaOperator response) {
        addLoggedUser(response);
        setUIPropertiesWhenEndLogin();

        // If the expiring dialog was shown, the automatic Enter is skipped so the dialog stays in
        // view. Its negative button then leads home through onSimpleAlertDialogNegativeClick.
        if (!checkCredentialsExpiring(response)) {
            if (mLoginCustomView.isSingleUserMode()) {
                onEnterButtonClick();
            }
        }
    }

    /**
     * Registers the operator and makes it active. The session manager signals an operator that is
     * already logged by throwing IllegalArgumentException, which here becomes a snackbar, and in
     * that case the fields are not cleared and the tabs are not rebuilt.
     */
    private void addLoggedUser(RiaOperator response) {
        try {
            MultipleRiaOperatorSessionManager.getInstance().login(response);
            MultipleRiaOperatorSessionManager.getInstance().setActiveLoggedOperator(response);
            mLoginCustomView.clearCredentialsText();
            if (!mLoginCustomView.isSingleUserMode()){
                updateLoggedUsersTab();
            }
        } catch (IllegalArgumentException e) {
            mSnackbarManager.showSimpleSnackbar(getString(R.string.auth_error_login_user_already_logged));
        }
    }

    /**
     * Rebuilds the tab strip from scratch from the session's operator list. The strip stays hidden
     * when the list is empty and is shown as soon as one tab is added.
     */
    private void updateLoggedUsersTab() {
        MultipleRiaOperatorSessionManager session = MultipleRiaOperatorSessionManager.getInstance();
        List<RiaOperator> riaOperators = session.getLoggedOperatorsList();
        mTabLayout.removeAllTabs();
        mTabLayout.setVisibility(View.GONE);

        try {
            RiaOperator activeOperator = session.getActiveLoggedOperator();
            TabLayout.Tab activeTab = null;

            for (RiaOperator riaOperator : riaOperators) {
                TabLayout.Tab tab = mTabLayout.newTab();
                // The tag carries the operator itself, and onTabSelected reads it back to switch
                // the active operator.
                tab.setTag(riaOperator);

                LayoutInflater inflater = LayoutInflater.from(this);
                View customLayout = inflater.inflate(R.layout.login_tabs_custom, null, false);
                TextView operatorCompleteName =
                        ((TextView) customLayout.findViewById(R.id.operator_name_login));
                operatorCompleteName.setText(riaOperator.getCompleteName());
                tab.setCustomView(customLayout);

                mTabLayout.addTab(tab);
                mTabLayout.setVisibility(View.VISIBLE);
                // Compares by reference, so the active tab is found only if the session returns
                // the same instance that appears in the list.
                if (riaOperator == activeOperator) {
                    activeTab = tab;
                }
            }

            if(activeTab != null){
                activeTab.select();
            }

            // The touch listener lets a tap on the already selected tab open the popup through
            // onTouch.
            mTabLayout.setOnTouchListener(this);
            mTabLayout.addOnTabSelectedListener(this);

        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Returns true only when the expiring dialog was shown. For example, 3 days left shows the
     * dialog and returns true, and 10 days returns false. Zero or negative values also satisfy the
     * check. If the credential data cannot be read, the failure is logged and false is returned.
     */
    private boolean checkCredentialsExpiring(RiaOperator response) {
        try{
            int daysLeft = CredentialsUtils.getInstance().getNumberOfDaysToExipre(response, getApplicationContext());

            if (daysLeft <= DAYS_WARNING_EXPIRING_CREDENTIALS){
                showExpiringCredentialsDialog(daysLeft);
                return true;
            }
        } catch (DataNotFoundException e) {
            sLog.logEvent("Non è stato possibile leggere le credenziali per: " + response.getCompleteName()
                    + ". Volevo sapere sestavano scadendo. E' stato fatto un reset?", 2);
        } catch (NullPointerException e) {
            sLog.logEvent("Non è stato possibile leggere le credenziali per: " + response.getCompleteName()
                    + ". Volevo sapere sestavano scadendo. E' stato fatto un reset?", 2);
        }

        return false;
    }

    /**
     * Selecting a tab makes its operator the active one in the session.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        RiaOperator loggedUser = (RiaOperator) tab.getTag();
        MultipleRiaOperatorSessionManager.getInstance().setActiveLoggedOperator(loggedUser);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Opens the operator popup anchored to the tab strip, offering password change and logout.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        PopupMenu popup = new PopupMenu(this, mTabLayout);
        popup.inflate(R.menu.tab_login_popup_menu);

        MenuItem passwordChangeItem = popup.getMenu().findItem(R.id.id_menu_change_password);
        if (passwordChangeItem != null){
            // Bundle builds cannot change passwords, so the item is both disabled and hidden.
            if (isBundleVersion()) {
                passwordChangeItem.setEnabled(false);
                passwordChangeItem.setVisible(false);
            } else {
                // The item is enabled only when no services are running and the device is
                // connected. With services finished but no connection the title switches to the
                // no-connection text. While services run, the normal title is kept but the item is
                // disabled.
                boolean areAllServicesFinished = !ServicesManager.getInstance().areServicesInProgress();
                boolean isDeviceConnected = NetworkUtil.isDeviceConnected();
                boolean shouldBeEnabled = areAllServicesFinished && isDeviceConnected;
                passwordChangeItem.setTitle(areAllServicesFinished && !isDeviceConnected ? R.string.change_password_no_connection : R.string.change_password);
                passwordChangeItem.setEnabled(shouldBeEnabled);
            }
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                // Password change is handled by the subclass's positive-dialog handler, called
                // with an empty tag.
                if (itemId == R.id.id_menu_change_password) {
                    onSimpleAlertDialogPositiveClick("");
                    return true;
                } else if (itemId == R.id.id_menu_logout_user) {
                    MultipleRiaOperatorSessionManager.getInstance().logout();
                    updateLoggedUsersTab();
                }
                return false;
            }
        });
        popup.show();
    }

    /**
     * Acts on finger lift over the tab strip and opens the popup for the selected tab. Returning
     * false lets TabLayout still handle the touch normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int selectedTabPosition = mTabLayout.getSelectedTabPosition();
        if(event.getAction() == MotionEvent.ACTION_UP
                && mTabLayout.getTabAt(selectedTabPosition).isSelected()){
            onTabReselected(mTabLayout.getTabAt(selectedTabPosition));
        }
        return false;
    }

    /**
     * Handles a failed online login. The UI is restored first, then the wrapped cause or HTTP
     * status selects the reaction.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        setUIPropertiesWhenEndLogin();
        Log.e("CartLoginActivity", error.toString());

        Throwable innerException = error.getCause();
        // Online expiry raises a notification and shows the dialog that has only a change-now
        // button.
        if (innerException instanceof ExpiredCredentialsException) {
            isPasswordExpired = true;
            mNotificationManager.notifyFail(getText(R.string.auth_notif_expired_credentials).toString(),
                    getText(R.string.auth_notif_login_fail_text).toString());
            showExpiredCredentialsDialogMandatory();
        } else if (innerException instanceof RolesAuthorizationException) {
            notifyWrongRole();
        } else if (innerException instanceof CredentialsChangeException) {
            // The password was changed elsewhere, so the typed credentials are cleared and the
            // online variant of the dialog offers only change-now.
            isPasswordChangedByOperator = true;
            mLoginCustomView.clearCredentialsText();
            showPasswordExternallyChangedDialog(true);
        } else if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
            notifyInvalidCredentials();
        } else {
            Log.d("", getText(R.string.base_notif_unreachable_fail_text) + " Provo con il login offline...");
            doLoginOffline();
        }
    }

    /**
     * The online variant has only a positive button and the offline variant only a negative one.
     * Both use the shared dialog tag.
     */
    private void showPasswordExternallyChangedDialog(boolean isOnline) {
        DialogBundleBuilder dialogBundleBuilder = DialogBundleBuilder.newInstance();
        if (isOnline) {
            dialogBundleBuilder.setTitle(getResources().getString(R.string.change_password_changed_by_external_title))
                    .setMessage(getResources().getString(R.string.change_password_changed_by_external_mess_online))
                    .setPositiveButtonText(getResources().getString(R.string.change_password_now));
        } else {
            dialogBundleBuilder.setTitle(getResources().getString(R.string.change_password_changed_by_external_title))
                    .setMessage(getResources().getString(R.string.change_password_changed_by_external_mess_offline))
                    .setNegativeButtonText(getResources().getString(R.string.change_password_later));
        }

        SimpleAlertDialog
                .newInstance(dialogBundleBuilder, TAG_EXPIRING_PASSWORD_DIALOG)
                .show(getSupportFragmentManager(), TAG_EXPIRING_PASSWORD_DIALOG);
    }

    private void notifyInvalidCredentials() {
        mNotificationManager.notifyFail(getText(R.string.auth_notif_unauth_fail_text).toString(),
                getText(R.string.auth_notif_login_fail_text).toString());
    }

    private void notifyWrongRole() {
        mNotificationManager.notifyFail(getText(R.string.base_notif_wrong_role).toString(),
                getText(R.string.auth_notif_login_fail_text).toString());
    }

    /**
     * Ends any login attempt by hiding the progress bar and enabling input.
     */
    protected void setUIPropertiesWhenEndLogin() {
        mLoginCustomView.setProgressBarVisibility(View.GONE);
        setUIEnabled(true);
    }

    /**
     * Enabled: fields in the dark primary color, buttons in white, icons tinted with base_enabled.
     * Disabled: fields and buttons in base_enabled, icons tinted with base_disabled.
     */
    protected void setUIEnabled(boolean enabled) {
        int fieldsColor = ContextCompat.getColor(this, enabled ? R.color.colorPrimaryDark : R.color.base_enabled);
        int buttonsColor = ContextCompat.getColor(this, enabled ? R.color.white : R.color.base_enabled);
        int logoColor = ContextCompat.getColor(this, enabled ? R.color.base_enabled : R.color.base_disabled);

        Drawable usernameIcon = mLoginCustomView.getUsernameIcon();
        Drawable passwordIcon = mLoginCustomView.getPasswordIcon();

        mLoginCustomView.setCredentialsTextColor(fieldsColor);
        mLoginCustomView.setCredentialsHintColor(fieldsColor);
        mLoginCustomView.setLoginButtonTextColor(buttonsColor);
        mLoginCustomView.setEnterButtonTextColor(buttonsColor);
        mLoginCustomView.setLoginButtonEnabled(enabled);
        mLoginCustomView.setEnterButtonEnabled(enabled);

        // MULTIPLY combines the tint with the icon's own pixels instead of replacing them, and
        // each call replaces the previous filter.
        usernameIcon.setColorFilter(logoColor, PorterDuff.Mode.MULTIPLY);
        passwordIcon.setColorFilter(logoColor, PorterDuff.Mode.MULTIPLY);

        mLoginCustomView.setUsernameIcon(usernameIcon);
        mLoginCustomView.setPasswordIcon(passwordIcon);

        mLoginCustomView.setEnabled(enabled);
    }

    /**
     * Checks the session on every resume. An expired session is logged out first, so the
     * isSomeoneLogged check below then sees it as logged out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sLog.logEvent("onResume " + this.getClass().getName(), 0);

        Intent intent = getIntent();
        boolean forceLogin =  intent.getBooleanExtra(TAG_FORCE_LOGIN_ACTIVITY, false);
        boolean isSessionExpired = MultipleRiaOperatorSessionManager.getInstance().isSessionExpired();
        if(isSessionExpired){
            MultipleRiaOperatorSessionManager.getInstance().logout();
        }
        boolean isAlreadyLogged = MultipleRiaOperatorSessionManager.getInstance().isSomeoneLogged();
        if(!isSessionExpired && isAlreadyLogged && !forceLogin) {
            // The session is resumed before the home activity starts, and only when it is valid,
            // non-empty and not forced back to login.
            MultipleRiaOperatorSessionManager.getInstance().resume();
            startHomeActivity();
        } else {
            updateLoggedUsersTab();
        }
    }

    protected abstract void startHomeActivity();

    /**
     * Clears any progress bar left visible from the Enter flow when the user returns to this
     * screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        mLoginCustomView.setProgressBarVisibility(View.GONE);
    }

    /**
     * Every dialog's negative button leads home, whichever dialog it came from.
     */
    @Override
    public void onSimpleAlertDialogNegativeClick(String tag) {
        // go to base home activity
        startHomeActivity();
    }

    /**
     * Receives positive clicks from the password dialogs and the empty-tag call from the tab
     * popup.
     */
    @Override
    public abstract void onSimpleAlertDialogPositiveClick(String tag);

    /**
     * Root layout used as the snackbar target. It is valid only after setContentView.
     */
    @Override
    public View getParentView(){
        return findViewById(R.id.auth_id_login_layout);
    }

    /**
     * Requires at least one logged operator. In bundle mode the last-sync time is stamped with the
     * current time and home opens without syncing. Otherwise sync starts only when connected, and
     * home opens in either case.
     */
    @Override
    public void onEnterButtonClick() {
        if (!MultipleRiaOperatorSessionManager.getInstance().isSomeoneLogged()) {
            mSnackbarManager.showSimpleSnackbar(getString(R.string.auth_error_login_no_users));
        } else {
            mLoginCustomView.setProgressBarVisibility(View.VISIBLE);
            setUIEnabled(false);

            if (isBundleVersion()){
                PreferencesManager.getInstance().setLastSync(System.currentTimeMillis());
                startHomeActivity();
                return;
            }

            if (NetworkUtil.isDeviceConnected()) {
                startSync();
            }
            startHomeActivity();
        }
    }

    /**
     * Expects a non-empty operator list, because get(0) throws on an empty one. onEnterButtonClick
     * checks isSomeoneLogged before calling it.
     */
    protected void startSync() {
        RiaOperator mPrincipalOperator =
                MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList().get(0);
        startAuthSyncWork();
    }

    /**
     * daysLeft is formatted into the message string, and both change-now and later buttons are
     * offered.
     */
    private void showExpiringCredentialsDialog(int daysLeft) {
        DialogBundleBuilder dialogBundleBuilder = DialogBundleBuilder.newInstance()
                .setTitle(getResources().getString(R.string.change_password_expiring_title))
                .setMessage(getResources().getString(R.string.change_password_expiring_mess, daysLeft))
                .setPositiveButtonText(getResources().getString(R.string.change_password_now))
                .setNegativeButtonText(getResources().getString(R.string.change_password_later));

        SimpleAlertDialog
                .newInstance(dialogBundleBuilder, TAG_EXPIRING_PASSWORD_DIALOG)
                .show(getSupportFragmentManager(), TAG_EXPIRING_PASSWORD_DIALOG);
    }

    /**
     * Shown for expiry detected offline. The later button leads home through the negative handler.
     */
    private void showExpiredCredentialsDialog() {
        DialogBundleBuilder dialogBundleBuilder = DialogBundleBuilder.newInstance()
                .setTitle(getResources().getString(R.string.auth_change_password_expired_title))
                .setMessage(getResources().getString(R.string.auth_change_password_expired_mess))
                .setPositiveButtonText(getResources().getString(R.string.change_password_now))
                .setNegativeButtonText(getResources().getString(R.string.change_password_later));

        SimpleAlertDialog
                .newInstance(dialogBundleBuilder, TAG_EXPIRING_PASSWORD_DIALOG)
                .show(getSupportFragmentManager(), TAG_EXPIRING_PASSWORD_DIALOG);
    }

    /**
     * Has only a positive button, so the dialog offers no way to proceed home.
     */
    private void showExpiredCredentialsDialogMandatory() {
        DialogBundleBuilder dialogBundleBuilder = DialogBundleBuilder.newInstance()
                .setTitle(getResources().getString(R.string.auth_change_password_expired_title))
                .setMessage(getResources().getString(R.string.auth_change_password_expired_mess))
                .setPositiveButtonText(getResources().getString(R.string.change_password_now));

        SimpleAlertDialog
                .newInstance(dialogBundleBuilder, TAG_EXPIRING_PASSWORD_DIALOG)
                .show(getSupportFragmentManager(), TAG_EXPIRING_PASSWORD_DIALOG);
    }

    /**
     * Stores the key and enables the UI only when it differs from the saved one. Entering the same
     * key again changes nothing.
     */
    @Override
    public void onConfiguration(String configKey) {
        AuthenticatorPreferences authenticatorPreferences = AuthenticatorPreferences.getInstance();
        if (!configKey.equals(authenticatorPreferences.getConfigKey())) {
            authenticatorPreferences.saveConfigKey(configKey);
            setUIEnabled(true);
        }
    }

    /**
     * The remember-username preference follows the checkbox state on every change.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AuthenticatorPreferences.getInstance().saveRemindUsername(isChecked);
    }

    /**
     * Subclasses supply the simulator instance. It is an inner class, so it works on this
     * activity's views.
     */
    protected abstract LoginSimulator getLoginSimulator();
    /**
     * AsyncTask that disables the UI before running and, on the main thread after the background
     * work, restores it and opens home. It offers helpers that copy bundled assets into app
     * storage.
     */
    public class LoginSimulator extends AsyncTask<Void, Void, Void> {
        /**
         * Used by copyPdf. Nothing in this class assigns it, so it must be set before copyPdf
         * runs.
         */
        protected Context context;

        protected LoginSimulator() {
        }

        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoginCustomView.setProgressBarVisibility(View.VISIBLE);
            setUIEnabled(false);
        }

        /**
         * Looks up the photo file name for the id, reads that file from the assets' images folder
         * and saves the bytes as the profile image. It throws IOException if the asset is missing.
         */
        protected void copyProfilePics(int faskId) throws IOException {
            CartPhotoManager utentePhotoManager = CartPhotoManager.getInstance();
            String fileName = utentePhotoManager.getProfilePhotoName(faskId);
            InputStream is = CartLoginActivity.this.getAssets().open("images/" + fileName);
            byte [] data = FilesystemManager.getByteArrayFromInputStream(is);
            utentePhotoManager.saveProfileImage(faskId, data);
        }

        /**
         * Copies an asset into the internal base directory under the same relative name, creating
         * the file first if it does not exist.
         */
        protected void copyPdf(String filename) throws IOException {
            FilesystemManager fs = FilesystemManager.getInstance(context);

            InputStream is = CartLoginActivity.this.getAssets().open(filename);
            byte [] data = FilesystemManager.getByteArrayFromInputStream(is);

            File dir = FilesystemManager.getInstance(context).getInternalBaseDir();
            File file = new File(dir, filename);

            FilesystemManager.createFileIfNotExists(file);
            fs.saveToFile(file, data);
        }

        /**
         * Runs on the main thread after doInBackground, so touching the views and starting the
         * home activity here is allowed.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            setUIPropertiesWhenEndLogin();
            startHomeActivity();
        }

    }

}
