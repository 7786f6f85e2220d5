/*
 * Cursor list adapter that also acts as a fast-scroll section index. When a non-null cursor is
 * swapped in with indexing requested, it builds an AlphabetIndexer over the configured column
 * using the letters A to Z. The three SectionIndexer methods forward to that indexer. Until the
 * first such swap they return position 0, section 0 and no sections.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;
import android.database.Cursor;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;

public class AlphabetCursorAdapter extends SimpleCursorAdapter implements SectionIndexer {

  private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

  private AlphabetIndexer mIndexer;
  private final int mColumnIndex;

  public AlphabetCursorAdapter(Context context, int layout, String[] from, int[] to, int columnIndex) {
    super(context, layout, null, from, to, 0);
    mColumnIndex = columnIndex;
  }

  //region SectionIndexer members
  @Override
  public int getPositionForSection(int sectionIndex) {
    return (mIndexer != null) ? mIndexer.getPositionForSection(sectionIndex) : 0;
  }

  @Override
  public int getSectionForPosition(int position) {
    return (mIndexer != null) ? mIndexer.getSectionForPosition(position) : 0;
  }

  @Override
  public Object[] getSections() {
    return (mIndexer != null) ? mIndexer.getSections() : null;
  }
  //endregion

  @Override
  public Cursor swapCursor(Cursor cursor){
    return swapCursor(cursor, true);
  }

  /**
   * Passing false, or a null cursor, keeps the previous indexer, so section lookups go on using
   * it.
   */
  public Cursor swapCursor(Cursor cursor, boolean createIndexer) {
    if (createIndexer && cursor != null) {
      mIndexer = new AlphabetIndexer(cursor, mColumnIndex, ALPHABET);
      mIndexer.setCursor(cursor);
    }
    return super.swapCursor(cursor);
  }

}
