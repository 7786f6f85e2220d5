/*
 * Shows meals in a ViewPager2 with a guest tab and, when the operator-meal flag is set, an
 * operator tab. The activity turns guest selection, zone-filter changes, tab changes and sync
 * completion into EventBus sticky events. The two nested fragments receive those events only
 * between onStart and onStop, and pass them on to the SelectedMenuFragment inside their layouts. A
 * guest event sets the guest on the guest page's menu, and an operator change reloads the active
 * operator on the operator page.
 */
package it.galnolix.android.osscart.meal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.meal.android.views.SelectedMenuFragment;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.ZoneFilterFragLogic;
import it.galnolix.android.osscart.application.BaseActivity;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.meal.data.OsscartPerson;
import it.galnolix.android.osscart.ossguests.GuestsFrag;

import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MealActivity extends BaseActivity implements GuestsFrag.OnGuestSelectedListener, ZoneFilterFragLogic.OnZoneFilterChangedListener {

    private PagerAdapter adapter;
    private ViewPager2 viewPager;

    /**
     * Position 0 is always labelled as guest meals; any other position gets the operator label,
     * which matches the pages PagerAdapter creates.
     */
    private TabLayoutMediator.TabConfigurationStrategy onTabChanged = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(TabLayout.Tab tab, int position) {
            if(position == 0) {
                tab.setText(R.string.meal_activity_guest_meals_tab);
            } else {
                tab.setText(R.string.meal_activity_operator_meal_tab);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareTabHost(R.layout.meal_activity);

        viewPager = findViewById(R.id.meal_activity_view_pager);
        adapter = new PagerAdapter(this);
        viewPager.setAdapter(adapter);

        TabLayout tabMenuHost = findViewById(R.id.meal_activity_tabs);

        // attach() builds the tabs from the adapter's item count, so the tabs must be set up after
        // viewPager has its adapter.
        new TabLayoutMediator(tabMenuHost, viewPager, onTabChanged).attach();

        getActionBar().setTitle(R.string.comm_meals);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected View setNoActiveUsersFoundView() {
        // Return the widget showed when no operator is found.
        return new View(this);
    }

    @Override
    public void onGuestSelected(GuestInfo info) {
        // A null selection posts nothing, so the last guest event stays in effect.
        if(info == null){
            return;
        }
        GuestChanged event = new GuestChanged();
        // The guest id is taken from mAna and carried to the guest page as GuestChanged.userId.
        event.userId = info.mAna;

        EventBus.getDefault().postSticky(event);
    }

    // ---------------------------------------------------------------------------------------------
    //   EVENTS
    // ---------------------------------------------------------------------------------------------

    public static class GuestChanged {
        Integer userId;
    }

    public static class OperatorChanged {

    }

    public static class Reload {
    }

    @Override
    public void onSyncFinished() {
        super.onSyncFinished();
        // Any page that is started reloads its menu after a sync.
        EventBus.getDefault().postSticky(new Reload());
    }

    public static class TZoneChanged {
        int tzone;

    }

    @Override
    public void onTZoneChanged(int tzone) {
        TZoneChanged event = new TZoneChanged();
        event.tzone = tzone;

        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void onTabChanged(String tabTag) {
        // Switching the operator tab in the base activity tells the operator page to look up the
        // active operator again.
        super.onTabChanged(tabTag);

        EventBus.getDefault().postSticky(new OperatorChanged());
    }

    private static class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public Fragment createFragment(int position) {
            if(position == 0) {
                return new GuestMealFragment();
            } else {
                return new OperatorMealFragment();
            }
        }

        @Override
        public int getItemCount() {
            // The flag is read on each call, so the pager has one page (guest) when operator meals
            // are off and two when they are on; page 1 is then the operator page.
            return MealIntegrationContext.config.isOperatorMealEnabled() ? 2 : 1;
        }
    }

    /**
     * Guest page: forwards zone changes to the GuestsFrag and guest or reload events to the nested
     * menu fragment.
     */
    public static class GuestMealFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.guest_meal_fragment, container, false);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onTZoneChanged(TZoneChanged event) {
            // GuestsFrag is looked up in the activity's framework fragment manager, not the child
            // manager, so it must be found under meal_activity_guest_frag there.
            GuestsFrag fragment = (GuestsFrag) getActivity().getFragmentManager().findFragmentById(R.id.meal_activity_guest_frag);
            fragment.onTZoneChanged(event.tzone);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUserChanged(GuestChanged event) {
            OsscartPerson p = new OsscartPerson();
            // The id comes from the event, so it is null if the event's userId was never set.
            p.id = event.userId;
            p.type = OsscartPerson.PersonType.Guest;
            onMealMenuFragment((f) -> f.setUser(p));

        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReload(Reload e) {
            onMealMenuFragment((f) -> f.reload());
        }

        @Override
        public void onStart() {
            super.onStart();
            EventBus.getDefault().register(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            EventBus.getDefault().unregister(this);
        }

        /**
         * Runs the action only when the nested menu fragment is attached; if it is missing, the
         * event is dropped without an error.
         */
        private void onMealMenuFragment(Consumer<SelectedMenuFragment> doTo) {
            SelectedMenuFragment mealMenu = ((SelectedMenuFragment) getChildFragmentManager().findFragmentById(R.id.meal_activity_meal_fragment));
            if(mealMenu != null) doTo.accept(mealMenu);
        }
    }

    public static class OperatorMealFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.operator_meal_fragment, container, false);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Sets the operator before registering, so the menu already shows the active operator
            // when the first events arrive.
            updateOperator();
            EventBus.getDefault().register(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            EventBus.getDefault().unregister(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            updateOperator();
        }

        /**
         * Builds an Operator person from the active logged operator's getRia() and hands it to the
         * nested menu; assumes that menu fragment and an active operator exist.
         */
        private void updateOperator() {
            SelectedMenuFragment mealMenu = ((SelectedMenuFragment) getChildFragmentManager().findFragmentById(R.id.operator_meal_fragment_meal_fragment));

            OsscartPerson p = new OsscartPerson();
            p.id = MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().getRia();
            p.type = OsscartPerson.PersonType.Operator;

            mealMenu.setUser(p);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReload(Reload e) {
            SelectedMenuFragment mealMenu = ((SelectedMenuFragment) getChildFragmentManager().findFragmentById(R.id.operator_meal_fragment_meal_fragment));
            mealMenu.reload();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onOperatorChanged(OperatorChanged changed) {
            SelectedMenuFragment mealMenu = ((SelectedMenuFragment) getChildFragmentManager().findFragmentById(R.id.operator_meal_fragment_meal_fragment));
            updateOperator();
        }
    }
}
