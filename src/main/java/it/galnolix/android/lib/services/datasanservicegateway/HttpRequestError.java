/*
 * Unchecked failure of an HTTP request; the int constructor adds the status code to the message.
 */
package it.galnolix.android.lib.services.datasanservicegateway;

public class HttpRequestError extends RuntimeException {

    public HttpRequestError() {
        super("Http request failed");
    }

    public HttpRequestError(int code) {
        super("Http request failed with code: " + code);
    }

}
