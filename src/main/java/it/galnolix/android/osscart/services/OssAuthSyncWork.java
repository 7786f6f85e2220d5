/*
 * Plugs this app's settings into the shared auth sync worker. It supplies the auth-sync URL, the
 * active operator's credentials, supported profiles, login state and bundle flag. When the base
 * worker reports bad credentials, it posts an expired-credentials event so the rest of the app can
 * react.
 */
package it.galnolix.android.osscart.services;

import android.content.Context;

import androidx.work.WorkerParameters;

import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.service.AuthSyncWork;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.utils.UrlManager;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.application.events.EventBusManager;
import it.galnolix.android.osscart.utils.OssCartInfo;
import it.galnolix.sync.auth.OrganizationType;

public class OssAuthSyncWork extends AuthSyncWork {

	public OssAuthSyncWork(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	protected String getUrl() {
		return UrlManager.getInstance(getApplicationContext()).getUrlAuthSync();
	}

	@Override
	protected Credentials getCredentials() {
		// Needs a logged operator in the session manager, because the result of
		// getActiveLoggedOperator() is dereferenced directly.
		return MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().getCredentials();
	}

	@Override
	protected int[] getSupportedProfiles() {
		return OssApplication.getSupportedProfiles();
	}

	@Override
	protected boolean isSomeoneLogged() {
		return OssCartContext.getInstance().isSomeoneLogged();
	}

	@Override
	protected boolean isBundle() {
		return OssCartInfo.getInstance().isBundleVersion();
	}

	@Override
	protected OrganizationType getOrganizationType() {
		return null;
	}

	@Override
	protected void badAuthCredentials() {
		// Only posts an event on the app's event bus; this class does not log out or clear
		// credentials itself.
		EventBusManager.sendCredentialsExpiredEvent();
	}
}
