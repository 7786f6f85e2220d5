package it.galnolix.android.osscart.application.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.R;

public class PasswordChangeActivity extends it.galnolix.android.lib.auth.application.support.PasswordChangeActivity {

	public static Intent getIntent(Context context, String ria) {
		return PasswordChangeActivity.getIntent(context, PasswordChangeActivity.class, ria);
	}

	@Override
	public void onPasswordChanged(String ria) {
		MultipleRiaOperatorSessionManager.getInstance().logoutAllUsers();
		OssCartContext.getInstance().resetLoggedUsers();
		super.onPasswordChanged(ria);

		LogManager.getInstance().logEvent("L'username " + ria + " ha cambiato correttamente la password.", LogManager.LOG_LEVEL_INFO);
		Toast.makeText(getApplicationContext(),
				getText(R.string.auth_password_changed), Toast.LENGTH_SHORT).show();
	}

}
