/*
 * Cursor adapter for document rows that binds date, file name and description itself, since it
 * gives the base class no column mappings. On each bind it looks up a DocumentsInfo by row id,
 * building it from the cursor and caching it the first time that id is seen. Swapping the cursor
 * empties the cache and re-reads the column positions.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.DocumentsInfo;
import it.galnolix.android.osscart.utils.OssFormatter;

import java.util.HashMap;
import java.util.Map;

public class DocumentsSimpleCursorAdapter extends SimpleCursorAdapter {

  private final Map<Long, DocumentsInfo> mDocumentsInfoMap = new HashMap<>();
  private int mColumnIdPos;
  private int mColumnDatePos;
  private int mColumnDescrPos;

  public DocumentsSimpleCursorAdapter(Context context, int layout) {
    super(context, layout, null, new String[0], new int[0], 0);
  }

  @Override
  public Cursor swapCursor(Cursor cursor) {
    mDocumentsInfoMap.clear();
    if (cursor != null) {
      // getColumnIndex returns -1 for a missing column. A missing date or description is then
      // skipped, while the id column is read in bindView without such a check.
      mColumnIdPos = cursor.getColumnIndex(BaseColumns._ID);
      mColumnDatePos = cursor.getColumnIndex("date");
      mColumnDescrPos = cursor.getColumnIndex("descr");
    }
    return super.swapCursor(cursor);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {

    long id = cursor.getLong(mColumnIdPos);
    DocumentsInfo documentsInfo = getDocumentsInfo(id);
    if (documentsInfo == null) {
      documentsInfo = new DocumentsInfo(cursor, mColumnIdPos);
      mDocumentsInfoMap.put(id, documentsInfo);
    }

    TextView dateView = view.findViewById(R.id.id_document_date);
    if (dateView != null && mColumnDatePos >= 0) {
      long timestamp = cursor.getLong(mColumnDatePos);
      // A zero or negative date blanks the view rather than formatting the epoch.
      if (timestamp > 0) {
        dateView.setText(OssFormatter.getInstance(context).formatDate(timestamp));
      } else {
        dateView.setText(null);
      }
    }

    TextView filenameView = view.findViewById(R.id.id_document_filename);
    if (filenameView != null) {
      filenameView.setText(documentsInfo.mFilename);
    }

    TextView descrView = view.findViewById(R.id.id_document_descr);
    if (descrView != null && mColumnDescrPos >= 0) {
      descrView.setText(cursor.getString(mColumnDescrPos));
    }

  }

  /**
   * Returns null for ids not bound since the last cursor swap.
   */
  public DocumentsInfo getDocumentsInfo(long recordId) {
    return mDocumentsInfoMap.get(recordId);
  }

}
