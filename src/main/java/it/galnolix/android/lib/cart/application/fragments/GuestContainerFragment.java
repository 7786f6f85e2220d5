/*
 * Hosts tabbed pages in a ViewPager with a TabLayout, using a pager adapter that each subclass
 * supplies. createViews builds a fresh adapter, links the tabs to the pager and puts the adapter's
 * custom view on every tab; it runs when the view is created and again on an
 * OperatorSelectedEvent, which rebuilds all pages. Page changes are passed back to the adapter so
 * it can restyle the tab views.
 */
package it.galnolix.android.lib.cart.application.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import it.galnolix.android.lib.base.application.adapters.BaseGuestPagerAdapter;
import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.fragments.BaseFragment;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.events.OperatorSelectedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class GuestContainerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	/**
	 * Key under which the selected tab index is saved with the instance state.
	 */
	private static final String POSITION = "POSITION";
	public static final String TAG = "FRAG_USER_INFO";

	private ViewPager mViewPager;

	private BaseGuestPagerAdapter mViewPagerAdapter;

	private TabLayout mTabLayout;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt(POSITION, mTabLayout.getSelectedTabPosition());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_guest_container, container, false);

		mViewPager = rootView.findViewById(R.id.viewpager);

		mTabLayout = rootView.findViewById(R.id.sliding_tabs);

		// ViewPager raises any limit below 1 to 1, so one page on each side of the current one
		// still stays alive.
		mViewPager.setOffscreenPageLimit(0);

		mViewPager.addOnPageChangeListener(this);

		createViews();

		return rootView;
	}

	private void createViews() {
		// A new adapter is requested on every call, so a rebuild drops all existing pages.
		mViewPagerAdapter = getPagerAdapter();
		mViewPager.setAdapter(mViewPagerAdapter);
		// setupWithViewPager creates the tabs from the adapter, so the custom views below can only
		// be set after it.
		mTabLayout.setupWithViewPager(mViewPager);
		mViewPagerAdapter.notifyDataSetChanged();

	    for (int i = 0, index = mTabLayout.getTabCount(); i < index; ++i) {
			final TabLayout.Tab tabToUpdate = mTabLayout.getTabAt(i);
	    	// getTabAt can return null, and such tabs keep their default view.
	    	if (tabToUpdate != null) {
				tabToUpdate.setCustomView(mViewPagerAdapter.getTabView(i));
	    	}
	    }

	    // Runs after the custom views are set, because it updates those views.
	    mViewPagerAdapter.updateTabViews(mTabLayout);
	}

	@Override
   	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
   	public void onMessageEvent(BaseEvent event) {
		// Controllo se è necessario fare l'update della classe
		if (event.shouldClassBeUpdated(getClass())) {

			if (event instanceof OperatorSelectedEvent) {
				updateLayout();
			}

			// The event is marked for this class whether or not it was an operator change.
			event.setClassAsUpdated(getClass());
		}
   	}

	@Override
	public void updateVisibilities() {
	}

	private void updateLayout() {
		createViews();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The adapter is told the new position first, so updateTabViews can restyle the tabs for
		// that selection.
		mViewPagerAdapter.setCurrentSelectedPage(position);
		mViewPagerAdapter.updateTabViews(mTabLayout);
	}

	protected abstract BaseGuestPagerAdapter getPagerAdapter();
}
