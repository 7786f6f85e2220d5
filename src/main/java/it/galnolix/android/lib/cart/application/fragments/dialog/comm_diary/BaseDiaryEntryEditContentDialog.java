/*
 * Edits the text of one diary entry inside an alert dialog and hands saving to subclasses.
 * onCreate takes the DiaryEntryData from saved state, or else from the arguments, and builds an
 * error snackbar. onCreateDialog inflates the editor and fills it, and onShow then takes over the
 * save button. On save the trimmed text either creates the entry through insertDiaryEntry, when
 * the key counts as new, or updates it through updateDiaryEntry, when the text has changed.
 * onSaveInstanceState stores the text and the entry, and the two create methods read them back.
 */
package it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import it.galnolix.android.lib.base.application.dialogs.BaseEditContentDialog;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.SnackbarManager;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.model.data.DiaryEntryData;
import it.galnolix.android.lib.cart.utils.CartUtils;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

public abstract class BaseDiaryEntryEditContentDialog extends BaseEditContentDialog implements DialogInterface.OnShowListener {

    /**
     * Bundle keys under which the typed text and the entry survive recreation.
     */
    protected static final String STATE_DIARY_ENTRY_TEXT = "STATE_DIARY_ENTRY_TEXT";
    protected static final String STATE_DIARY_ENTRY_INFO = "STATE_DIARY_ENTRY_INFO";

    /**
     * Argument key that a subclass factory must use when it passes the entry in.
     */
    protected static final String EXTRA_DIARY_ENTRY_DATA = "EXTRA_DIARY_ENTRY_DATA";

    protected DiaryEntryData mDiaryEntryData;

    protected SnackbarManager mSnackbarManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments. If there are no arguments and no state,
        // mDiaryEntryData stays null.
        if (savedInstanceState == null) {
            if (getArguments() != null)
                mDiaryEntryData = (DiaryEntryData) getArguments().getSerializable(EXTRA_DIARY_ENTRY_DATA);
        } else {
            mDiaryEntryData = (DiaryEntryData) savedInstanceState.getSerializable(STATE_DIARY_ENTRY_INFO);
        }

        // The snackbar is anchored to the view that has focus, or else to the activity's content
        // root. This needs the fragment to be attached to an activity at this point.
        View view = (getActivity().getCurrentFocus() == null) ? getActivity().findViewById(android.R.id.content) : getActivity().getCurrentFocus();
        mSnackbarManager = new SnackbarManager.Builder()
                .setBackgroundColorRes(R.color.base_error)
                .setTextColorRes(R.color.white)
                .setTargetView(view)
                .setContext(getContext())
                .build();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        // A throwaway FrameLayout parent with attachToRoot false lets the layout params resolve
        // without attaching the view anywhere.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.comm_dialog_note_edit, new FrameLayout(activity), false);
        mTextContentEditText = dialogView.findViewById(R.id.comm_note_text);
        // On recreation the text the user typed is put back, even if it is empty, in place of the
        // stored entry text.
        if (savedInstanceState != null) {
            // E' presente lo stato, estraggo il testo della notizie
            mTextContentEditText.setText(savedInstanceState.getCharSequence(STATE_DIARY_ENTRY_TEXT));
        } else {
            // Non c'e' lo stato, se l'utente ha selezionato una nota esistente il testo sara' settato (se non vuoto)
            if (canSetTextToDiaryEntry()) {
                mTextContentEditText.setText(mDiaryEntryData.getTextContent());
            }
        }
        // The watcher is registered only after the initial setText, so filling the field does not
        // trigger it.
        mTextContentEditText.addTextChangedListener(this);

        Drawable drawable = PhotoUtils.getInstance(getContext()).colorizeResImage(R.drawable.base_ic_modify, true, R.color.colorAccent);

