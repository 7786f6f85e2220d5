package it.galnolix.android.osscart.application.activities;

import android.content.Intent;

import it.galnolix.android.lib.auth.application.support.MultiConfigDialog;
import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.util.AppInfo;
import it.galnolix.android.lib.cart.application.activities.CartLoginActivity;
import it.galnolix.android.lib.configuration.PresentConfigurationUseCase;
import it.galnolix.android.lib.configuration.uis.CurrentActivity;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartUser;
import it.galnolix.android.osscart.configuration.OssConfigurationContext;
import it.galnolix.android.osscart.services.OssSyncWork;
import it.galnolix.android.osscart.utils.OssCartInfo;

import java.util.List;

/**
 * OssCart login screen: the structure key is typed or read from the configuration QR code, the
 * operators log in one tab each, and Enter opens Home with the logged operators.
 */
public class LoginActivity extends CartLoginActivity implements MultiConfigDialog.OnMultiConfigurationListener {

    private static final String TAG_FRAG_MULTI_CONFIG = "it.galnolix.android.osscart.TAG_FRAG_MULTI_CONFIG";

    @Override
    protected String[] getAppPermissionsRequired() {
        return TempPermissionsActivity.getRequiredPermissions();
    }

    @Override
    protected boolean isBundleVersion() {
        return OssConfigurationContext.gateway.isBundle();
    }

    @Override
    protected void startAuthSyncWork() {
        OssSyncWork.start(getApplicationContext(), true);
    }

    @Override
    protected int[] getAuthorizedLoginProfiles() {
        return OssApplication.getSupportedProfiles();
    }

    /**
     * Home and the works read the operators from OssCartContext: it gets the operators of the
     * login session, in the same order, with the same active one.
     */
    @Override
    protected void startHomeActivity() {
        MultipleRiaOperatorSessionManager session = MultipleRiaOperatorSessionManager.getInstance();
        OssCartContext cartContext = OssCartContext.getInstance();
        List<RiaOperator> operators = session.getLoggedOperatorsList();

        cartContext.resetLoggedUsers();
        for (RiaOperator operator : operators) {
            Credentials credentials = operator.getCredentials();
            cartContext.addUser(new OssCartUser(operator.getRia(), credentials.getUsername(), credentials.getPassword(),
                    operator.getFirstname(), operator.getLastname(), operator.getProfiles()));
        }
        cartContext.selectUser(session.thereIsAnActiveLoggedOperator() ? operators.indexOf(session.getActiveLoggedOperator()) : 0);

        startActivity(new Intent(this, HomeActivity.class));
    }

    /**
     * Password change, from the tab menu (the selected operator) or from the expiry dialogs (the
     * operator who just tried to log in).
     */
    @Override
    public void onSimpleAlertDialogPositiveClick(String tag) {
        String username = TAG_EXPIRING_PASSWORD_DIALOG.equals(tag) || !MultipleRiaOperatorSessionManager.getInstance().thereIsAnActiveLoggedOperator()
                ? mUsername
                : MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().getCredentials().getUsername();
        startActivity(PasswordChangeActivity.getIntent(this, username));
    }

    @Override
    protected LoginSimulator getLoginSimulator() {
        return new LoginSimulator() {
        };
    }

    @Override
    protected AppInfo setAppInfo() {
        return OssCartInfo.getInstance().getAppInfo();
    }

    /**
     * The key dialog with the QR code button.
     */
    @Override
    protected void showConfigureKeyDialog() {
        getSupportFragmentManager().beginTransaction()
                .add(MultiConfigDialog.newInstance(), TAG_FRAG_MULTI_CONFIG)
                .commit();
    }

    /**
     * A typed key carries no environment: the gateway gives it the one of the keys saved before
     * the QR code existed.
     */
    @Override
    public void onConfiguration(String configKey) {
        super.onConfiguration(configKey);
        OssConfigurationContext.gateway.migrateOldConfig();
    }

    /**
     * The QR code gives key and environment; the scan runs off the main thread and its result
     * comes back through onActivityResult.
     */
    @Override
    public void onQrConfiguration() {
        new PresentConfigurationUseCase(this).requestConfiguration(
                () -> setUIEnabled(AuthenticatorPreferences.getInstance().isConfigKeySaved()));
    }

    /**
     * Reused from the stack (CLEAR_TOP | SINGLE_TOP): onResume reads the new intent's flags.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CurrentActivity.onActivityResult(requestCode, resultCode, data);
    }
}
