/*
 * Password-change screen that reads the username from its launch intent, hands it to the inherited
 * base flow and logs its lifecycle events at debug level.
 */
package it.galnolix.android.lib.cart.application.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import it.galnolix.android.lib.auth.application.support.BasePasswordChangeActivity;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.R;

public abstract class CartChangePasswordActivity extends BasePasswordChangeActivity {

	public static final String EXTRA_IS_PWD_EXPIRED = "it.galnolix.android.libcart.EXTRA_IS_PWD_EXPIRED";

	private static LogManager sLog;

	/**
	 * Builds the launch intent. The username key must match the one onCreate reads, and the expiry
	 * flag goes under EXTRA_IS_PWD_EXPIRED.
	 */
	public static Intent createIntent(Context context, Class<? extends CartChangePasswordActivity> activityClass, String username, boolean pwdExpired) {
		Intent intent = new Intent(context, activityClass);
		intent.putExtra("EXTRA_USERNAME", username);
		intent.putExtra(EXTRA_IS_PWD_EXPIRED, pwdExpired);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sLog = LogManager.getInstance();
		sLog.logEvent("onCreate " + getClass().getName(), LogManager.LOG_LEVEL_DEBUG);

		// Set before super.onCreate so the inherited field already holds the username while the
		// base class's onCreate runs.
		mUsername = getIntent().getStringExtra("EXTRA_USERNAME");

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Relies on sLog having been assigned in onCreate, which always runs before onResume and
		// onStop.
		sLog.logEvent("onResume " + getClass().getName(), LogManager.LOG_LEVEL_DEBUG);
	}

	@Override
	protected void onStop() {
		super.onStop();
		sLog.logEvent("onStop " + getClass().getName(), LogManager.LOG_LEVEL_DEBUG);
	}

	@Override
	public View getParentView() {
		return findViewById(R.id.fragment_container);
	}

}
