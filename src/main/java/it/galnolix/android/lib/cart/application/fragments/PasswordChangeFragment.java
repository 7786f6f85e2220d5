/*
 * Adapts the shared password-change screen from the auth library to this app. The username is
 * passed in through the arguments and read back as the active operator. The three failure
 * notifications are shown as snackbars on the root view. A successful change shows a toast, logs
 * the operator out and then calls startLoginActivity.
 */
package it.galnolix.android.lib.cart.application.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.auth.application.support.BasePasswordChangeFragment;
import it.galnolix.android.lib.auth.model.Operator;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.util.SnackbarManager;

public class PasswordChangeFragment extends BasePasswordChangeFragment {

    private SnackbarManager mSnackbarManager;


    public static PasswordChangeFragment newInstance(String username) {
        // The username is stored under "EXTRA_USERNAME", the same key that
        // getUsernameActiveOperator reads back.
        Bundle args = new Bundle(1);
        args.putString("EXTRA_USERNAME", username);
        PasswordChangeFragment fragment = new PasswordChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Built after super creates the view, because the snackbars attach to that view's root.
        mSnackbarManager = new SnackbarManager.Builder().setBackgroundColorRes(R.color.colorAccent)
                .setTextColorRes(R.color.white)
                .setTargetView(view.getRootView())
                .setContext(getContext())
                .build();

        return view;
    }

    @Override
    public void onResponse(Operator op) {
        // The base handling runs first; the confirmation toast and logout follow only after it.
        super.onResponse(op);
        Toast.makeText(getActivity(), R.string.auth_password_changed, Toast.LENGTH_SHORT).show();
        onEndAction();
    }

    @Override
    protected void noDeviceConnectedNotification() {
        mSnackbarManager.showSimpleSnackbar(getString(R.string.auth_password_change_connected));
    }

    @Override
    protected void wrongPasswordNotification() {
        mSnackbarManager.showSimpleSnackbar(getString(R.string.auth_notif_unauth_fail_text));
    }

    @Override
    protected void errorChangePwdNotification() {
        mSnackbarManager.showSimpleSnackbar(getString(R.string.auth_err_password_change));
    }

    @Override
    protected String getUsernameActiveOperator() {
        // Falls back to an empty string when the key is missing.
        return getArguments().getString("EXTRA_USERNAME", "");
    }

    public void onEndAction() {
        // The session is ended before the login screen is requested.
        MultipleRiaOperatorSessionManager.getInstance().logout();
        startLoginActivity();
    }

    /**
     * Empty in this class, so after logout nothing is opened unless a subclass overrides it.
     */
    protected void startLoginActivity() {
    }
}
