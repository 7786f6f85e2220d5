/*
 * Shows three tabbed pages, for news, maintenances and documents, in a ViewPager whose tabs use
 * custom icon-and-text views. The selected tab is drawn white and the others in the primary text
 * colour. mPrevSelectedTabPosition is shared by the tab builder and the page listener: it sets
 * which tab is highlighted first and remembers which tab to reset on the next change. Between
 * onStart and onStop the fragment listens on the default EventBus for sticky create and modify
 * events. It stores the data they carry as news or maintenance through the matching builder or
 * registrator, then broadcasts a layout update so lists can reload.
 */
package it.galnolix.android.lib.cart.application.fragments.comm_diary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.application.events.comm_diary.CreateNewsEvent;
import it.galnolix.android.lib.cart.application.events.comm_diary.ModifyNewsEvent;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.MaintenanceEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.NewsEntity;
import it.galnolix.android.lib.cart.model.builders.MaintenancesDataBuilder;
import it.galnolix.android.lib.cart.model.builders.NewsDataBuilder;
import it.galnolix.android.lib.cart.model.data.CommunicationData;
import it.galnolix.android.lib.cart.model.data.MaintenancesData;
import it.galnolix.android.lib.cart.model.data.NewsData;
import it.galnolix.android.lib.cart.model.registrators.MaintenancesRegistrator;
import it.galnolix.android.lib.cart.model.registrators.NewsRegistrator;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContainerFragment extends Fragment implements ViewPager.OnPageChangeListener  {
    public static String TAG = "FRAG_COMMUNICATIONS";
    /**
     * Index of the tab currently drawn as selected. It starts at 0, so the first tab is
     * highlighted when the tab views are first built.
     */
    private int mPrevSelectedTabPosition = 0;
    public static String POSITION = "POSITION";
    /**
     * Icons by tab index, in the same order as the pager pages. setColorView indexes this array
     * directly, so it needs one entry for each of the three pages.
     */
    private int[] mImageResId = {R.drawable.comm_ic_textsms_news,
                                R.drawable.comm_ic_chat_maintenance,
                                R.drawable.comm_ic_attach_file_documents};
    private PhotoUtils mPhotoUtils;
    private TabLayout mTabLayout;

    public static ContainerFragment newInstance() {
        return new ContainerFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the index of the selected tab under the POSITION key.
        outState.putInt(POSITION, mTabLayout.getSelectedTabPosition());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comm_fragment_guest_infos, container, false);
        mPhotoUtils = PhotoUtils.getInstance(getContext());
        // Built on the child fragment manager, so the page fragments are owned by this fragment
        // rather than by the activity.
        SampleFragmentPagerAdapter pagerAdapter = new SampleFragmentPagerAdapter(getChildFragmentManager(), getContext());

        ViewPager viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(this);
        mTabLayout = view.findViewById(R.id.sliding_tabs);
        // setupWithViewPager creates one tab per adapter page, so custom views can only be
        // attached after this call. The loop then replaces each tab's default look with the view
        // built by getTabView.
        mTabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
        }
        if (getActivity() != null)
            ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle(R.string.comm_communications);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart means sticky events posted while the fragment was stopped are
        // delivered as soon as it starts again. Unregistering in onStop keeps a stopped fragment
        // from receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode =  ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event)
    {
        // The check here and the mark at the end both use this class on the event itself, so
        // handling is gated per class. The mark is set after either branch, and also for event
        // types this method does not handle.
        if(event.shouldClassBeUpdated(getClass())) {
            if (event instanceof CreateNewsEvent) {
                CommunicationData data = ((CreateNewsEvent) event).getCommunicationData();
                // Any communication data that is not NewsData is cast to MaintenancesData, so only
                // these two data types are expected in these events.
                if (data instanceof NewsData)
                    onNewsCreate((NewsData) data);
                else onMaintenanceCreate((MaintenancesData) data);
            } else if (event instanceof ModifyNewsEvent) {
                CommunicationData data = ((ModifyNewsEvent) event).getCommunicationData();
                if (data instanceof NewsData)
                    onNewsUpdate((NewsData) data);
                else onMaintenanceUpdate((MaintenancesData) data);
            }
            event.setClassAsUpdated(getClass());
        }
    }

    /**
     * Recolours both the title and the icon of a tab's custom view. The tab must already carry a
     * view from getTabView, and index picks the icon from mImageResId, so it has to match the
     * tab's page.
     */
    private void setColorView(int colorRes, TabLayout.Tab tab, int index) {
        ((TextView) tab.getCustomView().findViewById(R.id.textView)).setTextColor(mPhotoUtils.getColorFromResource(colorRes));
        ((ImageView) tab.getCustomView().findViewById(R.id.imgView)).setImageDrawable(mPhotoUtils.colorizeResImage(mImageResId[index], true, colorRes));
    }

    @Override
    public void onPageSelected(int pos) {
        // Resets the previously selected tab before highlighting the new one. For example, moving
        // from page 0 to page 2 turns tab 0 back to the primary text colour, turns tab 2 white and
        // stores 2 for the next change.
        TabLayout.Tab tab = mTabLayout.getTabAt(mPrevSelectedTabPosition);
        setColorView(R.color.base_primary_text, tab, mPrevSelectedTabPosition);
        tab = mTabLayout.getTabAt(pos);
        setColorView(R.color.white, tab, pos);
        mPrevSelectedTabPosition = pos;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Inserts the new maintenance first, then sends a layout update event so views showing
     * maintenances reload with it.
     */
    public void onMaintenanceCreate(MaintenancesData data) {
        MaintenancesDataBuilder.getInstance().insertMaintenance(data);
        EventBusManager.sendLayoutUpdateEvent();
    }

    /**
     * Writes the modified maintenance's entity back through the registrator, then requests a
     * layout update.
     */
    public void onMaintenanceUpdate(MaintenancesData data) {
        MaintenanceEntity entity = data.getEntity();
        MaintenancesRegistrator.getInstance().updateEntity(entity);
        EventBusManager.sendLayoutUpdateEvent();
    }

    /**
     * Inserts the new news item, then requests a layout update so news lists reload.
     */
    public void onNewsCreate(NewsData data) {
        NewsDataBuilder.getInstance().insertNews(data);
        EventBusManager.sendLayoutUpdateEvent();
    }

    /**
     * Writes the modified news entity back through the registrator, then requests a layout update.
     */
    public void onNewsUpdate(NewsData data) {
        NewsEntity entity = data.getEntity();
        NewsRegistrator.getInstance().updateEntity(entity);
        EventBusManager.sendLayoutUpdateEvent();
    }

    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must match the length of mImageResId and of the icon and title arrays in getTabView,
         * since all of them are indexed by page position.
         */
        final int PAGE_COUNT = 3;
        private Context context;

        SampleFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 fall through and return null; getCount keeps the pager from
            // asking for them.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = NewsFrag.newInstance();
                    break;
                case 1:
                    fragment = MaintenancesFrag.newInstance();
                    break;
                case 2:
                    fragment = DocumentsFrag.newInstance();
                    break;
            }
            return fragment;
        }

        View getTabView(int position) {
            int[] imgIcon = {R.drawable.comm_ic_textsms_news,
                    R.drawable.comm_ic_chat_maintenance,
                    R.drawable.comm_ic_attach_file_documents};
            int[] imgTitles = {R.string.comm_tab_news,
                    R.string.comm_tab_maintenances,
                    R.string.comm_tab_documents};

            View v = LayoutInflater.from(context).inflate(R.layout.comm_custom_tab, null);
            TextView textView = v.findViewById(R.id.textView);
            textView.setText(getResources().getString(imgTitles[position]));
            // Reads the shared selection index, so a tab built while the view is created starts
            // white if it is the one currently marked selected, for example tab 0 on first
            // creation.
            int colorRes = (position == mPrevSelectedTabPosition) ? R.color.white : R.color.base_primary_text;
            textView.setTextColor(mPhotoUtils.getColorFromResource(colorRes));
            ImageView imgView = v.findViewById(R.id.imgView);
            imgView.setImageDrawable(mPhotoUtils.colorizeResImage(imgIcon[position], true, colorRes));
            return v;
        }
    }
}
