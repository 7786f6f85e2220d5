/*
 * Supplies the string sent in the HTTP Authorization header for server file requests.
 */
package it.galnolix.android.lib.base.file;

public interface Authorization {
	public String getAuthorizationString();
}
