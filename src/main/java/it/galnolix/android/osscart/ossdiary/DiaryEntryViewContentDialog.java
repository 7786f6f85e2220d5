package it.galnolix.android.osscart.ossdiary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.DiaryEntryInfo;

/**
 * Dialog per la visualizzazione del contenuto testuale di una nota.
 * <p>
 * <b>Interazione chiamante - dialog</b>
 * <p>
 * Si utilizzi la factory method per ottenere un'istanza della classe :
 * </p>
 * <pre>
 * {@code
 *     DiaryEntryViewContentDialog dialog = DiaryEntryViewContentDialog.newInstance(diaryEntryInfo);
 *     dialog.show(getFragmentManager(), ...);
 * }
 * </pre>
 *
 */
@Deprecated
public class DiaryEntryViewContentDialog extends DialogFragment {
  
  private static final String EXTRA_DIARY_ENTRY_INFO = "it.galnolix.android.osscart.EXTRA_DIARY_ENTRY_INFO";

  private DiaryEntryInfo mDiaryEntryInfo;

  /**
   * The entry travels in the arguments so it survives recreation of the fragment.
   */
  public static DiaryEntryViewContentDialog newInstance(DiaryEntryInfo diaryEntryInfo) {
    Bundle args = new Bundle(1);
    args.putSerializable(EXTRA_DIARY_ENTRY_INFO, diaryEntryInfo);

    DiaryEntryViewContentDialog dlg = new DiaryEntryViewContentDialog();
    dlg.setArguments(args);
    return dlg;
  }
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The entry is re-read from the arguments on every attach. There is no saved state, so the
    // dialog always shows what was passed to newInstance.
    mDiaryEntryInfo = (DiaryEntryInfo)getArguments().getSerializable(EXTRA_DIARY_ENTRY_INFO);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    Activity activity = getActivity();
    LayoutInflater lInflater = LayoutInflater.from(activity);
    // The throwaway parent only resolves layout params. The view is attached by setView.
    View transientView = lInflater.inflate(R.layout.dialog_note_view, new FrameLayout(activity), false);

    ((TextView) transientView.findViewById(R.id.id_note_text)).setText(mDiaryEntryInfo.mText);

    return new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DialogAppThemeHolo))
      .setIcon(R.drawable.ic_dialog_diary_entry_reading)
      .setTitle(getString(R.string.diary_dialog_title_diary_entry, mDiaryEntryInfo.mGuestName, mDiaryEntryInfo.mDate))
      .setView(transientView)
      .setNeutralButton(R.string.base_dialog_btn_close, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      })
      .create();
  }

}
