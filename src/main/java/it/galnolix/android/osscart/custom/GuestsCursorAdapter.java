/*
 * Alphabetically indexed guest list adapter that binds name, bed and photo for each row. It caches
 * a GuestInfo per row id, built from the cursor on first bind and dropped whenever the cursor is
 * swapped, and getGuestInfo exposes those cached entries. The bed description comes straight from
 * the cursor and is shown only when the community center preference is not configured. The photo
 * is loaded by the guest's key on every bind.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.galnolix.android.lib.photo.utils.PhotoUtils;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.utils.OssFilesManager;

import java.util.HashMap;
import java.util.Map;

public class GuestsCursorAdapter extends AlphabetCursorAdapter {

  private final Map<Long, GuestInfo> mGuestsInfoMap = new HashMap<>();
  private int mColumnBedDescrPos;
  private int mColumnIdPos;

  public GuestsCursorAdapter(Context context, int layout, String[] from, int[] to, int columnIndex) {
    super(context, layout, from, to, columnIndex);
  }

  @Override
  public Cursor swapCursor(Cursor cursor) {
    // Routes single-argument swaps through the two-argument override, so the cache is cleared and
    // the alphabet index rebuilt.
    return swapCursor(cursor, true);
  }

  @Override
  public Cursor swapCursor(Cursor cursor, boolean createIndexer) {
    // The cache is cleared and columns looked up before the base swap, so no row is bound with the
    // previous cursor's positions or entries.
    mGuestsInfoMap.clear();
    if (cursor != null) {
      mColumnIdPos = cursor.getColumnIndex(BaseColumns._ID);
      mColumnBedDescrPos = cursor.getColumnIndex("bed_descr");
    }
    return super.swapCursor(cursor, createIndexer);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {

    long id = cursor.getLong(mColumnIdPos);
    GuestInfo guestInfo = getGuestInfo(id);
    if (guestInfo == null) {
      guestInfo = new GuestInfo(cursor, mColumnIdPos);
      mGuestsInfoMap.put(id, guestInfo);
    }

    TextView nameView = view.findViewById(R.id.id_guest_name);
    if (nameView != null) {
      nameView.setText(guestInfo.mName);
    }

    TextView bedView = view.findViewById(R.id.id_guest_bed);
    // With a community center configured, the bed row is hidden entirely instead of left blank.
    if (!OssCartPreferences.getInstance().isCommunityCenterConfigured()) {
      if (bedView != null && mColumnBedDescrPos >= 0) {
        bedView.setText(cursor.getString(mColumnBedDescrPos));
      }

      if (bedView != null) {
        bedView.setVisibility(View.VISIBLE);
      }
    } else if (bedView != null) {
      bedView.setVisibility(View.GONE);
    }

    ImageView photoView = view.findViewById(R.id.id_guest_photo);
    // Fetched on every bind rather than kept in the GuestInfo cache.
    Bitmap photo = OssFilesManager.getInstance(context).getBitmap(guestInfo.mKey, true);
    PhotoUtils.getInstance(context).setBitmapToImageView(photoView, photo);

  }

  public GuestInfo getGuestInfo(long recordId) {
    return mGuestsInfoMap.get(recordId);
  }
}
