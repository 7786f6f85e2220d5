/*
 * Login request that checks an operator against a CST code and a set of profiles, using request
 * code 1, and turns the reply into a RiaOperator. The body sends the profiles, a loose flag and an
 * optional organization type. The reply is screened by readResponseError and then parsed by
 * readResponseFromJson, which is public and static, so it can be used without a request. After a
 * successful parse, the request stores the first role's cgeProfile in AuthenticatorPreferences and
 * sets a flag when it differs from the previously stored value.
 */
package it.galnolix.android.lib.auth.service.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.Organization;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.sync.auth.OrganizationType;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RiaOperatorLoginRequest extends OperatorLoginRequest<RiaOperator> {



    // JSON request parameters

    // req -- tipo richiesta: 1 verifica ria, 2 cambio password
    private final static int REQUEST_CODE_RIA_CHECK = 1;
    /**
     * Per-role profile key in the response, collected into the operator's profiles.
     */
    private static final String JSON_PARAM_ROL = "rol";

    private final static String JSON_PARAM_CST = "cst";



    // JSON response parameters
    private static final String JSON_PARAM_RIA = "ria";
    /**
     * Optional in the first role; when it is absent, the preferences are left untouched.
     */
    private static final String JSON_PARAM_CGE_PROFILE = "cgeProfile";

    private final int mCst;
    private final int[] mProfiles;
    private OrganizationType mOrganizationType;

    /**
     * cst must be positive and profiles non-empty; otherwise an IllegalArgumentException is
     * thrown.
     */
    public RiaOperatorLoginRequest(int cst, int[] profiles, String url, Credentials credentials,
                                   Response.Listener<RiaOperator> listener,
                                   Response.ErrorListener errorListener) {
        super(url, credentials, listener, errorListener);
        // Assigned before the checks; the second constructor overwrites it after this one returns.
        mOrganizationType = null;
        if (cst <= 0) {
            throw new IllegalArgumentException("CST code must be greater than zero for authentication.");
        }
        if (profiles == null || profiles.length == 0) {
            throw new IllegalArgumentException("Profiles cannot be empty for authentication.");
        }
        mCst = cst;
        // The array is stored as given, so any change the caller makes before the body is first
        // built shows up in the request.
        mProfiles = profiles;
    }

    public RiaOperatorLoginRequest(int cst, int[] profiles, String url, Credentials credentials,
                                   Response.Listener<RiaOperator> listener,
                                   Response.ErrorListener errorListener, OrganizationType organizationType) {
        this(cst, profiles, url, credentials, listener, errorListener);
        mOrganizationType = organizationType;
    }

    @Override
    protected JSONObject generateJsonBody() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray roles = new JSONArray();
        // Example: profiles {4,7} give roles [4,7], together with req 1, the cst, and loose true.
        for (int profile : mProfiles) {
            roles.put(profile);
        }

        // mProfiles goes out twice: as the roles JSONArray, and as the same JSONArray under
        // profiles.
        json.put(JSON_PARAM_ROLES, roles);
        json.put(JSON_PARAM_REQ, REQUEST_CODE_RIA_CHECK);
        json.put(JSON_PARAM_CST, mCst);
        json.put(JSON_PARAM_LOOSE, true);
        json.put(JSON_PARAM_PROFILES, roles);
        // When the type is null the key is left out entirely.
        if (mOrganizationType != null) {
            json.put(JSON_PARAM_ORGANIZATION_TYPE, mOrganizationType);
        }
        return json;
    }

    /**
     * lastname and a non-empty roles array are required; firstname falls back to an empty string.
     */
    public static RiaOperator readResponseFromJson(JSONObject json,
                                           Credentials credentials) throws JSONException {
        String lastname = json.getString(JSON_PARAM_LASTNAME);
        String firstname = json.optString(JSON_PARAM_FIRSTNAME);
        JSONArray operatorRoles = json.getJSONArray(JSON_PARAM_ROLES);
        // Only the first role supplies ria and strutts; an empty roles array throws JSONException.
        JSONObject operatorRole = operatorRoles.getJSONObject(0);
        int ria = operatorRole.getInt(JSON_PARAM_RIA);

        RiaOperator.Builder builder =
                new RiaOperator.Builder(ria, lastname, firstname, credentials);

        // the organization is optional in the response
        JSONObject strutts = operatorRole.optJSONObject(JSON_PARAM_STRUTTS);
        Organization organization = strutts != null ? readOrganizationFromJson(strutts) : null;
        if (organization != null) {
            builder.setOrganization(organization);
        }
        // Example: roles [{"ria":12,"rol":3},{"rol":0},{"rol":5}] give ria 12 and profiles 3 and
        // 5.
        for (int i = 0; i < operatorRoles.length(); i++) {
            JSONObject role = operatorRoles.getJSONObject(i);
            // Roles with no rol, or with rol 0, are skipped.
            if (role.optInt(JSON_PARAM_ROL) != 0) {
                builder.addProfile(role.getInt(JSON_PARAM_ROL));
            }
        }

        return builder.build();
    }

    @Override
    protected Response<RiaOperator> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                                           HttpHeaderParser.parseCharset(response.headers,
                                                                         PROTOCOL_CHARSET));

            JSONObject json = new JSONObject(jsonString);

            VolleyError error = readResponseError(json);
            if (error != null) {
                return Response.error(error);
            }

            // The operator is parsed before the preferences are touched, so a reply that fails
            // parsing changes nothing stored.
            RiaOperator riaOperator = readResponseFromJson(json, mCrediantials);
            updateCgeIfProfileChanged(json);
            return Response.success(riaOperator, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * The roles array was already checked by readResponseFromJson, so only a missing or non-int
     * cgeProfile is expected to fail, and that case is silently ignored.
     */
    private void updateCgeIfProfileChanged(JSONObject json) throws JSONException {
        JSONArray operatorRoles = json.getJSONArray(JSON_PARAM_ROLES);
        JSONObject operatorRole = operatorRoles.getJSONObject(0);
        try {
            int cgeProfile = operatorRole.getInt(JSON_PARAM_CGE_PROFILE);
            LogManager.getInstance().logEvent("Profilo cge per l'utente appena loggato: " + cgeProfile, LogManager.LOG_LEVEL_DEBUG);
            AuthenticatorPreferences prefs = AuthenticatorPreferences.getInstance();
            // Must run before the save below, which overwrites the stored profile used for the
            // comparison.
            if(isProfileChanged(cgeProfile)) {
                // Sets the flag only to true; this code never clears it.
                prefs.saveIsProfileChanged(true);
            }
            // Saved whether or not it changed, so the next login compares against this value.
            prefs.saveCgeLastLoggedProfile(cgeProfile);

        } catch (JSONException e) {
            return;
        }
    }

    private boolean isProfileChanged(int currentProfile) {
        int lastProfile = AuthenticatorPreferences.getInstance().getCgeLastLoggedProfile();
        // A stored -1 counts as no previous profile. Example: stored 2 and current 5 means
        // changed; stored -1 and current 5 means not changed.
        boolean isChanged = lastProfile != -1 && currentProfile != lastProfile;
        if (isChanged)
            LogManager.getInstance().logEvent("L'utente appena loggato ha un profilo cge " + currentProfile + " diverso dall'ultimo: " + lastProfile, LogManager.LOG_LEVEL_INFO);

        return isChanged;
    }
}
