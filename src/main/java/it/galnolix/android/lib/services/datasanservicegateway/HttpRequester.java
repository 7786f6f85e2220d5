/*
 * Fetches and parses the service list at a URL; DatasanHttpRequester does this with an HTTP GET.
 */
package it.galnolix.android.lib.services.datasanservicegateway;

import java.util.List;

public interface HttpRequester {

    List<ServerService> makeRequest(String url);

}
