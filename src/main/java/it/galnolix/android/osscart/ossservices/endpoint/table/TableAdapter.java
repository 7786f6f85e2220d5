/*
 * Adapts a grid of Cell items with String row and column headers for the TableView library. Each
 * cell shows how many services it holds. Its background color comes from the share of those
 * services whose status is in doneStatuses, blended from red through orange to green. Headers use
 * HeaderViewHolder and only show their string, and every item kind uses the single view type 0.
 */
package it.galnolix.android.osscart.ossservices.endpoint.table;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ServiceInfo;
import it.galnolix.android.osscart.provider.OssDatabase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TableAdapter extends AbstractTableAdapter<String, String, Cell>
{
    /**
     * Statuses counted as done when coloring; only STATUS_DONE is added.
     */
    private static final Set<Integer> doneStatuses = new HashSet<>();

    static {
        doneStatuses.add(OssDatabase.Services.STATUS_DONE);
    }

    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View layout = layoutInflater.inflate(R.layout.service_table_cell_layout, parent, false);

        // Return a new holder instance
        return new CellViewHolder(layout);
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Cell cellItemModel, int column, int row) {
        CellViewHolder cellHolder = (CellViewHolder)holder;
        // An empty cell shows an empty string rather than 0.
        String cellValue = cellItemModel.getServices().size() != 0 ? "" + cellItemModel.getServices().size() : "";
        cellHolder.text.setText(cellValue);
        int bgColor = getEvaluatedCellColor(cellHolder.text.getResources(), cellItemModel);
        cellHolder.text.setBackgroundColor(bgColor);

    }

    private int getEvaluatedCellColor(Resources res, Cell cell) {
        int bgColor;

        // Empty cells return transparent early, which also keeps the later division by size from
        // dividing by zero.
        if (cell.getServices().size() == 0) {
            return res.getColor(R.color.base_transparent);
        }
        List<ServiceInfo> srvs = cell.getServices();
        // stateCount is a float so the ratio below is not cut by integer division; for example, 1
        // of 3 gives 0.333, not 0.
        float stateCount = 0;
        for (ServiceInfo info : srvs) {
            if (doneStatuses.contains(info.mStatus)) {
                stateCount++;
            }
        }
        float percentDone = (stateCount) / srvs.size();
        // The ratio is split into halves, each stretched to 0..1. With 4 services, 1 done gives
        // 0.25, blended halfway (0.5) from red200 to orange; 3 done gives 0.75, halfway from
        // orange to green200; all done gives full green200 and none gives full red200.
        if (percentDone < 0.5) {
            bgColor = ColorUtils.blendARGB(res.getColor(R.color.red200), res.getColor(android.R.color.holo_orange_light), clamp(percentDone * 2));
        } else {
            bgColor = ColorUtils.blendARGB(res.getColor(android.R.color.holo_orange_light), res.getColor(R.color.green200), clamp((percentDone - 0.5f) * 2));
        }

        return bgColor;
    }

    /**
     * Keeps a blend fraction within 0..1.
     */
    private float clamp(float value) {
        return Math.max(Math.min(value, 1.0f), 0.0f);
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View layout = layoutInflater.inflate(R.layout.service_table_horizontal_header_layout, parent, false);

        // Return a new holder instance
        return new HeaderViewHolder(layout);
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, String columnHeaderItemModel, int columnPosition) {
        HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
        headerHolder.text.setText(columnHeaderItemModel);
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View layout = layoutInflater.inflate(R.layout.service_table_vertical_header_layout, parent, false);

        // Return a new holder instance
        return new HeaderViewHolder(layout);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, String rowHeaderItemModel, int rowPosition) {
        HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
        headerHolder.text.setText(rowHeaderItemModel);
    }

    @Override
    public View onCreateCornerView(ViewGroup parent) {
        // The corner view is an empty View with no content.
        return new View(parent.getContext());
    }

    @Override
    public int getCellItemViewType(int position) {
        return 0;
    }

    @Override
    public int getColumnHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int position) {
        return 0;
    }
}
