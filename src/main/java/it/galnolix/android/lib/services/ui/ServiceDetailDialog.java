/*
 * Shows the table cell the user last picked as a plain alert dialog on the androidx fragment API.
 * Title and description are read from the shared selection gateway each time the dialog is built.
 */
package it.galnolix.android.lib.services.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import it.galnolix.android.lib.services.ServiceContext;
import it.galnolix.android.lib.services.vm.DashboardServiceVm;

public class ServiceDetailDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // ServiceTableVm.select stores this selection, and the table's cell click listener calls
        // it just before running the action that shows this dialog.
        DashboardServiceVm selected = ServiceContext.selectionGateway.getSelectedDashboardServiceVm();
        return new AlertDialog.Builder(getContext())
                .setTitle(selected.title)
                .setMessage(selected.description)
                .create();
    }
}
