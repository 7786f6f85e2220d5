/*
 * Adapts the generic password-change request to UsrOperator by defining how an operator object is
 * rebuilt once new credentials exist.
 */
package it.galnolix.android.lib.auth.service.volley;

import android.content.Context;

import com.android.volley.Response;

import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.UsrOperator;

public class UsrOperatorPasswordChangeRequest extends PasswordChangeRequest<UsrOperator> {

    public UsrOperatorPasswordChangeRequest(String currentPassword, String newPassword, String confNewPassword, UsrOperator usrOperator, String url, Response.Listener<UsrOperator> listener, Response.ErrorListener errorListener, Context context) {
        super(currentPassword, newPassword, confNewPassword, usrOperator, url, listener, errorListener, context);
    }

    /**
     * Builds a new operator with the same usr, lastname and firstname as mOperator, paired with
     * the credentials passed in.
     */
    @Override
    public UsrOperator createOperator(Credentials credentials) {

        return new UsrOperator.Builder(mOperator.getUsr(), mOperator.getLastname(), mOperator.getFirstname(), credentials).build();

    }
}
