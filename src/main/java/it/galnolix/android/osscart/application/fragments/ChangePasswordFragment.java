/*
 * Extends the library password-change screen so that, once the base login step runs, this app's
 * own LoginActivity is opened with a flag to force login.
 */
package it.galnolix.android.osscart.application.fragments;

import android.content.Intent;

import it.galnolix.android.lib.cart.application.fragments.PasswordChangeFragment;
import it.galnolix.android.osscart.application.activities.LoginActivity;

public class ChangePasswordFragment extends PasswordChangeFragment {

    @Override
    protected void startLoginActivity() {
        super.startLoginActivity();

        Intent it = new Intent(getContext(), LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task and closes the
        // screens above it.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        it.putExtra("FORCE_LOGIN_ACTIVITY", true);
        startActivity(it);
    }
}
