/*
 * Same detail dialog as ServiceDetailDialog, built on the platform android.app.DialogFragment for
 * hosts that use TableFragmentSupport.
 */
package it.galnolix.android.lib.services.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.galnolix.android.lib.services.ServiceContext;
import it.galnolix.android.lib.services.vm.DashboardServiceVm;

public class ServiceDetailDialogSupport extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DashboardServiceVm selected = ServiceContext.selectionGateway.getSelectedDashboardServiceVm();
        // Builds with the hosting activity as context. The content is the selection the table
        // stored before it showed the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(selected.title)
                .setMessage(selected.description)
                .create();
    }
}
