/*
 * Hosts the service table as an androidx Fragment. It passes view creation, resume and reload to a
 * TableFragmentShared and gives it the androidx ServiceDetailDialog as the cell-click action.
 */
package it.galnolix.android.lib.services.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class TableFragment extends Fragment {

    /**
     * The shared logic runs showDialog from its cell click listener after the view model has
     * stored the selection.
     */
    private TableFragmentShared logic = new TableFragmentShared(this::showDialog);

    private void showDialog() {
        new ServiceDetailDialog().show(getChildFragmentManager(), "ServiceDetailDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return logic.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume builds a new view model and loads the table again.
        logic.onResume(getContext());
    }

    public void reload(){
        logic.reload();
    }
}
