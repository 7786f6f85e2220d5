/*
 * Builds the header map sent with sync requests: an Authorization value from the active user's
 * credentials, this app's version code and the device id. A new HashMap is returned on each call.
 */
package it.galnolix.android.osscart.utils;

import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.util.AppsManager;
import it.galnolix.android.osscart.OssCartContext;

import java.util.HashMap;
import java.util.Map;

// Utility to add requested header fields to the request


public class RequestHeader {

    public static Map<String, String> getHeaders(){

        // Requires credentials for the active user; a null result would throw when its auth string
        // is read below.
        Credentials userCredentials = OssCartContext.getInstance().getUserCredentials(OssCartContext.getInstance().getActiveUser());

        Map<String, String> headerFields = new HashMap<>();

        //Requested header fields
        headerFields.put("Authorization", userCredentials.getBase64AuthString());
        // Appending "" turns the numeric version code into the string value the map expects.
        headerFields.put("sync-client-version", AppsManager.getInstance(BaseApplication.getInstance()).getThisAppVersionCode()+"");
        headerFields.put("device-id", AppsManager.getInstance(BaseApplication.getInstance()).getDeviceId());

        return headerFields;

    }

}
