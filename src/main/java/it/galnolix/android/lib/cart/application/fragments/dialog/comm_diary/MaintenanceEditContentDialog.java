package it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary;

import android.content.Context;

import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.model.data.CommunicationData;

/**
 * Edit dialog for maintenance entries. It reuses the communication layout and save logic.
 */
public class MaintenanceEditContentDialog extends BaseCommEditContentDialog {

    public static final String TAG = "MAINTENANCES_EDIT_DIALOG";

    /**
     * Metodo per la costruzione di una MaintenanceEditContentDialog
     * @param context Il contesto dove inserire la dialog
     * @param communicationData I dati della notizia
     * @return La dialog generata
     */
    public static MaintenanceEditContentDialog newInstance(Context context, CommunicationData communicationData) {
        // The base factory puts the data into the arguments and returns the typed instance.
        return BaseCommEditContentDialog.newInstance(context, MaintenanceEditContentDialog.class, communicationData);
    }

    /**
     * Restituisce il titolo da mostrare nella dialog
     * @param date Data da inserire nel titolo
     * @return Il titolo da mostrare nella dialog
     */
    @Override
    protected String getDialogTitle(long date) {
        // The raw millisecond timestamp is the format argument, so the string resource decides how
        // it renders.
        return getString(R.string.comm_dialog_title_maintenance, date);
    }
}
