package it.galnolix.android.lib.auth.service.volley;

import android.content.Context;

import com.android.volley.Response;

import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.UsrOperator;

public class UsrOperatorPasswordChangeRequest extends PasswordChangeRequest<UsrOperator> {

    public UsrOperatorPasswordChangeRequest(String urlAuth, String oldPassword, String newPassword, UsrOperator usrOperator, String deviceId, Response.Listener<UsrOperator> listener, Response.ErrorListener errorListener, Context context) {
        super(urlAuth, oldPassword, newPassword, usrOperator, deviceId, listener, errorListener, context);
    }

    @Override
    public UsrOperator createOperator(Credentials credentials) {

        return new UsrOperator.Builder(mOperator.getUsr(), mOperator.getLastname(), mOperator.getFirstname(), credentials).build();

    }
}
