package it.galnolix.android.osscart.ossservices.endpoint.table;

import android.view.View;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import it.galnolix.android.osscart.R;

/**
 * Holder for both row and column headers, which show a single text.
 */
public class HeaderViewHolder extends AbstractViewHolder
{
    public TextView text;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.header_text);
    }
}
