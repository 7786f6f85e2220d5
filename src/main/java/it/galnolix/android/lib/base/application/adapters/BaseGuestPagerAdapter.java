package it.galnolix.android.lib.base.application.adapters;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

public abstract class BaseGuestPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds whatever page index was last set; this class never reads it, so subclasses decide what
     * it means.
     */
    protected int mCurrentSelectedPage;

    protected BaseGuestPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * General method to update all tablayout views
     */
    public abstract void updateTabViews(TabLayout tabLayout);

    /**
     * General method to get tabview, to be used overriding default getPageTitle
     */
    public abstract View getTabView(int position);

    /**
     * Only stores the index; nothing is redrawn here.
     */
    public void setCurrentSelectedPage(int currentSelectedPage) {
        mCurrentSelectedPage = currentSelectedPage;
    }
}
