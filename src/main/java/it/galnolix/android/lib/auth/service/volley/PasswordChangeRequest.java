/*
 * Generic password-change request built on the operator login request. It validates the current,
 * new and confirmation passwords before anything is sent, then posts them with request code 2. On
 * success it returns an operator, created by the subclass, that holds the new credentials and the
 * expiry date sent by the server. Server error objects are mapped by the shared readResponseError
 * before the expiry is read.
 */
package it.galnolix.android.lib.auth.service.volley;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.Operator;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PasswordChangeRequest<T extends Operator> extends OperatorLoginRequest<T> {


    // JSON request parameters

    // req -- tipo richiesta: 1 verifica ria, 2 cambio password
    private final static int REQUEST_CODE_CHANGE_PSW = 2;

    // current -- password attuale
    private final static String JSON_PARAM_CURRENT = "current";
    // def -- nuova password
    private final static String JSON_PARAM_DEF = "def";
    // conf -- verifica nuova password
    private final static String JSON_PARAM_CONF = "conf";

    // JSON response parameters
    private final static String JSON_PARAM_EXPIRE = "expiry";

    private String mCurrentPassword;
    private String mNewPassword;
    private String mConfNewPassword;
    /**
     * Operator whose credentials authenticate this call; kept for subclasses.
     */
    protected T mOperator;
    /**
     * Application context, kept for subclasses to use after the response arrives.
     */
    protected Context mContext;

    /**
     * operator must be non-null, because its credentials are read in the super call before any
     * check here runs.
     */
    public PasswordChangeRequest(String currentPassword, String newPassword, String confNewPassword,
                          T operator, String url, Response.Listener<T> listener,
                          Response.ErrorListener errorListener, Context context) {
        super(url, operator.getCredentials(), listener, errorListener);

        // Checks run in order: current not empty, new not empty, new length, then confirmation
        // match; each failure throws with a localized string resource.
        if (currentPassword == null || currentPassword.isEmpty()) {
            throw new IllegalArgumentException(
                    context.getString(R.string.auth_change_current_password_empty_err));
        }
        if (newPassword == null || newPassword.isEmpty()) {
            throw new IllegalArgumentException(
                    context.getString(R.string.auth_change_new_password_empty_err));
        }
        // The length bounds are inclusive: 8 to 16 characters pass, while 7 or 17 fail.
        if (newPassword.length() < 8 || newPassword.length() > 16) {
            throw new IllegalArgumentException(
                    context.getString(R.string.auth_change_new_password_err));
        }
        // A null confirmation fails here, since equals(null) is false.
        if (!newPassword.equals(confNewPassword)) {
            throw new IllegalArgumentException(
                    context.getString(R.string.auth_change_password_mismatch_err));
        }

        // Same 20 s policy that the parent constructor already sets.
        setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mCurrentPassword = currentPassword;
        mNewPassword = newPassword;
        mConfNewPassword = confNewPassword;
        mOperator = operator;

        // Only the application context is stored, so the request does not keep the context passed
        // in.
        mContext = context.getApplicationContext();
    }

    @Override
    protected JSONObject generateJsonBody() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(JSON_PARAM_REQ, REQUEST_CODE_CHANGE_PSW);
        json.put(JSON_PARAM_CURRENT, mCurrentPassword);
        json.put(JSON_PARAM_DEF, mNewPassword);
        json.put(JSON_PARAM_CONF, mConfNewPassword);
        return json;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and falls back to utf-8.
            String jsonString = new String(response.data,
                                           HttpHeaderParser.parseCharset(response.headers,
                                                                         PROTOCOL_CHARSET));

            JSONObject json = new JSONObject(jsonString);

            // Server errors are checked before the expiry field, so an error reply never reaches
            // the date parsing.
            VolleyError error = readResponseError(json);
            if (error != null) {
                return Response.error(error);
            }

            // expiry is required and must match dd.MM.yyyy; a missing or malformed value turns
            // into a ParseError.
            String expiry = json.getString(JSON_PARAM_EXPIRE);
            Date expireDate = new SimpleDateFormat("dd.MM.yyyy").parse(expiry);

            // The returned credentials keep the old username but carry the new password, not the
            // password that authenticated this call.
            Credentials credentials = new Credentials(mCrediantials.getUsername(), mNewPassword);
            credentials.setExpireDate(expireDate);

            return Response.success(createOperator(credentials),
                                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        } catch (ParseException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Subclass hook that turns the new credentials into the operator handed to the listener.
     */
    public abstract T createOperator(Credentials credentials);
}
