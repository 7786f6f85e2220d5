/*
 * Lists service results with one description per row; setting the selected position redraws the
 * whole list.
 */
package it.galnolix.android.lib.cart.application.adapters;

import android.view.View;
import android.widget.TextView;

import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewBaseAdapter;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.model.data.ServiceResultsData;

import java.util.ArrayList;

public class ServiceResultsAdapter extends RecyclerViewBaseAdapter {

    public ServiceResultsAdapter(int layoutId, ArrayList<ServiceResultsData> data) {
        // A null list becomes an empty one; otherwise the caller's list is used directly.
        mData = data == null ? new ArrayList<ServiceResultsData>(0):data;
        mResLayout= layoutId;
    }

    public ServiceResultsAdapter(int layoutId) {
        this(layoutId, new ArrayList<ServiceResultsData>(0));
    }

    @Override
    public void setSelectedPositionAndNotify(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerViewBaseViewHolder makeViewHolder(View view) {
        return new ServiceResultViewHolder(view);
    }

    public class ServiceResultViewHolder extends RecyclerViewBaseViewHolder {

        TextView descr;

        public ServiceResultViewHolder(View itemView) {
            super(itemView);
            descr = itemView.findViewById(R.id.id_results);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewBaseViewHolder holder, int position) {
        // The base binding runs first and the description is filled afterwards.
        super.onBindViewHolder(holder, position);
        ServiceResultViewHolder mHolder = (ServiceResultViewHolder)holder;
        ServiceResultsData item = (ServiceResultsData) getItem(position);
        mHolder.descr.setText(item.getDescr());
    }
}
