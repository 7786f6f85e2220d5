/*
 * Base login screen that shows the app name and a logo supplied by the subclass, and signs the
 * user in with FirebaseUI through an intent the subclass builds. A tap on login either opens that
 * sign-in flow or, if a Firebase user is already signed in, goes straight to the post-login
 * checks; the sign-in result comes back through onActivityResult. After sign-in, an unverified
 * email triggers a verification mail and an on-screen message, while a verified one calls the
 * subclass's onLoginExecuted. The logout button is visible only while a user is signed in.
 */
package it.galnolix.android.lib.bundle;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public abstract class BaseBundleLoginActivity extends AppCompatActivity {

    /**
     * Request code used to recognise the sign-in result in onActivityResult.
     */
    private static final int REQUEST_SIGN_IN = 222;
    private Button mLogoutButton;
    private FirebaseAuth mFirebaseAuth = FirebaseAuth.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_login_activity);
        Button loginButton = findViewById(R.id.button_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });

        mLogoutButton = findViewById(R.id.button_logout);
        mLogoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogout();
            }
        });

        ((TextView)findViewById(R.id.title)).setText(getAppName());
        ((ImageView)findViewById(R.id.logo)).setImageDrawable(getLogo());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the logout button each time the screen returns, since the sign-in state may
        // have changed while it was hidden.
        updateButtons();
    }

    protected void updateButtons() {
        mLogoutButton.setVisibility(mFirebaseAuth.getCurrentUser() == null ? View.GONE : View.VISIBLE);
    }

    protected void doLogout() {
        mFirebaseAuth.signOut();
        updateButtons();
    }

    protected void doLogin() {
        if (mFirebaseAuth.getCurrentUser() == null) {
            startActivityForResult(getAuthUIIntent(), REQUEST_SIGN_IN);
        } else {
            onLoginRegistrationOk();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_IN) {
            // Any other result code, such as a cancelled sign-in, is reported as a failure with a
            // toast.
            if (resultCode == RESULT_OK) {
                onLoginRegistrationOk();
            } else {
                onLoginfFailed();
            }
        }
    }

    private void onLoginfFailed() {
        updateButtons();
        Toast.makeText(getApplicationContext(), getString(R.string.bundle_error_login), Toast.LENGTH_LONG).show();
    }

    private void onLoginRegistrationOk() {
        updateButtons();
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            // The verification mail is sent each time this path runs with an unverified address,
            // and onLoginExecuted is not called in that case.
            if (!user.isEmailVerified()) {
                user.sendEmailVerification();
                onLoginEmailNotVerified();
            }
            else {
                onLoginExecuted();
            }
        }
    }

    private void onLoginEmailNotVerified() {
        ((TextView)findViewById(R.id.message)).setText(getString(R.string.bundle_message_email_not_verified));
    }

    protected String getAppName() {
        return getString(R.string.app_name);
    }

    public abstract Intent getAuthUIIntent();

    protected abstract void onLoginExecuted();

    protected abstract Drawable getLogo();

    /**
     * Provider helpers for building the sign-in intent: this one lets new accounts register, while
     * the one below only allows existing accounts.
     */
    protected AuthUI.IdpConfig getEmailProvider() {
        return new AuthUI.IdpConfig.EmailBuilder()
                .setAllowNewAccounts(true)
                .build();
    }

    protected AuthUI.IdpConfig getEmailNoSignUpProvider() {
        return new AuthUI.IdpConfig.EmailBuilder()
                .setAllowNewAccounts(false)
                .build();
    }

}
