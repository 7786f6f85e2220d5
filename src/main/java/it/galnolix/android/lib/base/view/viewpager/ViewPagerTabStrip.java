/*
 * Sets a fixed indicator color, a full underline and 0.3 alpha for non-selected titles, then turns
 * the public setters for those into no-ops so later calls cannot change them.
 */
package it.galnolix.android.lib.base.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerTabStrip;

import it.galnolix.android.lib.base.R;

public class ViewPagerTabStrip extends PagerTabStrip {

    public ViewPagerTabStrip(Context context) {
        super(context);
        initPagerTabStrip(context);
    }

    public ViewPagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPagerTabStrip(context);
    }

    private void initPagerTabStrip(Context context) {
        // The super. calls are needed because this class's own overrides ignore every call.
        super.setTabIndicatorColor(ContextCompat.getColor(context, R.color.base_view_pager_strip));
        super.setDrawFullUnderline(true);
        super.setNonPrimaryAlpha(0.3f);
    }

    //Disabilito i metodi che voglio io
    @Override
    public void setTabIndicatorColor(int color) { //Do Nothing...
    }

    /**
     * Resource ids are ignored too, so none of these setters can reach the strip.
     */
    @Override
    public void setTabIndicatorColorResource(int resId) { //Do Nothing...
    }

    @Override
    public void setDrawFullUnderline(boolean drawFull) { //Do Nothing...
    }

    @Override
    public void setNonPrimaryAlpha(float alpha) { //Do Nothing...
    }
}
