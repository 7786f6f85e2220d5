/*
 * Keeps the scales list's sort column and direction in step with three clickable header labels and
 * their arrow indicators, and forwards each change to the fragment supplied by the subclass.
 * initSortActivity must run on the header first, because onClick uses the indicator fields it
 * sets. Each click hides all the arrows and updates the state through updateSortStatus, which
 * shows only the chosen column's arrow. The new order is then passed to onSortOrderChanged.
 */
package it.galnolix.android.osscart.ossscales;

import android.view.View;
import android.widget.ImageView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.BaseActivity;
import it.galnolix.android.osscart.provider.OssDatabase.ScaleTypes.ScaleSortOrder;

/**
 * ScalesSortActivity.java
 *
 * This base activity handles the sort order indicators of the scales list
 * for the activities created by subclasses.
 */
public abstract class ScalesSortActivity extends BaseActivity implements View.OnClickListener {

    // Sort order indicators
    protected ImageView mSortGuestImageView;
    protected ImageView mSortSinceImageView;
    protected ImageView mSortResultImageView;

    /** ScaleSortOrder field to be sorted by */
    protected ScaleSortOrder mSortOrder;

    /** True if ScaleSortOrder is ascending, false otherwise */
    protected boolean mIsSortOrderAsc;

    @Override
    public void onClick(View v) {
        // All the arrows are hidden first, so only the one that updateSortStatus shows stays
        // visible.
        mSortGuestImageView.setVisibility(View.INVISIBLE);
        mSortSinceImageView.setVisibility(View.INVISIBLE);
        mSortResultImageView.setVisibility(View.INVISIBLE);

        switch (v.getId()) {
            case R.id.id_guest_name:
            case R.id.id_sort_guest_name: {
                updateSortStatus(ScaleSortOrder.GUEST_NAME, mSortGuestImageView);
                break;
            }

            case R.id.id_scale_since:
            case R.id.id_sort_scale_since: {
                updateSortStatus(ScaleSortOrder.SCALE_SINCE, mSortSinceImageView);
                break;
            }

            case R.id.id_scale_result:
            case R.id.id_sort_scale_result: {
                updateSortStatus(ScaleSortOrder.SCALE_RESULT, mSortResultImageView);
                break;
            }
        }

        // When the subclass returns null, the new order is kept here but no fragment is told.
        ScaleTypeScalesFrag fragment = getScalesFragment();
        if (fragment != null) {
            fragment.onSortOrderChanged(mSortOrder, mIsSortOrderAsc);
        }
    }

    public void initSortActivity(View header) {
        // Sort order buttons clicks handler
        header.findViewById(R.id.id_guest_name).setOnClickListener(this);
        header.findViewById(R.id.id_scale_since).setOnClickListener(this);
        header.findViewById(R.id.id_scale_result).setOnClickListener(this);

        // Sort order buttons state indicators
        mSortGuestImageView = header.findViewById(R.id.id_sort_guest_name);
        mSortSinceImageView = header.findViewById(R.id.id_sort_scale_since);
        mSortResultImageView = header.findViewById(R.id.id_sort_scale_result);

        mSortGuestImageView.setOnClickListener(this);
        mSortSinceImageView.setOnClickListener(this);
        mSortResultImageView.setOnClickListener(this);

        // The starting state is guest name ascending, which matches the arrow shown below.
        mIsSortOrderAsc = true;
        mSortOrder = ScaleSortOrder.GUEST_NAME;

        mSortGuestImageView.setImageResource(R.drawable.ic_ui_order_asc);
        mSortGuestImageView.setVisibility(View.VISIBLE);
    }

    private void updateSortStatus(final ScaleSortOrder order, final ImageView indicator) {
        // Update scale list sort order
        if (mSortOrder != order) {
            mSortOrder = order;
            // A newly chosen column starts ascending, except the since column, which starts
            // descending. Clicking the current column flips its direction. For example, from guest
            // name ascending, tapping since gives since descending, and tapping it again gives
            // since ascending.
            mIsSortOrderAsc = (mSortOrder != ScaleSortOrder.SCALE_SINCE);
        } else {
            mIsSortOrderAsc = !mIsSortOrderAsc;
        }

        // Update sort order indicator
        indicator.setImageResource(mIsSortOrderAsc ? R.drawable.ic_ui_order_asc : R.drawable.ic_ui_order_desc);
        indicator.setVisibility(View.VISIBLE);
    }

    protected abstract ScaleTypeScalesFrag getScalesFragment();

}
