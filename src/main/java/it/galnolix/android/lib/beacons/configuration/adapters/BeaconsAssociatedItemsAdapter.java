/*
 * Feeds a list widget with associated items and highlights one chosen row. setData copies the
 * given items into an internal list, selectItem records the item at a position, and getView paints
 * a row light blue when its key equals the recorded item's key. The selection is held as an item
 * rather than a position, so it survives setData and clear. getSelectedItem therefore checks it
 * against the current data before returning it.
 */
package it.galnolix.android.lib.beacons.configuration.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.galnolix.android.lib.beacons.R;
import it.galnolix.android.lib.beacons.configuration.ItemNotAvailableException;
import it.galnolix.android.lib.beacons.configuration.beans.BeaconAssociatedItem;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

public class BeaconsAssociatedItemsAdapter extends BaseAdapter {

    private Context mContext;
    private List<BeaconAssociatedItem> mDataset = new ArrayList<>();
    private BeaconAssociatedItem mSelectedItem = null;

    public BeaconsAssociatedItemsAdapter(Context context)
    {
        mContext = context;
    }

    @Override
    public int getCount()
    {
        return mDataset.size();
    }

    @Override
    public BeaconAssociatedItem getItem(int position)
    {
        return mDataset.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        BeaconAssociatedItem beaconAssociatedItem = mDataset.get(position);
        // A recycled row is reused as it is; its label and background are always set again below,
        // so no content from an earlier row remains.
        if(view == null)
            view = LayoutInflater.from(mContext).inflate(R.layout.beacon_ass_item_row, parent, false);

        ((TextView)view.findViewById(R.id.first_line)).setText(beaconAssociatedItem.getLabel());
        int colorId = R.color.white;
        if(mSelectedItem != null && beaconAssociatedItem.getKey().equals(mSelectedItem.getKey())) {
            colorId = R.color.beacons_light_blue;
        }
        view.setBackgroundColor(PhotoUtils.getInstance(mContext.getApplicationContext()).getColorFromResource(colorId));

        return view;
    }

    public void selectItem(int position) {
        // -1 clears the selection; any other position must be within the current data, or getItem
        // fails.
        if(position == -1)
            mSelectedItem = null;
        else
            mSelectedItem = getItem(position);
        notifyDataSetChanged();
    }

    public void setData(List<BeaconAssociatedItem> dataset) {

        // We won't change the original list
        mDataset.clear();
        mDataset.addAll(dataset);
        notifyDataSetChanged();
    }

    /**
     * Throws when nothing is selected, or when the selected key no longer appears in the data,
     * e.g. after setData replaced the list with one lacking that key.
     */
    public BeaconAssociatedItem getSelectedItem() throws ItemNotAvailableException{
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

        for(BeaconAssociatedItem beaconAssociatedItem : mDataset) {
            if(beaconAssociatedItem.getKey().equals(mSelectedItem.getKey())) {
                return true;
            }
        }
        return false;
    }
}
