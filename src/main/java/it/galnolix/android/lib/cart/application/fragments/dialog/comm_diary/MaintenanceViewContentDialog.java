package it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.galnolix.android.lib.base.application.dialogs.BaseDialog;
import it.galnolix.android.lib.base.application.dialogs.DialogBundleBuilder;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.model.data.CommunicationData;

/**
 * Read-only view of a received maintenance entry, with only a Close button.
 */
public class MaintenanceViewContentDialog extends BaseDialog {

    public static final String TAG = "MAINTENANCE_VIEW_CONTENT";

    /**
     * The entry is kept only in the arguments and is never saved in state, so every recreation
     * rereads it from there.
     */
    private static final String EXTRA_MAINTENANCE_DATA = "EXTRA_MAINTENANCE_DATA";

    private CommunicationData mMaintenanceData;

    /**
     * Costruttore della dialog per la visualizzazione di una manutenzione ricevuta
     * @param maintenanceData Dati della manutenzione
     * @return Una nuova dialog
     */
    public static MaintenanceViewContentDialog newInstance(CommunicationData maintenanceData) {
        // Arguments must come from this factory. onAttach reads them without a null check.
        MaintenanceViewContentDialog dialog = new MaintenanceViewContentDialog();

        Bundle args = new Bundle(1);
        args.putSerializable(EXTRA_MAINTENANCE_DATA, maintenanceData);

        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Al collegamento dell'activity al fragment vengono ricevuto gli argomenti necessari al corretto funzionamento del fragment
     * @param context Contesto da utilizzare
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // La manutenzione e' passata negli argomenti
        mMaintenanceData = (CommunicationData) getArguments().getSerializable(EXTRA_MAINTENANCE_DATA);
    }

    /**
     * Metodo per la costruzione grafica dell'oggetto MaintenanceViewContentDialog
     * @param savedInstanceState Oggetto contenente la situazione dell'oggetto in procedenza
     * @return La dialog da fare visualizzare
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mArgs = DialogBundleBuilder.newInstance()
                .setTitle(getString(R.string.comm_dialog_title_maintenance, mMaintenanceData.getDate()))
                .setIcon(R.drawable.comm_ic_communications, true)
                .setNegativeButtonText(getString(R.string.base_dialog_btn_close))
                .getBundle();

        // Inflated with a temporary parent, only so the layout params resolve. The view is not
        // attached.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.comm_dialog_note_view, new FrameLayout(getActivity()), false);
        TextView commText = dialogView.findViewById(R.id.comm_note_text);
        commText.setText(mMaintenanceData.getTextContent());

        setDialogTitle();
        setDialogIcon();
        setDialogView(dialogView);
        // An explicit dismiss on Close. The button has no other action.
        setNegativeButtonTextAndListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });

        return mAlertDialogBuilder.create();
    }
}
