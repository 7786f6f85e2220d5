package it.galnolix.android.lib.auth.service;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.auth.model.Operator;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.model.UsrOperator;
import it.galnolix.android.lib.auth.service.volley.RiaOperatorPasswordChangeRequest;
import it.galnolix.android.lib.auth.service.volley.UsrOperatorPasswordChangeRequest;
import it.galnolix.android.lib.auth.utils.UrlManager;
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController;

/**
 * Gestisce le operazioni di sostituzione password per operatori RIA ({@link RiaOperator}) e USR ({@link UsrOperator}).
 *
 * @param <T> operatore di cui cambiare la password, può essere {@link RiaOperator} o {@link UsrOperator}.
 */
@SuppressWarnings("deprecation")
public class PasswordChangeService<T extends Operator> implements Response.ErrorListener {

    /**
     * All password change requests share this tag in the NetworkController queue.
     */
    private final static String TAG_CHANGE_PASSWORD_REQUEST = "CHANGE_PASSWORD_REQUEST";

    /**
     * A single raw-typed instance is shared whatever T the caller has in mind, so getInstance
     * returns a raw PasswordChangeService.
     */
    private static PasswordChangeService sInstance = null;

    private final Context mContext;

    // constructs

    private PasswordChangeService(Context context) {
        // The application context outlives any activity and is enough for the Toast shown in
        // onErrorResponse.
        this.mContext = context.getApplicationContext();
    }

    // singleton

    /**
     * Ottiene l'istanza del manager.
     *
     * @param context contesto di riferimento.
     *
     * @return istanza singleton del manager.
     */
    public static PasswordChangeService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PasswordChangeService<>(context);
        }
        return sInstance;
    }

    /**
     * Ottiene l'url di autenticazione dei dati.
     *
     * @param context contesto di riferimento
     *
     * @return l'url di autenticazione RIA.
     */
    private static String getAuthUrl(Context context) {
        return UrlManager.getInstance(context).getUrlAuth();
    }

    /**
     * Cambia la password relativa a {@link UsrOperator operatore USR}.
     * <p>
     * L'operatore per cui cambiare password è identificato tramite lo {@link SingleUsrOperatorSessionManager#getLoggedOperator()}.
     *
     * @param passwordOld     vecchia password per abilitare lo switch a quella nuova
     * @param passwordNew     nuova password valida per l'accesso
     * @param passwordConfirm conferma della nuova password
     * @param listener        callback di avvenuto cambio password
     */
    @Deprecated
    public void startUsrChangePassword(String passwordOld, String passwordNew, String passwordConfirm, Listener<UsrOperator> listener) {
        // The operator is whoever SingleUsrOperatorSessionManager reports as logged. It is null
        // when nobody is logged, and is passed on as it is.
        UsrOperator operator = SingleUsrOperatorSessionManager.getInstance().getLoggedOperator();

        String url = getAuthUrl(mContext);
        // This service is the error listener, so any failure ends in the generic Toast of
        // onErrorResponse.
        UsrOperatorPasswordChangeRequest request = new UsrOperatorPasswordChangeRequest(passwordOld, passwordNew, passwordConfirm, operator, url, listener, this, mContext);
        NetworkController.getInstance(mContext).addToRequestQueue(request, TAG_CHANGE_PASSWORD_REQUEST);
    }

    /**
     * Cambia la password relativa a {@link RiaOperator operatore RIA} corrente ({@link MultipleRiaOperatorSessionManager#getActiveLoggedOperator()})
     * .
     * <p>
     * L'operatore per cui cambiare password è identificato tramite lo {@link MultipleRiaOperatorSessionManager#getActiveLoggedOperator()}.
     *
     * @param passwordOld     vecchia password per abilitare lo switch a quella nuova
     * @param passwordNew     nuova password valida per l'accesso
     * @param passwordConfirm conferma della nuova password
     * @param listener        callback di avvenuto cambio password
     */
    @Deprecated
    public void startRiaChangePassword(String passwordOld, String passwordNew, String passwordConfirm, Listener<RiaOperator> listener) {
        // Uses the active operator of MultipleRiaOperatorSessionManager, not of the single RIA
        // session manager.
        RiaOperator operator = MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator();
        startRiaChangePassword(operator, passwordOld, passwordNew, passwordConfirm, listener);
    }

    /**
     * Cambia la password {@code operator} relativa a {@link RiaOperator}.
     *
     * @param operator         operatore di cui cambiare la password
     * @param currentPassword  vecchia password per abilitare lo switch a quella nuova
     * @param newPassword      nuova password valida per l'accesso
     * @param passwordSecurity conferma della nuova password
     * @param listener         chiamata al ritorno OK cambio password operatore
     */
    @Deprecated
    public void startRiaChangePassword(RiaOperator operator, String currentPassword, String newPassword, String passwordSecurity, Listener<RiaOperator> listener) {
        // Default error handling is this class's Toast.
        startRiaChangePassword(operator, currentPassword, newPassword, passwordSecurity, listener, this);
    }

    /**
     * Cambia la password {@code operator} relativa a {@link RiaOperator}.
     *
     * @param operator           operatore di cui cambiare la password
     * @param currentPassword    vecchia password per abilitare lo switch a quella nuova
     * @param newPassword        nuova password valida per l'accesso
     * @param passwordSecurity   conferma della nuova password
     * @param listener           chiamata al ritorno OK cambio password operatore
     * @param interceptorSupport chiamata in caso di errore nel cambio password
     */
    public void startRiaChangePassword(RiaOperator operator, String currentPassword, String newPassword, String passwordSecurity, Listener<RiaOperator> listener, ErrorListener interceptorSupport) {

        String url = getAuthUrl(mContext);
        // The caller's error listener replaces the Toast entirely. Nothing in this class reports
        // the failure on this path.
        RiaOperatorPasswordChangeRequest request = new RiaOperatorPasswordChangeRequest(currentPassword, newPassword, passwordSecurity, operator, url, listener, interceptorSupport, mContext);
        NetworkController.getInstance(mContext).addToRequestQueue(request, TAG_CHANGE_PASSWORD_REQUEST);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every VolleyError shows the same message. The error's details are not shown to the user.
        Toast.makeText(mContext, mContext.getString(R.string.auth_err_password_change), Toast.LENGTH_LONG).show();
    }

}
