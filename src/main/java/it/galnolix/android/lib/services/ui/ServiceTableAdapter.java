/*
 * Adapts the service table view models to the TableView library. Column headers and row headers
 * are plain strings, and cells are ServiceCellVm. Each holder kind inflates its own layout and
 * binds text into it, and cell holders also color their background by completion. Row and column
 * headers share HeaderViewHolder, so both header layouts must contain a view with id header_text.
 */
package it.galnolix.android.lib.services.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import it.galnolix.android.lib.services.R;
import it.galnolix.android.lib.services.vm.ServiceCellVm;

public class ServiceTableAdapter extends AbstractTableAdapter<String, String, ServiceCellVm> {

    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_cell_layout, parent, false);
        return new CellViewHolder(layout);
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, ServiceCellVm cellItemModel, int columnPosition, int rowPosition) {
        // The cast relies on onCreateCellViewHolder creating only CellViewHolder instances; any
        // other holder type here would throw ClassCastException.
        CellViewHolder cellViewHolder = (CellViewHolder) holder;
        cellViewHolder.bind(cellItemModel);
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_column_header, parent, false);
        return new HeaderViewHolder(layout);
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, String columnHeaderItemModel, int columnPosition) {
        HeaderViewHolder header = (HeaderViewHolder)holder;
        header.bind(columnHeaderItemModel);
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_row_header, parent, false);
        // Row headers reuse HeaderViewHolder with a different layout, so service_row_header must
        // also contain header_text or bind would fail on a null view.
        return new HeaderViewHolder(layout);

    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, String rowHeaderItemModel, int rowPosition) {
        HeaderViewHolder header = (HeaderViewHolder)holder;
        header.bind(rowHeaderItemModel);
    }

    @Override
    public View onCreateCornerView(ViewGroup parent) {
        // An empty view fills the top-left corner where the header row and header column meet.
        return new View(parent.getContext());
    }

    public static class HeaderViewHolder extends AbstractViewHolder{
        private TextView text;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so each later bind only sets text.
            text = itemView.findViewById(R.id.header_text);
        }

        public void bind(String header){
            text.setText(header);
        }
    }

    public static class CellViewHolder extends AbstractViewHolder{
        private TextView text;

        public CellViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.service_cell_layout_text);
        }

        public void bind(ServiceCellVm cellVm){
            // Text is blank for a cell with no services, otherwise the count. The background comes
            // from the completion rate computed in ServiceCellVm.
            text.setText(cellVm.getFormattedCount());
            text.setBackgroundColor(cellVm.getCellColor());
        }
    }
}
