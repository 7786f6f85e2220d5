package it.galnolix.android.lib.auth.application;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.auth.model.Operator;
import it.galnolix.android.lib.auth.service.PasswordChangeService;
import it.galnolix.android.lib.auth.service.SingleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.service.SingleUsrOperatorSessionManager;

/**
 * Classe per la gestione del cambio della password
 * Richiede una particolare struttura del layout xml della Password Change Fragment
 *
 */
@Deprecated
public abstract class BasePasswordChangeActivity extends AppCompatActivity
        implements BasePasswordChangeFragment.OnButtonClick, Response.Listener<Operator> {

    private static final String TAG_CHANGE_PASSWORD_REQUEST = "it.galnolix.android.lib.auth.volley.CHANGE_PASSWORD_REQUEST";

    /**
     * Sollevato al termine del cambio della password avvenuto con successo.
     * <p>
     * @see BasePasswordChangeFragment
     * @see PasswordChangeService#startUsrChangePassword(String, String, String, Response.Listener)
     * @see PasswordChangeService#startRiaChangePassword(String, String, String, Response.Listener)
     */
   public abstract void onEndAction();

    /**
     * Per restituire il fragment personalizzato nella configurazione della password
     * @return di default è impostato sul BasePasswordChangeFragment
     */
    public Fragment getPasswordChangeFragment() {
        // Subclasses may override this to supply their own fragment, but its button must still
        // call back through OnButtonClick.
        return new BasePasswordChangeFragment();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a FrameLayout with id fragment_container, which hosts the
        // password fragment.
        setContentView(R.layout.auth_base_activity_password_change);

        FrameLayout fragmentContainer = findViewById(R.id.fragment_container);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // replace removes whatever the container already holds, so a recreated activity ends up
        // with a single password fragment.
        fragmentTransaction.replace(fragmentContainer.getId(), getPasswordChangeFragment(), getPasswordChangeFragment().getTag());
        fragmentTransaction.commit();
    }

    @Override
    public void onButtonClick(String currentPass, String newPass, String confNewPass) {

        // A USR session takes precedence over a RIA one; when nobody is logged in, no request is
        // sent and nothing is shown.
        if (SingleUsrOperatorSessionManager.getInstance().isSomeoneLogged()) {
            PasswordChangeService.getInstance(this).startUsrChangePassword(currentPass, newPass, confNewPass, this);
        } else if (SingleRiaOperatorSessionManager.getInstance().isSomeoneLogged()) {
            PasswordChangeService.getInstance(this).startRiaChangePassword(currentPass, newPass, confNewPass, this);
        }
    }

    @Override
    public void onResponse(Operator response) {
        // Only the success path reaches this point; the toast is shown first and then control
        // passes to the subclass.
        Toast.makeText(this, "Password cambiata correttamente", Toast.LENGTH_SHORT).show();
        onEndAction();
    }


}
