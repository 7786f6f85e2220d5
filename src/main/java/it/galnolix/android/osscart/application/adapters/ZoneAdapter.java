/*
 * Feeds ZoneData items to a spinner. getFilledView reuses the convert view or inflates
 * row_spinner_zones, paints the id_zone_color swatch from the zone's color string and writes its
 * description. getView shows just that row, while getDropDownView adds the zone type to the same
 * row for the open list. mZonesData is the list passed to ArrayAdapter, so setData refills it in
 * place and notifies the view.
 */
package it.galnolix.android.osscart.application.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.model.data.ZoneData;

import java.util.ArrayList;
import java.util.List;

public class ZoneAdapter extends ArrayAdapter {

    private List<ZoneData> mZonesData;

    public ZoneAdapter(Context context, int resource, ArrayList<ZoneData> zonesData) {
        // If List<ZoneData> is null will be an empty list
        super(context, resource, zonesData = (zonesData != null ? zonesData : new ArrayList<ZoneData>(0)));
        mZonesData = zonesData;
    }

    public ZoneAdapter(Context context, int resource) {
        this(context, resource, new ArrayList<ZoneData>(0));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getFilledView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The dropdown row is the same filled row plus the zone type text; getView never sets
        // id_zone_type.
        View view = getFilledView(position, convertView, parent);

        ZoneData data = (ZoneData) this.getItem(position);

        ((TextView) view.findViewById(R.id.id_zone_type)).setText(data.getType());
        return view;
    }

    private View getFilledView(int position, View convertView, ViewGroup parent) {
        View retval = convertView;
        ZoneData data;

        if (retval == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            retval = inflater.inflate(R.layout.row_spinner_zones, parent, false);
        }

        // A null color gives 0, which Color treats as fully transparent. A string Color.parseColor
        // cannot read throws IllegalArgumentException.
        data = (ZoneData) this.getItem(position);

        ((TextView) retval.findViewById(R.id.id_zone_color))
                .setBackgroundColor(data.getColor() != null ? Color.parseColor(data.getColor()) : 0);
        ((TextView) retval.findViewById(R.id.id_zone_descr)).setText(data.getDescr());

        return retval;

    }

    public void setData(List<ZoneData> data) {
        mZonesData.clear();
        mZonesData.addAll(data);
        notifyDataSetChanged();
    }
}
