/*
 * Supplies the header values that DatasanHttpRequester sends with every request.
 */
package it.galnolix.android.lib.services.datasanservicegateway;

public interface HeaderInfoProvider {

    String getAuthorization();

    String getDeviceId();

    String getAppVersionCode();

}
