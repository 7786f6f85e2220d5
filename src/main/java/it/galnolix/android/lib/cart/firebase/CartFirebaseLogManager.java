/*
 * Supplies the cart-specific values FirebaseLogManager asks for: the assistance zip from
 * CartAssistanceManager, the app name from the app_name string resource, and the organization code
 * from AuthenticatorPreferences as text.
 */
package it.galnolix.android.lib.cart.firebase;

import android.content.Context;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.firebase.FirebaseLogManager;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.utils.CartAssistanceManager;

import java.io.File;

public class CartFirebaseLogManager extends FirebaseLogManager {
    @Override
    public File getAssistanceZip() {
        return CartAssistanceManager.getInstance().getAssistanceZip();
    }

    @Override
    public String getAppName() {
        Context mApplication = BaseApplication.getInstance();
        return mApplication.getString(R.string.app_name);
    }
    
    @Override
    public String getCst() {
        AuthenticatorPreferences mAuthPreferences = AuthenticatorPreferences.getInstance();
        // String.valueOf turns the stored value into text whatever its type.
        return String.valueOf(mAuthPreferences.getCstOrganization());
    }
}
