package it.galnolix.android.lib.auth.infrastructure.json;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.sync.auth.OrganizationType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A utility class that provides methods to serialize information needed to ensure connectivity with
 * Inph@rma server for synchronization activities.
 */
class SyncContextSerializer {

    /** The root entity name for this object in JSON doc. */
    private static final String JSON_OBJECT_NAME = "syncContext";

    /** The organization CST code parameter name in JSON doc. */
    private static final String JSON_PARAM_CST             = "cst";
    /** The OS version name parameter name in JSON doc. */
    private static final String JSON_PARAM_OS_VERS_NAME    = "osversionName";
    /** The OS version code parameter name in JSON doc. */
    private static final String JSON_PARAM_OS_VERS_CODE    = "osversionCode";
    /** The application name parameter name in JSON doc. */
    private static final String JSON_PARAM_APP_NAME        = "appName";
    /** The application version name parameter name in JSON doc. */
    private static final String JSON_PARAM_APP_VERS_NAME   = "appVersionName";
    /** The application version code parameter name in JSON doc. */
    private static final String JSON_PARAM_APP_VERS_CODE   = "appVersionCode";
    /** The organization type parameter name in JSON doc. */
    private static final String JSON_PARAM_ORGANIZATION_TYPE = "organizationType";
    /** The username parameter name in JSON doc. */
    private static final String JSON_PARAM_USR_CODE        = "usrCode";

    // Private constructor for utility class.
    private SyncContextSerializer() {
    }

    /**
     * Serializes a synchronization context object to include in web service request.
     *
     * @param context The context needed for localizing some strings.
     * @param credentials The credentials of the operator that is authenticating.
     * @param organizationType The choice of connection to Inph@rma.
     * @param supportedProfiles The profile codes for operators that can use this app.
     * @return The synchronization context object.
     * @throws JSONException If an error occurs reading/generating the JSON document.
     */
    static JSONObject serialize(Context context, Credentials credentials,
                                OrganizationType organizationType, int[] supportedProfiles)
            throws JSONException {
        // The base fields are built first and the organization type is added on top, so both
        // overloads share the same keys. A null organizationType leaves the key out, because
        // org.json drops a key whose value is put as null.
        JSONObject syncContext = serialize(context, credentials, supportedProfiles);
        syncContext.put(JSON_PARAM_ORGANIZATION_TYPE, organizationType);
        return syncContext;
    }

    /**
     * Serializes a synchronization context object to include in web service request.
     *
     * @param context The context needed for localizing some strings.
     * @param credentials The credentials of the operator that is authenticating.
     * @param supportedProfiles The profile codes for operators that can use this app.
     * @return The synchronization context object.
     * @throws JSONException If an error occurs reading/generating the JSON document.
     */
    static JSONObject serialize(Context context, Credentials credentials, int[] supportedProfiles)
            throws JSONException {
        JSONObject syncContext = new JSONObject();

        // Sync context of current user.
        syncContext.put(JSON_PARAM_CST, AuthenticatorPreferences.getInstance().getCstOrganization());
        // credentials must be non-null. A null username leaves "usrCode" out of the document
        // rather than sending a JSON null.
        syncContext.put(JSON_PARAM_USR_CODE, credentials.getUsername());

        // The OS version.
        syncContext.put(JSON_PARAM_OS_VERS_NAME, Build.VERSION.RELEASE);
        // The release name is a free-form string, while SDK_INT is the numeric API level, so both
        // are sent to identify the OS.
        syncContext.put(JSON_PARAM_OS_VERS_CODE, Build.VERSION.SDK_INT);

        // The app version.
        syncContext.put(JSON_PARAM_APP_NAME, context.getString(R.string.app_name));
        // Flags 0 ask only for the basic package data; versionName and versionCode need nothing
        // more.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            syncContext.put(JSON_PARAM_APP_VERS_NAME, packageInfo.versionName);
            // If the lookup fails, both app version keys are absent but every other key is still
            // sent.
            syncContext.put(JSON_PARAM_APP_VERS_CODE, packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException ignore) {
            // Impossible. If this is reached, we can't be running the application at all.
        }

        // All the profiles that can use current application
        JSONArray supportedProfilesArray = new JSONArray();
        // supportedProfiles must be non-null. An empty array still produces an empty
        // "supportedProfiles" array, and order and duplicates are kept as given.
        for (int profile : supportedProfiles) {
            supportedProfilesArray.put(profile);
        }
        syncContext.put("supportedProfiles", supportedProfilesArray);

        return syncContext;
    }

    /**
     * @return The sync context entity root name.
     */
    static String getJsonName() {
        // This is the name under which callers nest the object returned by serialize.
        return JSON_OBJECT_NAME;
    }
}
