/*
 * Shows a password-change form and, on a tap of its button, hands the three field values to the
 * hosting activity, which must implement OnButtonClick. The layout comes from getLayoutResource,
 * but onCreateView looks up views by fixed ids, so any replacement layout must contain every id
 * used there. An IllegalArgumentException thrown by the activity's handler during the call is
 * shown as text in the error view. The progress bar is visible only while that call runs.
 */
package it.galnolix.android.lib.auth.application;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import it.galnolix.android.lib.auth.R;

/**
 * Classe per la gestione del cambio della password
 * Richiede una particolare struttura del layout xml della Password Change Fragment
 *
 */
@Deprecated
public class BasePasswordChangeFragment extends Fragment implements View.OnClickListener {

    private LayoutInflater mLayoutInflater;
    private EditText mCurrentPassword;
    private EditText mNewPassword;
    private EditText mConfNewPassword;
    private Button mChangeButton;
    private TextView mPasswordErrorsView;
    private TextView mPasswordIndicationsView;
    private View mProgressBar;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Per restituire il layout personalizzato nella pagina della configurazione della password
     * @return di default è impostato su R.layout.auth_base_fragment_password_change
     */
    public int getLayoutResource() {
        return R.layout.auth_base_fragment_password_change;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mLayoutInflater = inflater;

        // The view is not attached here (attachToRoot false) because the fragment manager adds the
        // returned view to the container itself.
        View view = inflater.inflate(getLayoutResource(), container, false);

        mProgressBar = view.findViewById(R.id.change_pass_progress_bar);
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so showing it in onClick
        // does not shift the form.
        mProgressBar.setVisibility(View.INVISIBLE);

        mPasswordIndicationsView = view.findViewById(R.id.password_text);
        mPasswordIndicationsView.setText(getText(R.string.auth_ui_change_password_message));

        mCurrentPassword = view.findViewById(R.id.current_pass);
        mNewPassword = view.findViewById(R.id.new_pass);
        mConfNewPassword = view.findViewById(R.id.conf_new_pass);

        mChangeButton = view.findViewById(R.id.update_password);
        mChangeButton.setOnClickListener(this);

        // Its visibility is changed only in onClick's error branch, which makes it visible with
        // the exception message.
        mPasswordErrorsView = view.findViewById(R.id.error_password_text);

        return view;
    }

    @Override
    public void onClick(View v) {
        mProgressBar.setVisibility(View.VISIBLE);
        try {
            // The cast throws ClassCastException, which is not caught below, if the host activity
            // does not implement OnButtonClick.
            OnButtonClick listener = (OnButtonClick) getActivity();
            listener.onButtonClick(mCurrentPassword.getText().toString(), mNewPassword.getText().toString(), mConfNewPassword.getText().toString());
            // The handler runs synchronously, so the bar is hidden as soon as it returns, even if
            // the handler only started background work.
            mProgressBar.setVisibility(View.INVISIBLE);
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is turned into a visible message; any other exception
            // propagates and leaves the bar visible.
            mProgressBar.setVisibility(View.INVISIBLE);
            mPasswordErrorsView.setVisibility(View.VISIBLE);
            mPasswordErrorsView.setText(e.getMessage());
        }
    }

    /**
     * Callback per la pressione del pulsante di cambio della password
     * @see BasePasswordChangeFragment
     * @see BasePasswordChangeActivity
     */
    public interface OnButtonClick {
        void onButtonClick(String currentPass, String newPass, String confNewPass);

    }
}
