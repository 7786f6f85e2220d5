/*
 * Two-page pager for a guest screen, where page 0 is the services fragment and page 1 is the diary
 * fragment. Each tab gets a custom view with an icon and a title, both colored white for the
 * selected page and with the primary text color otherwise. Subclasses can swap the title and icon
 * arrays and can adjust tabs and views through the empty hooks customizeTab and customizeView.
 * Changing the selected page also posts an event that names the diary subfragment, or -1 for any
 * other page.
 */
package it.galnolix.android.lib.cart.application.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import it.galnolix.android.lib.base.application.adapters.BaseGuestPagerAdapter;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.activities.CartHomeActivity;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.application.fragments.GuestDiaryFragment;
import it.galnolix.android.lib.cart.application.fragments.GuestServicesFragment;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

public abstract class GuestContainerPagerAdapter extends BaseGuestPagerAdapter {

    protected Context context;

    @Override
    public int getCount() {
        // Fixed at two, so getItem, getTabTitles and getImageResIds must all cover positions 0 and
        // 1, or updateTabView indexes past the end of its arrays.
        return 2;
    }

    // page indexes
    public static final int PAGE_SERVICES = 0;
    public static final int PAGE_DIARY = 1;

    public GuestContainerPagerAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        context = ctx;
	}

    protected int[] getTabTitles() {
        return new int[] {
                R.string.service_title,
                R.string.diary_title,
        };
    }

    protected int[] getImageResIds() {
        return new int[] {
                R.drawable.cart_ic_local_offer_services,
                R.drawable.cart_ic_content_paste,
        };
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than the two page constants fall through and return null.
        Fragment fragment = null;
        switch (position) {
            case PAGE_SERVICES:
                fragment = GuestServicesFragment.newInstance();
                break;
            case PAGE_DIARY:
                fragment = GuestDiaryFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public View getTabView(int position) {
        // Inflated without a parent; updateTabView fills in its text, colors and icon.
        View v = LayoutInflater.from(context).inflate(R.layout.cart_custom_tab, null);
        updateTabView(v, position);
        return v;
    }

    @Override
    public void updateTabViews(TabLayout tabLayout) {
        // Re-colors tabs that already exist, so after a selection change the new page turns white
        // and the old one returns to the primary color.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // customizeTab is called before the null check, so overrides may receive a null tab.
            customizeTab(tab);
            if (tab != null) {
                View view = tab.getCustomView();
                if (view != null) {
                    updateTabView(view, i);
                }
            }
        }
    }

    protected void updateTabView(View v, int position) {
        PhotoUtils phUtils = PhotoUtils.getInstance(context);

        int[] titles = getTabTitles();
        int[] imageResId = getImageResIds();

        TextView tv = v.findViewById(R.id.textView);
        tv.setText(context.getResources().getString(titles[position]));
        // With page 1 selected, the diary tab is white and the services tab uses the primary text
        // color.
        int resColor = position == mCurrentSelectedPage ? R.color.white : R.color.base_primary_text;
        tv.setTextColor(phUtils.getColorFromResource(resColor));
        ImageView iv = v.findViewById(R.id.imgView);
        // The icon is tinted with the same color resource as the title, so both change together.
        Drawable drawable = phUtils.colorizeResMutateImage(imageResId[position], true, resColor);
        iv.setImageDrawable(drawable);
        // The hook runs last, so overrides see the final text, colors and icon and can replace
        // them.
        customizeView(iv, tv, position);
    }
    protected void customizeTab(TabLayout.Tab tab) {

    }

    protected void customizeView(ImageView iv, TextView tv, int position) {

    }

    @Override
    public void setCurrentSelectedPage(int currentSelectedPage) {
        // The base state is updated before the event goes out.
        super.setCurrentSelectedPage(currentSelectedPage);
        EventBusManager.sendCurrentSubfragChangedEvent(currentSelectedPage == PAGE_DIARY ? CartHomeActivity.FRAG_DIARY : -1);
    }
 }
