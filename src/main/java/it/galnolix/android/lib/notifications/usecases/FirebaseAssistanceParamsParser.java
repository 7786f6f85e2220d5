/*
 * Splits an optional prefix marker off the raw command data and records whether the marker was
 * there.
 */
package it.galnolix.android.lib.notifications.usecases;

public class FirebaseAssistanceParamsParser implements ParamParser<FirebaseAssistanceParams> {
    public static final String USER_INITIATED_MARKER = "userInitiated|";

    @Override
    public FirebaseAssistanceParams parseParams(String data) {
        FirebaseAssistanceParams params = new FirebaseAssistanceParams();
        params.isUserInitiated = false;
        params.message = data;
        // Example: "userInitiated|help" gives message "help" and true, while null or "help" is
        // kept as is with false.
        if(data != null && data.startsWith(USER_INITIATED_MARKER) ){
            params.isUserInitiated = true;
            params.message = data.substring(USER_INITIATED_MARKER.length());
        }
        return params;
    }
}
