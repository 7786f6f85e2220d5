/*
 * Base Volley request for operator authentication calls: it POSTs a JSON body produced by the
 * subclass's generateJsonBody, sends the credentials' auth string plus a strong-password-check
 * header, and hands typed operators to a listener. The subclasses shown call readResponseError
 * first in parseNetworkResponse, which turns a server error object into a VolleyError wrapping one
 * of the package exceptions. readOrganizationFromJson is shared for organization blocks. The
 * serialized body is built once and cached for both getBody and getJsonBody.
 */
package it.galnolix.android.lib.auth.service.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.Operator;
import it.galnolix.android.lib.auth.model.Organization;
import it.galnolix.android.lib.auth.service.exceptions.CredentialsChangeException;
import it.galnolix.android.lib.auth.service.exceptions.ExpiredCredentialsException;
import it.galnolix.android.lib.auth.service.exceptions.RolesAuthorizationException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OperatorLoginRequest<T extends Operator> extends Request<T> {

    // JSON request parameters

    // req -- tipo richiesta: 1 verifica ria, 2 cambio password
    protected final static String JSON_PARAM_REQ = "req";
    protected final static String JSON_PARAM_ROLES = "roles";
    protected final static String JSON_PARAM_LOOSE = "loose";
    protected final static String JSON_PARAM_PROFILES = "profiles";

    private final static String JSON_PARAM_CST_FROM_ROL = "getCstListFromRol";
    protected final static String JSON_PARAM_ORGANIZATION_TYPE = "organizationType";



    // JSON response parameters

    // errCode response codes
    private final static int RESPONSE_CODE_INVALID_PWD = 3;

    private final static String JSON_PARAM_ERROR = "error";
    private final static String JSON_PARAM_SHORT_MESS = "shortMess";
    private final static String JSON_PARAM_LONG_MESS = "longMess";
    /**
     * errCode decides the error kind: 3 means a credentials problem, and any other value means a
     * roles authorization failure.
     */
    private final static String JSON_PARAM_ERROR_CODE = "errCode";
    private final static String JSON_PARAM_DESCR = "descr";
    private final static String JSON_PARAM_CST = "cst";
    private final static String JSON_PARAM_CTT = "ctt";
    private final static String JSON_PARAM_STO_AM = "stoAm";
    /**
     * Compared exactly against shortMess when errCode is 3, to tell expired credentials apart from
     * other credential-change errors.
     */
    private final static String EXPIRED_CREDENTIALS_MESSAGE = "Password scaduta";
    protected final static String JSON_PARAM_STRUTTS = "strutts";
    protected static final String JSON_PARAM_LASTNAME = "lastname";
    protected static final String JSON_PARAM_FIRSTNAME = "firstname";

    /**
     * Used to encode the request body and, in subclasses, as the fallback charset when the
     * response headers name none.
     */
    protected static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);
    private static final String HTTP_HEADER_AUTHORIZATION = "Authorization";

    /**
     * Never null after construction; subclasses read it to build the returned operators, and
     * readResponseError attaches it to the exceptions it creates.
     */
    protected final Credentials mCrediantials;
    private final Response.Listener<T> mListener;
    private final Map<String, String> mHeaders;

    /**
     * Lazily filled cache of the serialized body, shared by getBody and getJsonBody, so
     * generateJsonBody stops being called once one serialization succeeds.
     */
    private String mRequestBody;

    protected OperatorLoginRequest(String url, Credentials credentials,
                                   Response.Listener<T> listener,
                                   Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, errorListener);

        if (credentials == null) {
            throw new IllegalArgumentException("Credentials are mandatory for authentication.");
        }
        if (listener == null) {
            throw new IllegalArgumentException("Response listener must be defined for authentication.");
        }

        // Initial timeout of 20 s, with Volley's default retry count and backoff multiplier;
        // subclasses may replace this policy.
        setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mCrediantials = credentials;
        mListener = listener;

        // Headers are fixed here, so the Authorization value reflects the credentials as they were
        // at construction time.
        mHeaders = new HashMap<>(1, 1);
        mHeaders.put(HTTP_HEADER_AUTHORIZATION, this.mCrediantials.getBase64AuthString());
        mHeaders.put("strong-password-check", "true");

        // Do not cache the response
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return this.mHeaders;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        // Stays null when serialization or encoding fails; the error goes to the error listener
        // through deliverError, and the method returns null.
        byte[] body = null;
        try {
            if (mRequestBody == null) {
                JSONObject json = generateJsonBody();
                mRequestBody = json.toString();
            }
            body = mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            deliverError(new VolleyError(e));
        } catch (JSONException e) {
            deliverError(new VolleyError(e));
        }
        return body;
    }

    /**
     * Returns the same cached string that getBody sends, building it if needed; it returns null
     * after reporting a JSONException to the error listener.
     */
    public String getJsonBody() {
        try {
            if (mRequestBody == null) {
                JSONObject json = generateJsonBody();
                mRequestBody = json.toString();
            }
        } catch (JSONException e) {
            deliverError(new VolleyError(e));
            return null;
        }
        return mRequestBody;
    }

    /**
     * Its result is cached after the first success, so later changes to the fields it reads do not
     * reach the body.
     */
    protected abstract JSONObject generateJsonBody() throws JSONException;

    @Override
    protected void deliverResponse(T response) {
        // mListener is non-null because of the constructor check.
        mListener.onResponse(response);
    }

    /**
     * Returns null when the reply holds no error object. Otherwise it wraps one of three
     * exceptions in a VolleyError, or returns a ParseError when errCode or shortMess is missing.
     */
    protected VolleyError readResponseError(JSONObject json) {
        JSONObject jsonError = json.optJSONObject(JSON_PARAM_ERROR);

        if (jsonError == null) {
            return null;
        }

        // Message for the roles case: longMess if present, else shortMess, else an empty string.
        String errorMessage = jsonError.optString(JSON_PARAM_LONG_MESS,
                                                  jsonError.optString(JSON_PARAM_SHORT_MESS));
        try {
            // Both fields are required here; a missing field, or an errCode that is not an int,
            // makes the whole reply a ParseError.
            int errorCode = jsonError.getInt(JSON_PARAM_ERROR_CODE);
            String shortMessage = jsonError.getString(JSON_PARAM_SHORT_MESS);
            // Example: errCode 3, shortMess X and longMess Y give a CredentialsChangeException
            // whose message is X[Y]. errCode 3 with the expired-password shortMess gives an
            // ExpiredCredentialsException. errCode 5 gives a RolesAuthorizationException with Y.
            return new VolleyError(
                    errorCode == RESPONSE_CODE_INVALID_PWD ?
                            shortMessage.equals(EXPIRED_CREDENTIALS_MESSAGE) ?
                                    new ExpiredCredentialsException(
                                            mCrediantials, jsonError.optString(JSON_PARAM_LONG_MESS)) :
                                    new CredentialsChangeException(
                                            jsonError.optString(JSON_PARAM_SHORT_MESS),
                                            jsonError.optString(JSON_PARAM_LONG_MESS)) :
                            new RolesAuthorizationException(mCrediantials, errorMessage));
        } catch (JSONException e) {
            return new ParseError(e);
        }
    }

    /**
     * Instance hook for subclasses to override; by default it delegates to the static parser.
     */
    protected Organization readOrganization(JSONObject json) throws JSONException {
        return readOrganizationFromJson(json);
    }


    /**
     * descr and cst are required and throw JSONException when missing; stoAm and ctt are optional.
     */
    public static Organization readOrganizationFromJson(JSONObject json) throws JSONException {
        Organization.Builder builder = new Organization.Builder(
                json.getString(JSON_PARAM_DESCR),
                json.getInt(JSON_PARAM_CST));
        // A value that is absent, non-numeric, zero or negative leaves the builder unset; for
        // example, stoAm 0 and ctt 7 set only ctt.
        if (json.optInt(JSON_PARAM_STO_AM, -1) > 0) {
            builder.setStoAm(json.getInt(JSON_PARAM_STO_AM));
        }
        if (json.optInt(JSON_PARAM_CTT, -1) > 0) {
            builder.setCtt(json.getInt(JSON_PARAM_CTT));
        }
        return builder.build();
    }
}
