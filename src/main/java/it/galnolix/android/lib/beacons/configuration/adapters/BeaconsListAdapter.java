/*
 * Feeds a list of beacon cards and highlights one selected beacon. setData copies the given items
 * into an internal list, and selectItem remembers the item at a position. getView builds each card
 * and colours it light blue when its beacon's MAC address equals the remembered one's. Because the
 * selection is held as an item, it outlives setData and clear, and getSelectedItem checks it
 * against the current data by MAC address before returning it.
 */
package it.galnolix.android.lib.beacons.configuration.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.galnolix.android.lib.beacons.R;
import it.galnolix.android.lib.beacons.configuration.ItemNotAvailableException;
import it.galnolix.android.lib.beacons.configuration.beans.BeaconItem;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

public class BeaconsListAdapter extends BaseAdapter {

    private Context mContext;
    private List<BeaconItem> mDataset = new ArrayList<>();
    private BeaconItem mSelectedItem = null;

    public BeaconsListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataset.size();
    }

    @Override
    public BeaconItem getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        BeaconItem beaconItem = mDataset.get(position);
        // A new card is inflated on every call, ignoring the recycled view. With no parent given,
        // the inflated root gets no layout params, so a fixed card size from dimension resources
        // is set next.
        view = LayoutInflater.from(mContext).inflate(R.layout.beacon_card_view, null);
        view.setLayoutParams(new AbsListView.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.user_card_width),
                mContext.getResources().getDimensionPixelSize(R.dimen.user_card_height)));

        ((TextView)view.findViewById(R.id.primary_info)).setText(beaconItem.getPrimaryLabel());
        ((TextView)view.findViewById(R.id.secondary_info)).setText(beaconItem.getSecondaryLabel());
        ((ImageView)view.findViewById(R.id.beacon_image)).setImageDrawable(beaconItem.getBeaconImage());

        int colorId = R.color.white;
        // Matching by MAC address rather than by object identity keeps the highlight when setData
        // supplies new item objects for the same beacons.
        if(mSelectedItem != null && beaconItem.getBeaconObject().getMacAddress().equals(mSelectedItem.getBeaconObject().getMacAddress())) {
            colorId = R.color.beacons_light_blue;
        }
        view.setBackgroundColor(PhotoUtils.getInstance(mContext.getApplicationContext()).getColorFromResource(colorId));

        return view;
    }

    public void selectItem(int position) {
        if(position == -1)
            mSelectedItem = null;
        else
            mSelectedItem = getItem(position);
        notifyDataSetChanged();
    }

    public void setData(List<BeaconItem> dataset) {

        // We won't change the original list
        mDataset.clear();
        mDataset.addAll(dataset);
        notifyDataSetChanged();
    }

    /**
     * Throws when nothing is selected, or when no item in the current data has the selected
     * beacon's MAC address.
     */
    public BeaconItem getSelectedItem() throws ItemNotAvailableException{
        if(!isSelectedItemVisible())
            throw new ItemNotAvailableException();
        return mSelectedItem;
    }

    public void clear() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    private boolean isSelectedItemVisible() {

        if(mSelectedItem == null)
            return false;

        for(BeaconItem beaconItem : mDataset) {
            if(beaconItem.getBeaconObject().getMacAddress().equals(mSelectedItem.getBeaconObject().getMacAddress())) {
                return true;
            }
        }
        return false;
    }
}
