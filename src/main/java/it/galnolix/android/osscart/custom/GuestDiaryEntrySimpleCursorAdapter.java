/*
 * Diary entry cursor adapter that adds nothing to its parent beyond its constructor.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;

public class GuestDiaryEntrySimpleCursorAdapter extends DiaryEntrySimpleCursorAdapter {

  public GuestDiaryEntrySimpleCursorAdapter(Context context, int layout) {
    super(context, layout);
  }
}
