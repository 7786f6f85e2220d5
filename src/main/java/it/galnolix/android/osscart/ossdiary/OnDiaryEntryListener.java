package it.galnolix.android.osscart.ossdiary;

import android.view.View;

import it.galnolix.android.osscart.info.DiaryEntryInfo;
import it.galnolix.android.osscart.info.GuestInfo;

/**
 * Interfaccia di collegamento con il component CHIAMANTE (Activity o Fragment)
 *
 */
public interface OnDiaryEntryListener {

  void onDiaryEntrySelected(final View v, final DiaryEntryInfo diaryEntry);
  void onDiaryEntryDelete(final DiaryEntryInfo diaryEntryInfo);

  /**
   * The edit dialog calls this only for a new entry with non-empty trimmed text. guestInfo is
   * whatever was passed to the dialog and may be null.
   */
  void onDiaryEntryCreate(final GuestInfo guestInfo, DiaryEntryInfo diaryEntryInfo);
  /**
   * The edit dialog calls this only when the trimmed text differs from the stored text.
   */
  void onDiaryEntryUpdate(DiaryEntryInfo diaryEntryInfo);
  DiaryEntryInfo onDiaryEntrySetRead(int ria, DiaryEntryInfo diaryEntryInfo);
  DiaryEntryInfo onDiaryEntrySetUnread(int ria, DiaryEntryInfo diaryEntryInfo);

}
