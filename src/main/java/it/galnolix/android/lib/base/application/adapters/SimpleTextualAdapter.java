/*
 * Shows a list of strings as rows, each a text view inflated from a shared row layout, with row
 * backgrounds alternating between two colors by position.
 */
package it.galnolix.android.lib.base.application.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.util.ArrayList;

public class SimpleTextualAdapter extends ArrayAdapter<String> {

    public SimpleTextualAdapter(Context context, int resource, ArrayList<String> items) {
        // A null list is replaced by an empty one, so the adapter starts with zero rows instead of
        // wrapping null.
        super(context, resource, items == null ? new ArrayList<String>(0) : items);

    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        // Get entity for the position
        String str = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.base_simple_row_text, parent, false);
        }

        TextView textView = rowView.findViewById(R.id.textView);

        textView.setText(str);

        // Even positions get the alternate grey and odd ones white, e.g. position 0 grey, 1 white,
        // 2 grey; the color is set on every call because a recycled row would otherwise keep the
        // color of the row it last showed.
        rowView.setBackgroundColor(PhotoUtils.getInstance(BaseApplication.getInstance()).getColorFromResource((position % 2 == 0) ? R.color.base_alternate_grey : R.color.white));

        return rowView;
    }
}
