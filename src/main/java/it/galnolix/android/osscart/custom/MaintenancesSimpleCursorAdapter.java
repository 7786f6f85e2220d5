/*
 * Cursor adapter for maintenance notes that binds a sent-status icon, date and time, author and
 * text for each row, using no base-class column mappings. A CommunicationInfo is built from the
 * cursor on the first bind of each row id and cached until the next cursor swap. Status, date and
 * text come from that object, while the author name is read from the ria_name column of the
 * current cursor.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.CommunicationInfo;
import it.galnolix.android.osscart.utils.OssFormatter;

import java.util.HashMap;
import java.util.Map;

public class MaintenancesSimpleCursorAdapter extends SimpleCursorAdapter {

  private final Map<Long, CommunicationInfo> mMaintenancesInfoMap = new HashMap<>();
  private int mColumnIdPos;
  private int mColumnRiaNamePos;

  public MaintenancesSimpleCursorAdapter(Context context, int layout) {
    super(context, layout, null, new String[0], new int[0], 0);
  }

  @Override
  public Cursor swapCursor(Cursor cursor) {
    mMaintenancesInfoMap.clear();
    if (cursor != null) {
      mColumnIdPos = cursor.getColumnIndex(BaseColumns._ID);
      // -1 when the cursor lacks ria_name, in which case bindView leaves the author view
      // untouched.
      mColumnRiaNamePos = cursor.getColumnIndex("ria_name");
    }
    return super.swapCursor(cursor);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {

    long id = cursor.getLong(mColumnIdPos);
    CommunicationInfo maintenance = getMaintenanceInfo(id);
    if (maintenance == null) {
      maintenance = new CommunicationInfo(cursor, mColumnIdPos);
      mMaintenancesInfoMap.put(id, maintenance);
    }

    ImageView imageStatus = view.findViewById(R.id.id_maintenance_status);
    if (imageStatus != null) {
      // Sent notes show the read icon; unsent ones show the to-send icon.
      imageStatus.setImageResource(maintenance.wasSent() ? R.drawable.ic_ui_note_read : R.drawable.ic_ui_note_to_send);
    }

    TextView dateView = view.findViewById(R.id.id_maintenance_date);
    if (dateView != null) {
      long timestamp = maintenance.mDate;
      // Zero or negative dates clear the view. Otherwise both date and time are shown, unlike the
      // date-only document rows.
      if (timestamp > 0) {
        dateView.setText(OssFormatter.getInstance(context).formatDateAndTime(timestamp));
      } else {
        dateView.setText(null);
      }
    }

    TextView authorView = view.findViewById(R.id.id_maintenance_author);
    if (authorView != null && mColumnRiaNamePos >= 0) {
      authorView.setText(cursor.getString(mColumnRiaNamePos));
    }

    TextView descrView = view.findViewById(R.id.id_maintenance_text);
    if (descrView != null) {
      descrView.setText(maintenance.mText);
    }

  }

  /**
   * Returns null for ids not bound since the last swap; otherwise it is the same instance the row
   * was drawn from.
   */
  public CommunicationInfo getMaintenanceInfo(long recordId) {
    return mMaintenancesInfoMap.get(recordId);
  }
}
