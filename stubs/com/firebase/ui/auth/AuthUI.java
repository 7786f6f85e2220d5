/*
 * Stand-in for com.firebase.ui.auth.AuthUI (FirebaseUI auth needs firebase-auth, which Maven
 * Central does not serve). Only the sign-in provider configuration the app builds: the email
 * provider, with or without new accounts allowed.
 */
package com.firebase.ui.auth;

import android.os.Bundle;

public final class AuthUI {

    private static final String EMAIL_PROVIDER = "password";

    private AuthUI() {
    }

    public static final class IdpConfig {
        private final String mProviderId;
        private final Bundle mParams;

        private IdpConfig(String providerId, Bundle params) {
            mProviderId = providerId;
            mParams = params;
        }

        public static final class EmailBuilder {
            private static final String EXTRA_ALLOW_NEW_EMAILS = "extra_allow_new_emails";

            private final Bundle mParams = new Bundle();

            public EmailBuilder setAllowNewAccounts(boolean allow) {
                mParams.putBoolean(EXTRA_ALLOW_NEW_EMAILS, allow);
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig(EMAIL_PROVIDER, new Bundle(mParams));
            }
        }
    }
}
