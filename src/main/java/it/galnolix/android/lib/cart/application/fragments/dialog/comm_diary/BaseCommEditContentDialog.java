package it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import it.galnolix.android.lib.base.application.dialogs.BaseEditContentDialog;
import it.galnolix.android.lib.base.application.dialogs.DialogBundleBuilder;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.model.data.CommunicationData;

/**
 * Base for the news and maintenance edit dialogs. Subclasses supply only the title through
 * getDialogTitle.
 */
public abstract class BaseCommEditContentDialog extends BaseEditContentDialog {

    private static final String EXTRA_COMMUNICATION_DATA = "EXTRA_COMMUNICATION_DATA";
    private static final String STATE_COMMUNICATION_TEXT = "STATE_COMMUNICATION_TEXT";
    private static final String STATE_COMMUNICATION_DATA = "STATE_COMMUNICATION_DATA";

    private CommunicationData mCommunicationData;

    /**
     * Metodo per la costruzione di una BaseCommEditContentDialog
     * @param context Il contesto dove inserire la dialog
     * @param dialogClass La classe della dialog, necessaria per l'inizializzazione
     * @param communicationData I dati della notizia
     * @param <T> Tipo della dialog
     * @return La dialog generata
     */
    protected static <T extends BaseCommEditContentDialog> T newInstance(Context context, Class<T> dialogClass, CommunicationData communicationData) {
        // The communication travels in the arguments, so the framework can recreate the fragment
        // with it.
        Bundle args = new Bundle(1);
        args.putSerializable(EXTRA_COMMUNICATION_DATA, communicationData);

        T dialog = (T) Fragment.instantiate(context, dialogClass.getName(), args);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Metodo per la creazione di una BaseCommEditContentDialog
     * @param savedInstanceState Oggetto contenente la situazione dell'oggetto in procedenza
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // La notizia e' passata negli argomenti
        mCommunicationData = (CommunicationData) ((savedInstanceState != null) ?
                savedInstanceState.getSerializable(STATE_COMMUNICATION_DATA)
                : getArguments().getSerializable(EXTRA_COMMUNICATION_DATA));
    }

    /**
     * Metodo per la costruzione grafica dell'oggetto BaseCommEditContentDialog
     * @param savedInstanceState Oggetto contenente la situazione dell'oggetto in procedenza
     * @return La dialog da fare visualizzare
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mArgs = DialogBundleBuilder.newInstance()
                .setTitle(getDialogTitle(mCommunicationData.getDate() > 0 ? mCommunicationData.getDate() : TimestampManager.getCurrentTimeInMillis()))
                .setIcon(R.drawable.comm_ic_communications, true)
                .setPositiveButtonText(getString(R.string.base_dialog_btn_save))
                .setNegativeButtonText(getString(R.string.base_dialog_btn_cancel))
                .getBundle();

        // The throwaway FrameLayout parent lets the layout params resolve. With attach set to
        // false, nothing is added to it.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.comm_dialog_note_edit, new FrameLayout(getActivity()), false);
        mTextContentEditText = dialogView.findViewById(R.id.comm_note_text);
        // Saved text wins over the model text, so unsaved edits survive a rotation.
        if (savedInstanceState != null) {
            // E' presente lo stato, estraggo il testo della notizie
            mTextContentEditText.setText(savedInstanceState.getCharSequence(STATE_COMMUNICATION_TEXT));
        } else if (!TextUtils.isEmpty(mCommunicationData.getTextContent())) {
            mTextContentEditText.setText(mCommunicationData.getTextContent());
        }
        mTextContentEditText.addTextChangedListener(this);

        setDialogTitle();
        setDialogIcon();
        setDialogView(dialogView);

        // The null listeners leave the buttons to be wired in mOnShowListener once the dialog
        // exists.
        setPositiveButtonTextAndListener(null);
        setNegativeButtonTextAndListener(null);

        AlertDialog alertDialog = mAlertDialogBuilder.create();
        alertDialog.setOnShowListener(mOnShowListener);

        return alertDialog;
    }

    /**
     * Listener interno per la gestione della dialog prima che verra' mostrata a schemo
     */
    private DialogInterface.OnShowListener mOnShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            final AlertDialog alertDialog = (AlertDialog) dialog;

            mSaveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // A communication without text starts with Save disabled, so an empty one cannot be
            // confirmed right away.
            if (TextUtils.isEmpty(mCommunicationData.getTextContent())) {
                mSaveButton.setEnabled(false);
            }

            // A listener set on the shown button replaces AlertDialog's auto-dismiss, so the
            // dialog stays open when the text is empty.
            mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String commText = mTextContentEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(commText)) {
                        // Unchanged text sends no event but still closes the dialog. isNew picks a
                        // create or a modify event.
                        if (!commText.equals(mCommunicationData.getTextContent())) {
                            mCommunicationData.setTextContent(commText);
                            if (mCommunicationData.isNew()) {
                                EventBusManager.sendCreateNewsEvent(mCommunicationData);
                            } else {
                                EventBusManager.sendModifyNewsEvent(mCommunicationData);
                            }
                        }

                        // La notizia e' stata confermata, posso chiudere la dialog
                        alertDialog.dismiss();
                    } else {
                        mTextContentEditText.setError(getText(R.string.comm_err_mandatory_text));
                    }
                }
            });
        }
    };

    /**
     * Ad ogni salvataggio dello stato dell'oggetto viene salvato in un bundle il testo della notizia
     * per permettere di recuperarlo nuovamente su orientation change
     * @param outState Oggetto contenente lo stato dell'oggetto
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The raw text is kept, surrounding spaces included. Trimming happens only on save.
        outState.putCharSequence(STATE_COMMUNICATION_TEXT, mTextContentEditText.getText());
        outState.putSerializable(STATE_COMMUNICATION_DATA, mCommunicationData);
    }

    /**
     * Restituisce il titolo da mostrare nella dialog
     * @param date Data da inserire nel titolo
     * @return Il titolo da mostrare nella dialog
     */
    protected abstract String getDialogTitle(long date);

}
