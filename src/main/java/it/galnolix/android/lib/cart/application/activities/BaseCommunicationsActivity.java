/*
 * Base screen for communications. On creation it inflates its layout, puts a ContainerFragment
 * into the frame, enables the Up button and sets the title. Pressing Up finishes the activity.
 */
package it.galnolix.android.lib.cart.application.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import it.galnolix.android.lib.base.application.BaseActivity;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.fragments.comm_diary.ContainerFragment;

@SuppressWarnings("SameReturnValue")
public abstract class BaseCommunicationsActivity extends BaseActivity {

	private FragmentManager mFragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be set first, because the fragment transaction and getParentView look up
		// views in it.
		setContentView(R.layout.comm_activity_communications);

		mFragmentManager = getSupportFragmentManager();
		// Runs on every onCreate, recreation included, so a fresh ContainerFragment replaces any
		// restored one.
		showContainerFragments();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		setTitle(getString(R.string.comm_communications));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// Respond to the action bar's Up/Home button
		if (id == android.R.id.home) {
			// Closes the screen, but the item is still passed on to the superclass below.
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	//region Private Methods

	private void showContainerFragments() {
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

		Fragment containerFragment = ContainerFragment.newInstance();

		// Tagging with ContainerFragment.TAG lets the fragment be found later through
		// findFragmentByTag.
		fragmentTransaction.replace(R.id.comm_frag_frame, containerFragment, ContainerFragment.TAG);
		fragmentTransaction.commit();

	}

	//endregion

	@Override
	public View getParentView() {
		return findViewById(R.id.comm_parent_view);
	}
}
