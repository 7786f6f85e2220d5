/*
 * Shows one tab per logged operator known to MultipleRiaOperatorSessionManager, with an inflated
 * TabLayout as the fragment's whole view. The tabs are rebuilt on every resume. Selecting a tab
 * makes its operator the active one and posts an operator-selected event.
 */
package it.galnolix.android.osscart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.cart.application.events.EventBusManager;

import java.util.List;

public class MultiUserTab extends Fragment {
	
private TabLayout tabs;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		tabs = (TabLayout) inflater.inflate(R.layout.cart_multi_user_panel, container, false);
		
		tabs.setTabTextColors(ContextCompat.getColorStateList(getContext(), R.color.multi_user_text_color));
		tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
		tabs.addOnTabSelectedListener(onTabChanged);
		
		return tabs;
	}

	@Override
	public void onResume() {
		super.onResume();

		updateLoggedUsersTab();
	}

	/**
	 * Clears and hides the tabs first, so with no logged operators the layout stays GONE; each
	 * operator is stored as its tab's tag so the listener can read it back.
	 */
	private void updateLoggedUsersTab() {
		MultipleRiaOperatorSessionManager multipleRiaOperatorSessionManager = MultipleRiaOperatorSessionManager.getInstance();
		List<RiaOperator> loggedOperators = multipleRiaOperatorSessionManager.getLoggedOperatorsList();

		tabs.removeAllTabs();
		tabs.setVisibility(View.GONE);

		// Read before any tab is added: adding the first tab to an empty TabLayout selects it and
		// runs onTabChanged, which can change the active operator, so the select() call afterwards
		// restores this one.
		RiaOperator loggedUser = multipleRiaOperatorSessionManager.getActiveLoggedOperator();

		if (multipleRiaOperatorSessionManager.getLoggedOperatorsList().size() >= 1) {
			TabLayout.Tab selectedTab = null;

			for (RiaOperator operator : loggedOperators) {
				TabLayout.Tab tab = tabs.newTab();
				tab.setTag(operator);
				tab.setText(operator.getCompleteName());
				tabs.addTab(tab);
				tabs.setVisibility(View.VISIBLE);

				// Reference equality: a tab is matched only if the list holds the very same
				// instance as the active operator.
				if (operator == loggedUser) {
					selectedTab = tab;
				}
			}

			if (selectedTab != null) {
				selectedTab.select();
			}
		}
	}
	
	private TabLayout.OnTabSelectedListener onTabChanged = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			RiaOperator user = (RiaOperator)tab.getTag();
			MultipleRiaOperatorSessionManager.getInstance().setActiveLoggedOperator(user);
			EventBusManager.sendOperatorSelectedEvent();

		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	};
}
