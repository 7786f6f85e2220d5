/*
 * Fetches one file from the server's protectedfile endpoint. connect builds a signed URL from the
 * base URL and filename and opens it through Proxies, sending the Authorization header. getStream
 * maps a 404 to NotFound and any other non-200 code to UnknownError. getBytes reads the whole
 * stream into memory. Each getStream call reconnects and overwrites the connection and signedUrl
 * fields.
 */
package it.galnolix.android.lib.base.file;

import it.galnolix.android.lib.base.Logger;
import it.galnolix.android.lib.base.Proxies;
import it.galnolix.utils.SignURLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public class GalnolixServerFile {
	private HttpURLConnection connection;
	private URL signedUrl;
	private String file;
	private final Logger logger;
	private final String baseUrl;
	private final Authorization authorization;

	/**
	 * Wraps IO failures and unexpected response codes in an unchecked exception, so callers need
	 * not declare it.
	 */
	public static class UnknownError extends RuntimeException {
		public UnknownError(String error) {
			super(error);
		}

		public UnknownError(String error, Throwable cause) {
			super(error, cause);
		}
	}

	public static class NotFound extends RuntimeException {
		public NotFound(String error) {
			super(error);
		}
	}

	public GalnolixServerFile(String baseUrl, String filename) {
		// The static DownloadWorkContext values are read at construction, so they must already be
		// set by then.
		this(baseUrl, filename, DownloadWorkContext.authorization, DownloadWorkContext.logger);
	}

	public GalnolixServerFile(String baseUrl, String filename, Authorization authorization, Logger logger) {
		this.file = filename;
		this.logger = logger;
		this.baseUrl = baseUrl;
		this.authorization = authorization;
	}

	public InputStream getStream() {
		try {
			connect();
			int responseCode = connection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				// A failed response is disconnected before the exception is thrown. On 200 the
				// connection stays open, and closing the returned stream is left to the caller.
				connection.disconnect();
			}
			if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new NotFound("File not found @ " + signedUrl);
			}
			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new UnknownError("Failed to retrieve " + signedUrl + " Error code: " + responseCode);
			} else {
				logger.logInfo("GalnolixServerFile - File size: "+connection.getContentLength());
				return connection.getInputStream();
			}
		} catch (IOException e) {
			// Timeouts and other IO errors are wrapped here as well.
			throw new UnknownError("Failed to retrieve " + signedUrl, e);
		}
	}

	public byte[] getBytes() {
		long started = System.currentTimeMillis();
		try (InputStream input = getStream()) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// A 64 KiB copy buffer is used, but the whole file still ends up in memory.
			byte[] buffer = new byte[64 * 1024];
			IOUtils.copyLarge(input, output, buffer);
			return output.toByteArray();
		} catch (IOException e) {
			throw new UnknownError("Failed to read input stream", e);
		} finally {
			long ended = System.currentTimeMillis();
			logger.logInfo("GalnolixServerFile - Get bytes took "+(ended-started)+" msec");
		}
	}

	private void connect() throws IOException {
		// The filename is appended to the endpoint query before the URL is signed.
		signedUrl = SignURLUtils.signURL(baseUrl + "/protectedfile?filename=" + this.file, false);
		logger.logInfo("GalnolixServerFile - Retrieving server file: " + signedUrl);
		connection = (HttpURLConnection) Proxies.openProxiedUrlConnection(signedUrl);
		// Timeouts are 10 s to connect and 30 s per read.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(30000);
		connection.addRequestProperty("Authorization", authorization.getAuthorizationString());
		connection.setDoInput(true);
		connection.setDoOutput(false);
		connection.connect();
	}
}
