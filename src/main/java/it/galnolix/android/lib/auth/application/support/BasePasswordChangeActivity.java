/*
 * Base screen that hosts a password change fragment for the user named in the launching intent.
 * onCreate reads EXTRA_USERNAME and closes with a short toast when it is missing. Otherwise it
 * sets the layout, puts the username in the action bar subtitle, then places the subclass's
 * fragment into the container.
 */
package it.galnolix.android.lib.auth.application.support;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.base.application.BaseActivity;
import it.galnolix.android.lib.base.application.BaseApplication;

@Deprecated
public abstract class BasePasswordChangeActivity extends BaseActivity {

	public final static String EXTRA_USERNAME = "EXTRA_USERNAME";

	protected String mUsername;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mUsername = getIntent().getStringExtra(EXTRA_USERNAME);
		if (mUsername == null){
			Toast.makeText(getApplicationContext(), "USERNAME NON IMPOSTATO", Toast.LENGTH_SHORT).show();
			finish();
			// The return skips layout setup, because finish does not stop the rest of onCreate
			// from running.
			return;
		}

		setupActivityLayout();
		setupFragmentLayout();
	}

	protected void setupActivityLayout() {
		setContentView(R.layout.auth_base_activity_password_change);
		// The subtitle is the localized title, a space, then the username; for user1 that gives
		// the title followed by " user1".
		String subTitle = String.format(BaseApplication.getInstance().getString(R.string.auth_title_password_change) +
				" %s", mUsername);
		getSupportActionBar().setSubtitle(subTitle);
	}
	
	protected void setupFragmentLayout() {
		FrameLayout fFrame = findViewById(R.id.fragment_container);
		  
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace removes any fragment already in the container, so the frame holds only the
		// fragment supplied by the subclass.
		ft.replace(fFrame.getId(), getPasswordChangeFragment(), getPasswordChangeFragment().getTag());
		ft.commit();
	}

	protected abstract Fragment getPasswordChangeFragment();

}
