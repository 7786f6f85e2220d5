/*
 * Builds a JSON body from the push token and from the device id, configuration key and app name
 * that the AppInfoProvider gives, then POSTs it as UTF-8 to the server's token path. Any JSON or
 * network failure, including a status outside 2xx, reaches the caller as an IllegalStateException
 * that keeps the cause, so callers handle one unchecked type. The info log line is written only
 * after a successful POST.
 */
package it.galnolix.android.lib.notifications.firebase;

import org.json.JSONException;
import org.json.JSONObject;

import it.galnolix.android.lib.notifications.usecases.NotificationContext;
import it.galnolix.android.lib.notifications.usecases.TokenRepository;
import it.galnolix.android.lib.notifications.utils.AppInfoProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

/**
 * Registers the device's push token on the synchronization server:
 * POST {baseUrl}/notifications/token with {"token","deviceId","configKey","appName"}.
 * It blocks, so it runs off the main thread (TokenUseCase.retrieveAsync, the messaging service).
 */
public class SynchronizerTokenRepository implements TokenRepository {

    /**
     * Appended to the base URL as is, so the base should not end with a slash or the request path
     * gets two slashes.
     */
    private static final String TOKEN_PATH = "/notifications/token";

    /**
     * Read on every send, not in the constructor, so a base URL that changes at run time is used
     * from the next token sent.
     */
    private final Supplier<String> baseUrl;
    private final AppInfoProvider infoProvider;

    public SynchronizerTokenRepository(Supplier<String> baseUrl, AppInfoProvider infoProvider) {
        this.baseUrl = baseUrl;
        this.infoProvider = infoProvider;
    }

    @Override
    public void sendToServer(String token) {
        try {
            JSONObject body = new JSONObject();
            body.put("token", token);
            body.put("deviceId", infoProvider.getDeviceId());
            body.put("configKey", infoProvider.getConfigKey());
            body.put("appName", infoProvider.getAppName());
            post(body.toString().getBytes(StandardCharsets.UTF_8));
            NotificationContext.logger.logInfo("Token sent to server");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Invio del token al server non riuscito", e);
        }
    }

    private void post(byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl.get() + TOKEN_PATH).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // Only 2xx counts as success: 200 or 204 return normally, while 404 or 500 become an
            // IOException such as "HTTP 500", which sendToServer wraps.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
        } finally {
            // Runs whether writing or the status check throws, so every call releases its
            // connection.
            connection.disconnect();
        }
    }
}
