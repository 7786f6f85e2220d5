/*
 * Shows filter choices in a spinner, using one row layout for both the closed spinner and its
 * drop-down list. getView and getDropDownView both hand the item at the position to
 * setSpinnerText. That method reuses a recycled row when one is given and fills its title and
 * icon.
 */
package it.galnolix.android.lib.beacons.configuration.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.galnolix.android.lib.beacons.R;
import it.galnolix.android.lib.beacons.configuration.beans.BeaconFilterObject;

import java.util.ArrayList;

public class BeaconsFilterAdapter extends ArrayAdapter<BeaconFilterObject> {

    public BeaconsFilterAdapter(Context context, int resource, ArrayList<BeaconFilterObject> filters) {
        // A null list is replaced by an empty one, so the adapter always starts with a list to
        // hold items.
        super(context, resource, filters == null ? new ArrayList<BeaconFilterObject>(0) : filters);
    }

    public BeaconsFilterAdapter(Context context, int resource) {
        this(context, resource, new ArrayList<BeaconFilterObject>(0));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setSpinnerText(convertView, parent, getItem(position));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return setSpinnerText(convertView, parent, getItem(position));
    }

    /**
     * Inflates a row only when no recycled view is passed in, and returns the filled view as the
     * row to show.
     */
    private View setSpinnerText(View view, ViewGroup parent, BeaconFilterObject filter) {

        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.beacon_filter_row, parent, false);

        // A null label or icon clears the matching view, so a recycled view
        // does not keep content from a previous row.
        if(filter.getLabel() != null)
            ((TextView)view.findViewById(R.id.title)).setText(filter.getLabel());
        else
            ((TextView)view.findViewById(R.id.title)).setText("");
        if(filter.getIcon() != null)
            ((ImageView)view.findViewById(R.id.icon)).setImageDrawable(filter.getIcon());
        else
            ((ImageView)view.findViewById(R.id.icon)).setImageDrawable(null);

        return view;
    }
}
