package it.galnolix.android.osscart.ossdiary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.DiaryEntryInfo;
import it.galnolix.android.osscart.info.GuestInfo;

/**
 * Dialog per la modifica della nota contenuta in una entry del diario.
 * <p>
 * <b>Interazione chiamante - dialog</b>
 * <p>
 * Si utilizzi la factory method per ottenere un'istanza della classe :
 * </p>
 * <pre>
 * {@code
 *     DiaryEntryEditContentDialog dialog = DiaryEntryEditContentDialog.newInstance(diaryEntryInfo, guestInfo);
 *     dialog.show(getFragmentManager(), ...);
 * }
 * </pre>
 * L'activity owner deve essere un'implementazione dell'interfaccia {@link OnDiaryEntryListener}
 * 
 */
@Deprecated
public class DiaryEntryEditContentDialog extends DialogFragment {

  /**
   * The EXTRA_ keys name the arguments set by newInstance. The STATE_ keys are written by
   * onSaveInstanceState. onCreate reads the state keys whenever a saved state exists and the
   * arguments otherwise.
   */
  private static final String EXTRA_DIARY_ENTRY_INFO = "it.galnolix.android.osscart.EXTRA_DIARY_ENTRY_INFO";
  private static final String EXTRA_GUEST_INFO = "it.galnolix.android.osscart.EXTRA_GUEST_INFO";

  private static final String STATE_DIARY_ENTRY_INFO = "it.galnolix.android.osscart.STATE_DIARY_ENTRY_INFO";
  private static final String STATE_DIARY_ENTRY_TEXT = "it.galnolix.android.osscart.STATE_DIARY_ENTRY_TEXT";
  private static final String STATE_GUEST_INFO = "it.galnolix.android.osscart.STATE_GUEST_INFO";


  private DiaryEntryInfo mDiaryEntryInfo;
  private GuestInfo mGuestInfo;

  /*-- VISTA MODELLO --*/
  private EditText mTextContentEditText;

  /*-- UI FUNC CALLBACK --*/
  private OnDiaryEntryListener mOnDiaryEntryListener;

