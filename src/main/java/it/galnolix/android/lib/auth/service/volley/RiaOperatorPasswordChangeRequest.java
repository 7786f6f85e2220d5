/*
 * RiaOperator variant of the password-change request. The operator returned on success comes from
 * RiaOperator.createFakeOperatorWithValidCredentials with the new credentials. After the listener
 * has run, NetworkController deletes its session cookie.
 */
package it.galnolix.android.lib.auth.service.volley;

import android.content.Context;

import com.android.volley.Response;

import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController;

public class RiaOperatorPasswordChangeRequest extends PasswordChangeRequest<RiaOperator> {

    public RiaOperatorPasswordChangeRequest(String currentPassword, String newPassword,
                                            String confNewPassword, RiaOperator operator,
                                            String url, Response.Listener<RiaOperator> listner,
                                            Response.ErrorListener errorListener, Context context) {
        super(currentPassword, newPassword, confNewPassword, operator, url, listner, errorListener, context);
    }

    @Override
    public RiaOperator createOperator(Credentials credentials) {
        return RiaOperator.createFakeOperatorWithValidCredentials(credentials);
    }

    @Override
    protected void deliverResponse(RiaOperator response) {
        super.deliverResponse(response);
        // Runs only on the success path and after the listener returns; error deliveries leave the
        // cookie in place.
        NetworkController.getInstance(mContext).deleteSessionCookie();

    }
}
