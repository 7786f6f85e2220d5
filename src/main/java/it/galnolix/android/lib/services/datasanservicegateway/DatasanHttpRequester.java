/*
 * Performs one GET per call, sending the authorization, device and client-version headers from
 * HeaderInfoProvider. The body of a 200 response is passed to ServerDataReader. Any other status,
 * or an I/O failure, becomes an HttpRequestError, and the connection is disconnected in every
 * case.
 */
package it.galnolix.android.lib.services.datasanservicegateway;

import it.galnolix.android.lib.services.ServiceContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DatasanHttpRequester implements HttpRequester {

    private HeaderInfoProvider headers;
    private ServerDataReader reader;

    public DatasanHttpRequester(HeaderInfoProvider headers, ServerDataReader reader) {
        this.headers = headers;
        this.reader = reader;
    }

    @Override
    public List<ServerService> makeRequest(String sUrl) {

        ServiceContext.logger.logInfo("Doing request: " + sUrl);

        // Declared outside the try so that the finally block can disconnect it even when setup
        // fails part way.
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(sUrl);

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Authorization", headers.getAuthorization());
            urlConnection.setRequestProperty("device-id", headers.getDeviceId());
            urlConnection.setRequestProperty("sync-client-version", headers.getAppVersionCode());
            urlConnection.setRequestProperty("Accept", "application/json;charset=UTF-8");
            urlConnection.setDoOutput(false);
            urlConnection.setDoInput(true);
            // Both timeouts are 20000 ms: 20 seconds to connect and 20 seconds for each read.
            urlConnection.setConnectTimeout(20000);
            urlConnection.setReadTimeout(20000);

            int responseCode = urlConnection.getResponseCode();
            // Only 200 counts as success; a 204, for example, also raises HttpRequestError
            // carrying its code, which the IOException handler does not catch.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                return reader.readData(in);
            } else {
                throw new HttpRequestError(responseCode);
            }
        } catch (IOException e) {
            // Logged here because the HttpRequestError thrown next does not carry the IOException
            // as its cause.
            ServiceContext.logger.logError("Failed to retrieve data from server", e);
            throw new HttpRequestError();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

}
