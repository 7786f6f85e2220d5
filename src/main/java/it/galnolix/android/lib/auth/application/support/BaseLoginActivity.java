/*
 * Base login screen that makes sure a configuration key exists and offers menu entries to change
 * that key, show app information or open the store page. On creation it checks
 * AuthenticatorPreferences: if no key is saved, it stores a fixed key when the saved state flags a
 * bundle version, and otherwise opens ConfigDialog. ConfigDialog reports the entered key back
 * through onConfiguration. Subclasses must supply setAppInfo for the info dialog and may override
 * showConfigureKeyDialogAtStartup.
 */
package it.galnolix.android.lib.auth.application.support;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.base.application.BaseActivity;
import it.galnolix.android.lib.base.util.AppInfo;
import it.galnolix.android.lib.base.util.AppsManager;
import it.galnolix.android.lib.base.util.PreferencesManager;

public abstract class BaseLoginActivity extends BaseActivity implements ConfigDialog.OnConfigurationListener {

	private static final String TAG_FRAG_CONFIG = "it.galnolix.android.lib.auth.TAG_FRAG_CONFIG";
	private static final String TAG_FRAG_RESET_NEEDED = "it.galnolix.android.lib.auth.TAG_FRAG_RESET_NEEDED";
	protected static final String TAG_IS_BUNDLE_VERSION = "is_bundle_version";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The flag comes only from the saved state, so on a first launch (null bundle) it is false
		// and the dialog path is taken.
		boolean isBundleVersion = savedInstanceState != null &&
				savedInstanceState.getBoolean(TAG_IS_BUNDLE_VERSION, false);

		AuthenticatorPreferences authPreferences = AuthenticatorPreferences.getInstance();

		if (!authPreferences.isConfigKeySaved()) {
			// With a bundle version the fixed key is stored without asking. Otherwise the dialog
			// opens only when no fragment is attached under TAG_FRAG_CONFIG, because the fragment
			// manager restores an open dialog after recreation and a second one would stack on
			// top.
			if (isBundleVersion)
				authPreferences.saveConfigKey("42");
			else if (getSupportFragmentManager().findFragmentByTag(TAG_FRAG_CONFIG) == null)
				showConfigureKeyDialogAtStartup();
		}
	}

	/**
	 * Asks for the configure key at first startup. Override this method to change
	 * that behaviour.
	 */
	protected void showConfigureKeyDialogAtStartup(){
		showConfigureKeyDialog();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.auth_login_activity_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();

		// When PreferencesManager reports the application synchronized, the reset notice is shown
		// instead of the key dialog.
		if (itemId == R.id.auth_id_menu_configure_key) {
			if (PreferencesManager.getInstance().isApplicationSynchronized())
				showResetNeededDialog();
			else
				showConfigureKeyDialog();
			return true;
		}

		else if (itemId == R.id.auth_id_menu_info_app) {
			showInfoAppDialog();	
			return true;
		}

		else if (itemId == R.id.auth_id_menu_google_play) {
			Intent marketIntent = AppsManager.getInstance(getApplicationContext()).
					getGooglePlayAppPageIntent(getApplicationContext().getPackageName());
			startActivity(marketIntent);
			return true;
		}
		
		else
			return super.onOptionsItemSelected(item);
	}

	/**
	 * Adds ConfigDialog under TAG_FRAG_CONFIG, the tag onCreate looks up to detect a dialog that
	 * is already open.
	 */
	protected void showConfigureKeyDialog() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(ConfigDialog.newInstance(), TAG_FRAG_CONFIG);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();
	}

	protected void showResetNeededDialog() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(ResetNeededDialog.newInstance(), TAG_FRAG_RESET_NEEDED);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();
	}		

	/**
	 * Called back by ConfigDialog with the trimmed key. equals is called on configKey, so the key
	 * must not be null, and an unchanged key causes no write.
	 */
	@Override
	public void onConfiguration(String configKey) {
		AuthenticatorPreferences authPreferences = AuthenticatorPreferences.getInstance();
		if (!configKey.equals(authPreferences.getConfigKey()))
			authPreferences.saveConfigKey(configKey);
	}
	
	/**
	 * Builds the info dialog from the AppInfo the subclass returns and shows it under the tag
	 * info_dialog.
	 */
	private void showInfoAppDialog() {
		AppInfo appInfo = setAppInfo();
		InfoAppDialog infoAppDialog = InfoAppDialog.newInstance(appInfo);
		infoAppDialog.show(getSupportFragmentManager(), "info_dialog");
	}

	
	/**
	 * Overwrite this method to set information about your application to the InfoAppDialog.
	 * 
	 * @return AppInfo about your application
	 */
	protected abstract AppInfo setAppInfo();
}
