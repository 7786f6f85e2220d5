/*
 * Platform android.app.Fragment counterpart of TableFragment. It uses the same shared logic but
 * shows ServiceDetailDialogSupport through the platform child fragment manager.
 */
package it.galnolix.android.lib.services.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TableFragmentSupport extends Fragment {

    private TableFragmentShared logic = new TableFragmentShared(this::showDialog);

    private void showDialog() {
        // Same tag as the androidx host uses for its dialog.
        new ServiceDetailDialogSupport().show(getChildFragmentManager(), "ServiceDetailDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return logic.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The activity is the context used to get the main-thread executor.
        logic.onResume(getActivity());
    }

    public void reload(){
        logic.reload();
    }

}
