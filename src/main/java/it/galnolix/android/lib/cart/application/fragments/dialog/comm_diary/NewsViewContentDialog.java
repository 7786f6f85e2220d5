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
import it.galnolix.android.lib.cart.model.data.NewsData;

/**
 * Read-only view of a received news item, with only a Close button.
 */
public class NewsViewContentDialog extends BaseDialog {

    public static final String TAG = "NEWS_VIEW_CONTENT";

    /**
     * The news is kept only in the arguments, so recreation rereads it from there and no instance
     * state is saved.
     */
    private static final String EXTRA_NEWS_DATA = "EXTRA_NEWS_DATA";

    private NewsData mNewsData;

    /**
     * Costruttore della dialog per la visualizzazione di una notizia ricevuta
     * @param newsData Dati della notizia
     * @return Una nuova dialog
     */
    public static NewsViewContentDialog newInstance(NewsData newsData) {
        // Arguments must come from this factory. onAttach reads them without a null check.
        NewsViewContentDialog dialog = new NewsViewContentDialog();

        Bundle args = new Bundle(1);
        args.putSerializable(EXTRA_NEWS_DATA, newsData);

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

        // La notizia e' passata negli argomenti
        mNewsData = (NewsData) getArguments().getSerializable(EXTRA_NEWS_DATA);
    }

    /**
     * Metodo per la costruzione grafica dell'oggetto NewsViewContentDialog
     * @param savedInstanceState Oggetto contenente la situazione dell'oggetto in procedenza
     * @return La dialog da fare visualizzare
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mArgs = DialogBundleBuilder.newInstance()
                .setTitle(getString(R.string.comm_dialog_title_news, mNewsData.getDate()))
                .setIcon(R.drawable.comm_ic_communications, true)
                .setNegativeButtonText(getString(R.string.base_dialog_btn_close))
                .getBundle();

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.comm_dialog_note_view, new FrameLayout(getActivity()), false);
        TextView commText = dialogView.findViewById(R.id.comm_note_text);
        commText.setText(mNewsData.getTextContent());

        setDialogTitle();
        setDialogIcon();
        setDialogView(dialogView);
        // Close only dismisses. Nothing is saved or sent.
        setNegativeButtonTextAndListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });

        return mAlertDialogBuilder.create();
    }
}
