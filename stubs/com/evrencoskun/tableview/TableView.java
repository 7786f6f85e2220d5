/*
 * Stand-in for com.evrencoskun.tableview.TableView (the TableView library is not served by Maven
 * Central). Only what the app calls: setAdapter and setTableViewListener. It lays the adapter's
 * corner view, column headers, row headers and cells out as one table that scrolls both ways, and
 * reports taps, double taps and long presses on them to the listener.
 */
package com.evrencoskun.tableview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.listener.ITableViewListener;

import java.util.List;

public class TableView extends FrameLayout {

    private final TableLayout mTable;
    private AbstractTableAdapter<?, ?, ?> mAdapter;
    private ITableViewListener mListener;
    private View mLastTapped;
    private long mLastTapTime;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTable = new TableLayout(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(mTable);
        // Column and row headers sit in the same scrolled table as the cells, so they scroll out
        // of sight with them, unlike the library, whose headers stay fixed while its cells scroll.
        ScrollView vertical = new ScrollView(context);
        vertical.addView(horizontal);
        addView(vertical, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(AbstractTableAdapter<?, ?, ?> adapter) {
        if (mAdapter != null) mAdapter.setTableView(null);
        mAdapter = adapter;
        if (adapter != null) adapter.setTableView(this);
        refresh();
    }

    public void setTableViewListener(ITableViewListener listener) {
        mListener = listener;
    }

    /** Rebuilds the whole table from the adapter's current items. */
    public void refresh() {
        // Every header and cell view is built anew on each refresh and none is recycled, unlike
        // the library's RecyclerView-based table, which creates holders only for the items on
        // screen.
        mTable.removeAllViews();
        if (mAdapter != null) build(mAdapter);
    }

    private <CH, RH, C> void build(AbstractTableAdapter<CH, RH, C> adapter) {
        List<CH> columns = adapter.getColumnHeaderItems();
        List<RH> rows = adapter.getRowHeaderItems();
        List<List<C>> cells = adapter.getCellItems();

        TableRow header = new TableRow(getContext());
        header.addView(adapter.onCreateCornerView(header));
        for (int c = 0; c < columns.size(); c++) {
            AbstractViewHolder holder = adapter.onCreateColumnHeaderViewHolder(header, adapter.getColumnHeaderItemViewType(c));
            adapter.onBindColumnHeaderViewHolder(holder, columns.get(c), c);
            header.addView(holder.itemView);
            listen(holder, -1, c);
        }
        mTable.addView(header);

        for (int r = 0; r < rows.size(); r++) {
            TableRow row = new TableRow(getContext());
            AbstractViewHolder rowHolder = adapter.onCreateRowHeaderViewHolder(row, adapter.getRowHeaderItemViewType(r));
            adapter.onBindRowHeaderViewHolder(rowHolder, rows.get(r), r);
            row.addView(rowHolder.itemView);
            listen(rowHolder, r, -1);
            List<C> rowCells = r < cells.size() ? cells.get(r) : null;
            for (int c = 0; rowCells != null && c < rowCells.size(); c++) {
                AbstractViewHolder cell = adapter.onCreateCellViewHolder(row, adapter.getCellItemViewType(c));
                adapter.onBindCellViewHolder(cell, rowCells.get(c), c, r);
                row.addView(cell.itemView);
                listen(cell, r, c);
            }
            mTable.addView(row);
        }
    }

    /** row -1 is a column header, column -1 a row header, anything else a cell. */
    private void listen(final AbstractViewHolder holder, final int row, final int column) {
        holder.itemView.setOnClickListener(v -> {
            if (mListener == null) return;
            long now = SystemClock.uptimeMillis();
            boolean doubleTap = v == mLastTapped && now - mLastTapTime <= ViewConfiguration.getDoubleTapTimeout();
            mLastTapped = doubleTap ? null : v;
            mLastTapTime = now;
            if (row < 0) {
                if (doubleTap) mListener.onColumnHeaderDoubleClicked(holder, column);
                else mListener.onColumnHeaderClicked(holder, column);
            } else if (column < 0) {
                if (doubleTap) mListener.onRowHeaderDoubleClicked(holder, row);
                else mListener.onRowHeaderClicked(holder, row);
            } else {
                if (doubleTap) mListener.onCellDoubleClicked(holder, column, row);
                else mListener.onCellClicked(holder, column, row);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mListener == null) return false;
            if (row < 0) mListener.onColumnHeaderLongPressed(holder, column);
            else if (column < 0) mListener.onRowHeaderLongPressed(holder, row);
            else mListener.onCellLongPressed(holder, column, row);
            return true;
        });
    }
}
