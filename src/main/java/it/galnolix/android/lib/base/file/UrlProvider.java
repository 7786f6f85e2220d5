/*
 * Supplies the base URL to which the protected file path is appended.
 */
package it.galnolix.android.lib.base.file;

public interface UrlProvider {
	public String getBaseUrl();
}