        // Both buttons get null listeners here. The positive button's click handling is replaced
        // in onShow, which stops it from closing the dialog on its own.
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light_Dialog_Alert))
                .setIcon(drawable)
                .setTitle((mDiaryEntryData != null) ? mDiaryEntryData.getGuestCompleteName() : null)
                .setView(dialogView)
                .setPositiveButton(R.string.base_dialog_btn_save, null)
                .setNegativeButton(R.string.base_dialog_btn_cancel, null)
                .create();
        // Buttons exist only once the dialog is shown, so their wiring waits for onShow.
        alertDialog.setOnShowListener(this);
        return alertDialog;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        final AlertDialog alertDialog = (AlertDialog) dialogInterface;

        mSaveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        // Save starts disabled unless there is an existing entry with non-empty text.
        if (!canSetTextToDiaryEntry()) {
            mSaveButton.setEnabled(false);
        }

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace is trimmed, so "  ciao  " is saved as "ciao", while "   " becomes
                // empty and takes the error branch.
                String commText = mTextContentEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(commText)) {
                    // E' necessario capire se si tratta di una nota nuova o gia' esistente
                    if (CartUtils.getInstance().isNew(mDiaryEntryData.getKey())) {
                        // Nota nuova, devo crearla
                        mDiaryEntryData.setTextContent(commText);
                        // Inserisco la nota del cliente
                        try {
                            // A result greater than 0 counts as success and sends the diary event.
                            // Any exception shows the missing-profile message instead.
                            long rowCount = insertDiaryEntry(mDiaryEntryData);
                            if (rowCount > 0) {
                                EventBusManager.sendDiaryEntryReadEvent();
                            } else {
                                mSnackbarManager.showSimpleSnackbar("Errore durante il salvataggio della nota.");
                                LogManager.getInstance().logEvent("Non riesco a salvare la nuova nota con greendao", LogManager.LOG_LEVEL_ERROR);
                            }
                        } catch (Exception e) {
                            mSnackbarManager.showSimpleSnackbar("Impossibile aggiungere la nota. Profilo inesistente.");
                            LogManager.getInstance().logEvent("Impossibile aggiungere la nota. Profilo inesistente.", LogManager.LOG_LEVEL_ERROR);
                        }
                    } else if (!commText.equals(mDiaryEntryData.getTextContent())) {
                        // Nota gia' esistente, devo modificarla
                        mDiaryEntryData.setTextContent(commText);
                        // For an existing entry this runs only when the trimmed text differs from
                        // the stored text. Unchanged text just closes the dialog.
                        updateDiaryEntry(mDiaryEntryData);

                        // Evento scatenato dall'interazione con il diario
                        EventBusManager.sendDiaryEntryReadEvent();
                    }

                    // Reached for every non-empty text, so the dialog closes even after a failed
                    // insert, once the snackbar has been shown.
                    alertDialog.dismiss();
                } else {
                    // Empty text marks the field with an error and leaves the dialog open.
                    mTextContentEditText.setError(getText(R.string.diary_users_empty_list_text));
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // These are the keys that onCreate and onCreateDialog read back after recreation.
        outState.putCharSequence(STATE_DIARY_ENTRY_TEXT, mTextContentEditText.getText());
        outState.putSerializable(STATE_DIARY_ENTRY_INFO, mDiaryEntryData);
    }

    /**
     * Indica la possibilita' di settare il testo alla nota del diario (ad es. nel caso di modifica di una nota esistente)
     * @return 'true' se il testo puo' essere settato, 'false' altrimento
     */
    private boolean canSetTextToDiaryEntry() {
        // True only when an entry exists and its text is non-empty. This drives both pre-filling
        // the field and enabling save at the start.
        return (mDiaryEntryData != null) && !TextUtils.isEmpty(mDiaryEntryData.getTextContent());
    }

    /**
     * Metodo astratto per la modifica di una nota del diario
     * @param diaryEntryData Dati della nota
     */
    protected abstract void updateDiaryEntry(DiaryEntryData diaryEntryData);

    /**
     * Metodo astratto per l'inserimento di una nota del diario
     * @param diaryEntryData Dati da inserire
     * @return Un valore maggiore di 0 se l'inserimento e' riuscito
     */
    protected abstract long insertDiaryEntry(DiaryEntryData diaryEntryData);
}
