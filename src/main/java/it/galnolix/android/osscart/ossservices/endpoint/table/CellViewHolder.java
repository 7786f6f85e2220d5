/*
 * Holds the cell_text TextView of one table cell, which TableAdapter fills with a service count
 * and a background color.
 */
package it.galnolix.android.osscart.ossservices.endpoint.table;

import android.view.View;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import it.galnolix.android.osscart.R;

public class CellViewHolder extends AbstractViewHolder
{
    public TextView text;

    public CellViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.cell_text);
    }
}
