/*
 * Drives the table screen for both fragment flavors. It inflates the layout, sets the adapter and
 * click listener on resume, and runs each load through an AsyncVm that pairs a single background
 * thread with the main-thread executor. Loading callbacks switch between spinner, error panel and
 * table, and on success they push headers, row headers and cells into the adapter. A cell click
 * records the selection on the view model, then runs the host's dialog action. onCreateView must
 * run before onResume, which must run before any reload.
 */
package it.galnolix.android.lib.services.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.listener.ITableViewListener;
import com.evrencoskun.tableview.listener.SimpleTableViewListener;

import it.galnolix.android.lib.services.R;
import it.galnolix.android.lib.services.vm.AsyncVm;
import it.galnolix.android.lib.services.vm.ServiceCellVm;
import it.galnolix.android.lib.services.vm.ServiceTableVm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TableFragmentShared {

    private TableView table;
    private ServiceTableAdapter adapter = new ServiceTableAdapter();
    private ServiceTableVm vm;
    private AsyncVm asyncVm;
    private View loading;
    private View error;
    private TextView errorText;
    /**
     * One thread per instance, so loads started by successive reloads run one after another in
     * submission order.
     */
    private Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set in onResume from the host's context; AsyncVm posts every loading callback through it.
     */
    private Executor mainExecutor;

    public TableFragmentShared(Runnable showDialog) {
        this.showDialog = showDialog;
    }

    /**
     * Runs on the main thread. While loading, only the spinner is visible. When loading ends, the
     * view model's error state decides whether the error panel or the filled table is shown.
     */
    private AsyncVm.LoadListener onLoadingChanged = new AsyncVm.LoadListener() {
        @Override
        public void loadingChanged(boolean loading) {
            if (loading) {
                TableFragmentShared.this.loading.setVisibility(View.VISIBLE);
                table.setVisibility(View.GONE);
                error.setVisibility(View.GONE);
            } else {
                TableFragmentShared.this.loading.setVisibility(View.GONE);

                if(vm.hasError()){
                    table.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                    errorText.setText(vm.getErrorString());
                } else {
                    table.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    // The adapter takes nested lists, so the view model's two-dimensional array is
                    // converted first.
                    adapter.setAllItems(vm.getHeaders(), vm.getRowHeaders(), toListData(vm.getData()));
                }
            }
        }
    };

    private ITableViewListener onTableClicked = new SimpleTableViewListener(){
        @Override
        public void onCellClicked(@NonNull RecyclerView.ViewHolder cellView, int column, int row) {
            // TableView reports column before row, while select takes row first. Selecting first
            // means the dialog finds the new selection when it reads the gateway.
            vm.select(row, column);
            showDialog.run();
        }
    };

    /**
     * Passes callbacks on only while loadVm is still the current view model, so an older load
     * never reads a view model that a newer load is filling.
     */
    private AsyncVm.LoadListener listenerFor(final ServiceTableVm loadVm) {
        return new AsyncVm.LoadListener() {
            @Override
            public void loadingChanged(boolean loading) {
                if (loadVm == vm) {
                    onLoadingChanged.loadingChanged(loading);
                }
            }
        };
    }

    /**
     * Host-supplied action that shows the detail dialog. It is assigned in the constructor, which
     * runs after the field initializers above.
     */
    private Runnable showDialog;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.table_fragment, container, false);

        table = view.findViewById(R.id.table_fragment_table_view);
        loading = view.findViewById(R.id.table_fragment_loading);
        error = view.findViewById(R.id.table_fragment_error);
        errorText = view.findViewById(R.id.table_fragment_error_text);
        return view;
    }

    /**
     * A new ServiceTableVm on each resume and each reload. The listener is read when each
     * callback runs on the main thread, so setting it before load means the first loading change
     * is seen.
     */
    public void onResume(Context context) {
        mainExecutor = ContextCompat.getMainExecutor(context);

        // The same adapter instance is kept across resumes and set again each time.
        table.setAdapter(adapter);
        table.setTableViewListener(onTableClicked);

        reload();
    }

    /**
     * Requires onResume to have run; mainExecutor is null before that.
     */
    public void reload(){
        vm = new ServiceTableVm();
        // vm::load is bound to this particular view model, so the background task fills the same
        // object that listenerFor compares against.
        asyncVm = new AsyncVm(mainExecutor, backgroundExecutor, vm::load);
        asyncVm.setListener(listenerFor(vm));
        asyncVm.load();
    }

    /**
     * Copies the array row by row, keeping order and sharing the cell objects. For example, a 2x3
     * array becomes two lists of three, and an empty array gives an empty list.
     */
    private List<List<ServiceCellVm>> toListData(ServiceCellVm[][] data) {
        List<List<ServiceCellVm>> tableData = new ArrayList<>();
        for(int i=0; i<data.length; i++){
            tableData.add(new ArrayList<>());
            for(int j=0; j<data[i].length; j++){
                tableData.get(i).add(data[i][j]);
            }
        }
        return tableData;
    }
}
