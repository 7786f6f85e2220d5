/*
 * Adds fades to group expand and collapse. Expanding marks the group on the adapter for
 * ANIMATION_DURATION ms, and during that time the adapter's final getChildView fades in each child
 * row it builds for the marked group. Collapsing fades the group's visible child rows out and only
 * collapses the group after the same delay.
 */
package it.galnolix.android.lib.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can expand with the children fading in and collapse with them
 * fading out. Its adapter extends AnimatedExpandableListAdapter and builds the children in
 * getRealChildView/getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Milliseconds, shared by the fades and by the delays that end them, so a collapse starts as
     * its fade ends.
     */
    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter mAdapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Other adapters are accepted but leave this null, and then the animated methods just
        // expand or collapse.
        mAdapter = adapter instanceof AnimatedExpandableListAdapter ? (AnimatedExpandableListAdapter) adapter : null;
    }

    /**
     * Expands the group; its children fade in as they are laid out.
     */
    public boolean expandGroupWithAnimation(final int groupPos) {
        if (mAdapter != null) {
            // Set before expandGroup so the child views built during the expansion see it; the
            // posted reset closes the fade-in window.
            mAdapter.mAnimatedGroup = groupPos;
            postDelayed(() -> mAdapter.mAnimatedGroup = -1, ANIMATION_DURATION);
        }
        // The result is expandGroup's, whether or not a fade was set up.
        return expandGroup(groupPos);
    }

    /**
     * Fades out the group's visible children, then collapses it.
     */
    public boolean collapseGroupWithAnimation(final int groupPos) {
        boolean animated = false;
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            // Child i of the view group sits at flat list position first + i, because getChildAt
            // counts from the first visible row.
            long packed = getExpandableListPosition(first + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPos) {
                getChildAt(i).animate().alpha(0f).setDuration(ANIMATION_DURATION);
                animated = true;
            }
        }
        // With no visible child of the group there is nothing to wait for.
        if (!animated) {
            return collapseGroup(groupPos);
        }
        postDelayed(() -> collapseGroup(groupPos), ANIMATION_DURATION);
        // Reports true at once, while the actual collapse happens after the delay.
        return true;
    }

    /**
     * Adapter base: children come from getRealChildView/getRealChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * -1 means no group is expanding with a fade; the list view writes it, and getChildView
         * reads it.
         */
        private int mAnimatedGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // Recycled rows may still be faded out by a collapse.
            view.animate().cancel();
            if (groupPosition == mAnimatedGroup) {
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(ANIMATION_DURATION);
            } else {
                // Rows of other groups are put back to full opacity, whatever a recycled view
                // carried.
                view.setAlpha(1f);
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            // Final, like getChildView, so subclasses give the count only through
            // getRealChildrenCount.
            return getRealChildrenCount(groupPosition);
        }
    }
}
