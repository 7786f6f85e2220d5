/*
 * Stand-in for com.evrencoskun.tableview.adapter.AbstractTableAdapter (the TableView library is
 * not served by Maven Central). Holds the column headers, row headers and cells (rows of columns)
 * and has the attached TableView lay them out again whenever setAllItems replaces them.
 */
package com.evrencoskun.tableview.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTableAdapter<CH, RH, C> {

    private List<CH> mColumnHeaderItems = new ArrayList<>();
    private List<RH> mRowHeaderItems = new ArrayList<>();
    private List<List<C>> mCellItems = new ArrayList<>();
    private TableView mTableView;

    public abstract AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(AbstractViewHolder holder, C cellItemModel, int columnPosition, int rowPosition);

    public abstract AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, CH columnHeaderItemModel, int columnPosition);

    public abstract AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, RH rowHeaderItemModel, int rowPosition);

    public abstract View onCreateCornerView(ViewGroup parent);

    public int getCellItemViewType(int column) {
        return 0;
    }

    public int getColumnHeaderItemViewType(int position) {
        return 0;
    }

    public int getRowHeaderItemViewType(int position) {
        return 0;
    }

    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        mColumnHeaderItems = columnHeaderItems != null ? columnHeaderItems : new ArrayList<>();
        mRowHeaderItems = rowHeaderItems != null ? rowHeaderItems : new ArrayList<>();
        mCellItems = cellItems != null ? cellItems : new ArrayList<>();
        // Replacing the items has the attached TableView rebuild every view through refresh,
        // rather than going through RecyclerView adapters as the library does.
        if (mTableView != null) mTableView.refresh();
    }

    public List<CH> getColumnHeaderItems() {
        return mColumnHeaderItems;
    }

    public List<RH> getRowHeaderItems() {
        return mRowHeaderItems;
    }

    public List<List<C>> getCellItems() {
        return mCellItems;
    }

    public void setTableView(TableView tableView) {
        mTableView = tableView;
    }
}
