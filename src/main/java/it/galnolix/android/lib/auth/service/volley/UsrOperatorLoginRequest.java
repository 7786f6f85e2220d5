/*
 * Builds the JSON body for a login restricted to given role ids and maps the server's JSON reply
 * to a UsrOperator. generateJsonBody overrides the body hook of OperatorLoginRequest, and
 * parseNetworkResponse is the Volley hook that turns raw response bytes into a result or an error.
 * The role array from the constructor is the only state of its own, read each time a body is
 * built. Parsing checks for a server error first, then reads the user fields and any organizations
 * into a builder.
 */
package it.galnolix.android.lib.auth.service.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.Organization;
import it.galnolix.android.lib.auth.model.UsrOperator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsrOperatorLoginRequest extends OperatorLoginRequest<UsrOperator> {


    /**
     * Sent as the "req" value of every login body, and the only request code used here.
     */
    private static final int REQUEST_CODE_ROL_CHECK = 0;

    private static final String JSON_PARAM_USR = "usr";

    /**
     * Kept by reference, so later changes to the caller's array show up in bodies built
     * afterwards.
     */
    private final int[] mRoles;

    public UsrOperatorLoginRequest(final int[] roles, final String urlAuth, final Credentials credentials, final Response.Listener<UsrOperator> listener, final Response.ErrorListener errorListener) {
        super(urlAuth, credentials, listener, errorListener);

        // The superclass is already constructed when this check runs, but no request object is
        // returned, so a body always carries at least one role.
        if (roles == null || roles.length == 0) {
            throw new IllegalArgumentException("Roles cannot be empty for authentication.");
        }

        mRoles = roles;


    }

    @Override
    protected JSONObject generateJsonBody() throws JSONException {
        JSONObject jr = new JSONObject();

        JSONArray rolesArray = new JSONArray();

        int roleId;
        // Copies each role id in order; for roles {3, 7} the body becomes
        // {"roles":[3,7],"req":0,"loose":true}.
        for (int aMRoles : mRoles) {
            roleId = aMRoles;
            rolesArray.put(roleId);
        }

        jr.put("roles", rolesArray);
        jr.put("req", REQUEST_CODE_ROL_CHECK);

        jr.put("loose", true);

        return jr;
    }

    @Override
    protected Response<UsrOperator> parseNetworkResponse(NetworkResponse response) {

        try {
            // Decodes with the charset named in the response headers, or utf-8 when none is given.
            // An unknown charset name throws UnsupportedEncodingException, which is returned as a
            // ParseError below.
            String assembled = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            JSONObject jsonResponse = new JSONObject(assembled);

            // A non-null error from the inherited readResponseError ends parsing here, so a
            // failure reply is never read as a user.
            VolleyError errorFound = readResponseError(jsonResponse);
            if (errorFound != null) {
                return Response.error(errorFound);
            }

            // usr and lastname are required and throw JSONException if absent, which becomes a
            // ParseError. firstname uses optString, so a missing value does not fail the parse.
            int usr = jsonResponse.getInt(JSON_PARAM_USR);
            String lastname = jsonResponse.getString("lastname");
            String firstname = jsonResponse.optString("firstname");

            UsrOperator.Builder builder = new UsrOperator.Builder(usr, lastname, firstname, mCrediantials);

            List<Organization> organizations = readOrganizations(jsonResponse);

            // A reply without a "strutts" array leaves the operator with no organizations instead
            // of failing.
            if (organizations != null) {
                for (Organization organization : organizations) {
                    builder.addOrganization(organization);
                }
            }

            // Cache metadata comes from the HTTP headers, so Volley applies its usual caching
            // rules to this result.
            return Response.success(builder.build(),
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }

    }

    /**
     * Returns null when the reply has no "strutts" array. Otherwise it returns only the entries
     * that parse: an entry that throws JSONException or maps to null is skipped, so one bad entry
     * never fails the login.
     */
    private List<Organization> readOrganizations(JSONObject objResponse) {
        JSONArray jsonArray = objResponse.optJSONArray("strutts");
        if (jsonArray == null) {
            return null;
        }

        int size = jsonArray.length();

        List<Organization> list = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {

            try {
                Organization organization = readOrganizationFromJson(jsonArray.getJSONObject(i));
                if (organization != null) {
                    list.add(organization);
                }
            } catch (JSONException e) {
                // do nothing
            }


        }

        return list;

    }
}