  /**
   * The data goes into the arguments Bundle so the fragment can be recreated with its no-arg
   * constructor. guestInfo may be null: the title then falls back to the entry's guest name and
   * date.
   */
  public static DiaryEntryEditContentDialog newInstance(final DiaryEntryInfo diaryEntryInfo, final GuestInfo guestInfo) {
    Bundle args = new Bundle(2);
    args.putSerializable(EXTRA_DIARY_ENTRY_INFO, diaryEntryInfo);
    args.putSerializable(EXTRA_GUEST_INFO, guestInfo);

    DiaryEntryEditContentDialog dlg = new DiaryEntryEditContentDialog();
    dlg.setArguments(args);
    return dlg;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The save click calls this listener without a null check, so the owner activity has to
      // implement OnDiaryEntryListener.
      mOnDiaryEntryListener = (OnDiaryEntryListener) activity;
    } catch(ClassCastException e) {
      // Non viene eseguito il raise di eccezione: il listener resta non impostato.
    }
  }

  /**
   * <p>Non c'è necessità di ri-fetch dei dati. Essi sono passati come arguments e la prima
   * inizializzazione di mDiaryEntryInfo  avviene QUI.</p>
   * @param savedInstanceState
   * @see {@link DialogFragment#onCreate(Bundle)}
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // After recreation the saved copy is used rather than the arguments, so the entry object is
    // the one saved in onSaveInstanceState.
    if(null!=savedInstanceState) {  // permanenza
      mDiaryEntryInfo = (DiaryEntryInfo) savedInstanceState.getSerializable(STATE_DIARY_ENTRY_INFO);
      mGuestInfo = (GuestInfo)savedInstanceState.getSerializable(STATE_GUEST_INFO);
    } else {                        // new
      final Bundle args = getArguments();
      mDiaryEntryInfo = (DiaryEntryInfo) args.getSerializable(EXTRA_DIARY_ENTRY_INFO);
      mGuestInfo = (GuestInfo)args.getSerializable(EXTRA_GUEST_INFO);
    }
  }

  /**
   * <p>Crea il dialog di modifica della nota.
   *
   * <p>Il pulsante di salvataggio non ha callback: il controllo del testo avviene nel
   * {@code Listener} impostato all'apertura, per evitare la chiusura del dialog.
   *
   * @param savedInstanceState Bundle
   * @return Dialog
   */
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    Activity activity = getActivity();
    LayoutInflater lInflater = LayoutInflater.from(activity);
    // The throwaway FrameLayout only lets the root's layout params resolve. With attachToRoot
    // false the view stays detached until setView hands it to the dialog.
    View transientView = lInflater.inflate(R.layout.dialog_note_edit, new FrameLayout(activity), false);

    mTextContentEditText = transientView.findViewById(R.id.id_note_text);

    // Unsaved edits survive recreation because the saved field text wins over the stored note. On
    // first creation an empty or null note leaves the field empty.
    if(null!=savedInstanceState) {  // ripristino del testo in modifica
      mTextContentEditText.setText(savedInstanceState.getCharSequence(STATE_DIARY_ENTRY_TEXT));
    } else {
      if(!TextUtils.isEmpty(mDiaryEntryInfo.mText)) {
        mTextContentEditText.setText(mDiaryEntryInfo.mText);
      }
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DialogAppThemeHolo))
      .setIcon(R.drawable.ic_dialog_note_writing)
      .setTitle(null!=mGuestInfo
        ? mGuestInfo.mName
        : getString(R.string.diary_dialog_title_diary_entry, mDiaryEntryInfo.mGuestName, mDiaryEntryInfo.mDate))
      .setView(transientView)
      // btn callback null. Vedi onShowListener
      .setPositiveButton(R.string.base_dialog_btn_save, null)
      .setNegativeButton(R.string.base_dialog_btn_cancel, null);
    final AlertDialog dialog = builder.create();
    // The positive button exists only once the dialog is shown, so its validating listener is
    // installed from onShow.
    dialog.setOnShowListener(mOnShowListener);
    return dialog;
  }

  /**
   * <p>Gestione modifiche in stato permanente
   * @param outState Bundle
   * @see #onCreate(Bundle)
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putCharSequence(STATE_DIARY_ENTRY_TEXT, mTextContentEditText.getText());
    outState.putSerializable(STATE_DIARY_ENTRY_INFO, mDiaryEntryInfo);
    outState.putSerializable(STATE_GUEST_INFO, mGuestInfo);
  }

  /**
   * Impone il controllo su obbligatorietà del testo per l'inserimento o l'aggiornamento
   *
   */
  private final DialogInterface.OnShowListener mOnShowListener = new DialogInterface.OnShowListener() {
    @Override
    public void onShow(final DialogInterface dialog) {
      AlertDialog d = (AlertDialog) dialog;
      // Replacing the button's click listener bypasses AlertDialog's automatic dismiss. The dialog
      // closes only through the explicit dismiss below, so invalid input keeps it open.
      d.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          // Trimming makes whitespace-only input count as empty, which shows the mandatory-text
          // error.
          final String noteNewContent = mTextContentEditText.getText().toString().trim();
          if(!TextUtils.isEmpty(noteNewContent)) {
            // Nuovo
            if(mDiaryEntryInfo.isNew()) {
              // A new entry always notifies create. An existing entry notifies update only when
              // the trimmed text differs from the stored one.
              mDiaryEntryInfo.mText = noteNewContent;
              mOnDiaryEntryListener.onDiaryEntryCreate(mGuestInfo, mDiaryEntryInfo);
            } else {
              // Modificata
              if(!noteNewContent.equals(mDiaryEntryInfo.mText)) {
                mDiaryEntryInfo.mText = noteNewContent;
                mOnDiaryEntryListener.onDiaryEntryUpdate(mDiaryEntryInfo);
              }
            }
            // Unchanged text on an existing entry also dismisses, with no listener call.
            dialog.dismiss();
          }
          else {
            // Evitare il dismiss
            mTextContentEditText.setError(getText(R.string.edit_err_mandatory_diary_text));
          }
        }
      });
    }
  };

}
