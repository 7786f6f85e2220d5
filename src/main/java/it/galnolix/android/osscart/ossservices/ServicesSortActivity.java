/*
 * Base activity for the column headers that sort a service list. Each header and its indicator
 * icon share onClick. Clicking the current column flips the direction, while another column starts
 * ascending, and the result goes to the fragment from getServicesFragment. initSortActivity must
 * run on the root view before any click, because it binds the listeners, finds the icons and sets
 * time ascending, the same default ServicesFrag uses. The guest name and bed columns may be absent
 * from the layout, and the bed column is hidden when a community center is configured.
 */
package it.galnolix.android.osscart.ossservices;

import android.view.View;
import android.widget.ImageView;

import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.BaseActivity;
import it.galnolix.android.osscart.provider.OssDatabase;

public abstract class ServicesSortActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Direction and column shown by the header icons and forwarded to the fragment on each click.
     */
    protected boolean mIsSortOrderAsc;
    protected OssDatabase.Services.ServiceSortOrder mSortOrder;

    protected ImageView mSortTimeImageView;
    protected ImageView mSortBedTextImageView;
    protected ImageView mSortDescrImageView;
    protected ImageView mSortUserImageView;
    protected ImageView mSortGuestImageView;

    /**
     * May return null; the header icons are still updated, but no query is triggered.
     */
    protected abstract ServiceEntriesFragmentInterface getServicesFragment();

    /*
     *   event handlers
     */
    @Override
    public void onClick(View v) {
        // set not visible sort indicators
        mSortTimeImageView.setVisibility(View.INVISIBLE);
        // Every indicator is hidden first so that only the clicked column's icon shows after
        // updateSortStatus.
        mSortDescrImageView.setVisibility(View.INVISIBLE);
        mSortUserImageView.setVisibility(View.INVISIBLE);
        if (mSortGuestImageView != null) mSortGuestImageView.setVisibility(View.INVISIBLE);
        if (mSortBedTextImageView != null){
            boolean isCommunityConfigure = OssCartPreferences.getInstance().isCommunityCenterConfigured();
            // With a community center configured, the bed icon is GONE rather than INVISIBLE so
            // the hidden column takes no space.
            mSortBedTextImageView.setVisibility(isCommunityConfigure ? View.GONE: View.INVISIBLE);
        }

        // Header and icon ids map to the same column. An unmatched id leaves the order as it is,
        // and the fragment then skips the reload because nothing changed.
        switch (v.getId()) {
            case R.id.id_service_time:
            case R.id.id_sort_service_time:
                updateSortStatus(OssDatabase.Services.ServiceSortOrder.SERVICE_TIME_EXPECTED, mSortTimeImageView);
                break;

            case R.id.id_service_descr:
            case R.id.id_sort_service_descr:
                updateSortStatus(OssDatabase.Services.ServiceSortOrder.SERVICE_DESCR, mSortDescrImageView);
                break;

            case R.id.id_service_user:
            case R.id.id_sort_service_user:
                updateSortStatus(OssDatabase.Services.ServiceSortOrder.SERVICE_USER, mSortUserImageView);
                break;

            case R.id.id_guest_name:
            case R.id.id_sort_guest_name:
                updateSortStatus(OssDatabase.Services.ServiceSortOrder.GUEST_NAME, mSortGuestImageView);
                break;

            case R.id.id_guest_bed:
            case R.id.id_sort_guest_bed:
                updateSortStatus(OssDatabase.Services.ServiceSortOrder.BED_POSITION, mSortBedTextImageView);
                break;
        }

        // calling the fragment requery method
        ServiceEntriesFragmentInterface servicesFragment = getServicesFragment();
        if (servicesFragment != null) {
            // ServicesFrag reloads only when the column or the direction differs from its own
            // state.
            servicesFragment.onSortOrderChanged(mSortOrder, mIsSortOrderAsc);
        }
    }

    /*
     *   initialization
     */

    public void initSortActivity(View rootView) {

        // The time, description and user headers are used without null checks, so the layout must
        // provide them.
        View columnServicesTimeLayout = rootView.findViewById(R.id.id_service_time);
        columnServicesTimeLayout.setOnClickListener(this);

        View columnServicesDescrLayout = rootView.findViewById(R.id.id_service_descr);
        columnServicesDescrLayout.setOnClickListener(this);

        View columnServicesUserLayout = rootView.findViewById(R.id.id_service_user);
        columnServicesUserLayout.setOnClickListener(this);

        View columnServicesGuestLayout = rootView.findViewById(R.id.id_guest_name);
        if (columnServicesGuestLayout != null)
            columnServicesGuestLayout.setOnClickListener(this);

        View columnServicesGuestBedLayout = rootView.findViewById(R.id.id_guest_bed);
        // The bed icon is looked up before the visibility check so it can be hidden together with
        // its column.
        mSortBedTextImageView = rootView.findViewById(R.id.id_sort_guest_bed);

        if (columnServicesGuestBedLayout != null) {
            boolean isCommunityConfigure = OssCartPreferences.getInstance().isCommunityCenterConfigured();
            // Only without a community center does the bed header get a click listener and become
            // visible.
            if (!isCommunityConfigure) {
                columnServicesGuestBedLayout.setOnClickListener(this);
                columnServicesGuestBedLayout.setVisibility(View.VISIBLE);
            } else {
                if (mSortBedTextImageView != null)
                    mSortBedTextImageView.setVisibility(View.GONE);
                columnServicesGuestBedLayout.setVisibility(View.GONE);
            }
        }

        mSortTimeImageView = rootView.findViewById(R.id.id_sort_service_time);
        mSortGuestImageView = rootView.findViewById(R.id.id_sort_guest_name);
        mSortDescrImageView = rootView.findViewById(R.id.id_sort_service_descr);
        mSortUserImageView = rootView.findViewById(R.id.id_sort_service_user);

        if (mSortBedTextImageView != null)
            mSortBedTextImageView.setOnClickListener(this);

        mSortTimeImageView.setOnClickListener(this);
        mSortDescrImageView.setOnClickListener(this);
        mSortUserImageView.setOnClickListener(this);

        if (mSortGuestImageView != null) {
            mSortGuestImageView.setOnClickListener(this);
        }

        // Starting state is time ascending, with only the time indicator shown.
        mIsSortOrderAsc = true;
        mSortOrder = OssDatabase.Services.ServiceSortOrder.SERVICE_TIME_EXPECTED;
        mSortTimeImageView.setImageResource(R.drawable.ic_ui_order_asc);
        mSortTimeImageView.setVisibility(View.VISIBLE);

    }

    private void updateSortStatus(OssDatabase.Services.ServiceSortOrder sortOrder, ImageView image) {
        // change sort direction if on the same column, else reset sort on the new column
        if (mSortOrder != sortOrder) {
            mSortOrder = sortOrder;
            mIsSortOrderAsc = true;
        } else {
            mIsSortOrderAsc = !mIsSortOrderAsc;
        }
        // update sort images
        image.setImageResource(mIsSortOrderAsc ? R.drawable.ic_ui_order_asc : R.drawable.ic_ui_order_desc);
        image.setVisibility(View.VISIBLE);

    }
}
