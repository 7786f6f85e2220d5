package it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary;

import android.content.Context;

import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.model.data.CommunicationData;

/**
 * Edit dialog for news. It differs from the maintenance one only in the title string.
 */
public class NewsEditContentDialog extends BaseCommEditContentDialog {

    public static final String TAG = "NEWS_EDIT_DIALOG";

    /**
     * Metodo per la costruzione di una NewsEditContentDialog
     * @param context Il contesto dove inserire la dialog
     * @param communicationData I dati della notizia
     * @return La dialog generata
     */
    public static NewsEditContentDialog newInstance(Context context, CommunicationData communicationData) {
        // The base factory stores the data in the arguments and returns a NewsEditContentDialog.
        return BaseCommEditContentDialog.newInstance(context, NewsEditContentDialog.class, communicationData);
    }

    /**
     * Restituisce il titolo da mostrare nella dialog
     * @param date Data da inserire nel titolo
     * @return Il titolo da mostrare nella dialog
     */
    @Override
    protected String getDialogTitle(long date) {
        // The timestamp is passed unformatted. The news title resource decides how it appears.
        return getString(R.string.comm_dialog_title_news, date);
    }
}
