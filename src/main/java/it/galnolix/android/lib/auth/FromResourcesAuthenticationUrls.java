/*
 * Supplies the authentication and sync URLs from string resources, read on each call through the
 * application context kept at construction.
 */
package it.galnolix.android.lib.auth;

import android.content.Context;

public class FromResourcesAuthenticationUrls implements AuthenticatorUrls {

	private Context context;

	public FromResourcesAuthenticationUrls(final Context context){
		this.context = context.getApplicationContext();
	}

	@Override
	public String getAuth() {
		return context.getString(R.string.url_auth);
	}

	@Override
	public String getAuthSync() {
		return context.getString(R.string.url_auth_sync);
	}
}
