/*
 * Provides an ITableViewListener in which every event except a cell click does nothing, so
 * subclasses only need to implement onCellClicked. Double clicks, long presses and header clicks
 * on rows and columns are all ignored.
 */
package it.galnolix.android.osscart.ossservices.endpoint.table;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.listener.ITableViewListener;

public abstract class TableClickListener implements ITableViewListener
{

    /**
     * Left abstract, this is the only method a subclass must supply; it receives the clicked
     * cell's view holder with its column and row.
     */
    @Override
    public abstract void onCellClicked(@NonNull RecyclerView.ViewHolder cellView, int column, int row);

    @Override
    public void onCellDoubleClicked(@NonNull RecyclerView.ViewHolder cellView, int column, int row) {

    }

    @Override
    public void onCellLongPressed(@NonNull RecyclerView.ViewHolder cellView, int column, int row) {

    }

    @Override
    public void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder columnHeaderView,
            int column) {
        // Do nothing
    }

    @Override
    public void onColumnHeaderDoubleClicked(@NonNull RecyclerView.ViewHolder columnHeaderView, int column) {

    }

    @Override
    public void onColumnHeaderLongPressed(@NonNull RecyclerView.ViewHolder columnHeaderView, int column) {

    }

    @Override
    public void onRowHeaderClicked(@NonNull RecyclerView.ViewHolder rowHeaderView,
            int row) {
        // Do nothing
    }

    @Override
    public void onRowHeaderDoubleClicked(@NonNull RecyclerView.ViewHolder rowHeaderView, int row) {

    }

    @Override
    public void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder rowHeaderView, int row) {

    }
}
