/*
 * Binds scale rows from a cursor into views for the expiry and completeness icons, guest name,
 * start time, result and description. Each row's ScaleInfo is built once from the cursor and
 * cached by _id until the next swapCursor, which also resolves the since and scale_descr column
 * positions. getScaleInfo exposes the cached entry. Values read straight from the cursor are
 * skipped when their column is absent, and zero start times or results leave the text empty.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ScaleInfo;
import it.galnolix.android.osscart.ossscales.ScaleCompletenessUtils;
import it.galnolix.android.osscart.utils.OssFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * Adattatore per le scale
 */
public class ScaleSimpleCursorAdapter extends SimpleCursorAdapter {

    private int mColumnIdPos;
    /**
     * -1 when the cursor has no since column; bindView then leaves the since text untouched.
     */
    private int mColumnSincePos;
    private final Map<Long, ScaleInfo> mScaleInfoMap = new HashMap<>();
    /**
     * -1 when there is no scale_descr column; the description view is then left as it is.
     */
    private int mColumnDescrPos;

    public ScaleSimpleCursorAdapter(Context context, int layout) {
        super(context, layout, null, new String[]{}, new int[]{}, 0);
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // Emptied so ids from the new cursor never map to infos built from the old one.
        mScaleInfoMap.clear();
        if (cursor != null) {
            mColumnIdPos = cursor.getColumnIndex("_id");
            mColumnSincePos = cursor.getColumnIndex("since");
            mColumnDescrPos = cursor.getColumnIndex("scale_descr");
        }
        return super.swapCursor(cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        long id = cursor.getLong(mColumnIdPos);
        ScaleInfo scaleInfo = getScaleInfo(id);
        if (scaleInfo == null){
            // Built from the current cursor row, so the cache entry matches this id.
            scaleInfo = new ScaleInfo(cursor, mColumnIdPos);
            mScaleInfoMap.put(id, scaleInfo);
        }

        OssFormatter ossFormatter = OssFormatter.getInstance(context);

        ImageView scaleStatusExpired = view.findViewById(R.id.id_scale_status_expired);
        if (scaleStatusExpired != null){
            scaleStatusExpired.setVisibility(scaleInfo.isExpired() ? View.VISIBLE : View.INVISIBLE);
        }

        ImageView scaleStatusCompleteness = view.findViewById(R.id.id_scale_status_completeness);
        if (scaleStatusCompleteness != null){
            // Completeness is recomputed on every bind, unlike the cached ScaleInfo.
            scaleStatusCompleteness.setVisibility(ScaleCompletenessUtils.isScaleCompleted(context, scaleInfo) ? View.VISIBLE : View.INVISIBLE);
        }

        TextView guestNameTextView = view.findViewById(R.id.id_guest_name);
        if (guestNameTextView != null){
            guestNameTextView.setText(scaleInfo.mGuestName);
        }

        TextView tvSince = view.findViewById(R.id.id_scale_since);
        if (tvSince != null){
            if (mColumnSincePos >= 0){
                long since = cursor.getLong(mColumnSincePos);
                // A value of 0 or less means no start time, so the text is cleared and a recycled
                // view shows nothing stale.
                if (since > 0){
                    tvSince.setText(ossFormatter.formatDateAndTime(since));
                }else{
                    tvSince.setText(null);
                }
            }
        }

        TextView viewResult = view.findViewById(R.id.id_scale_result);
        if (viewResult != null){
            // A result of exactly 0.0 is treated as no result and shown as empty text.
            if (scaleInfo.mResult != 0.0){
                viewResult.setText(ossFormatter.formatScaleResult(scaleInfo.mResult));
            }else{
                viewResult.setText(null);
            }
        }

        TextView viewDescr = view.findViewById(R.id.id_scale_descr);
        if (viewDescr != null){
            if (mColumnDescrPos >= 0){
                viewDescr.setText(cursor.getString(mColumnDescrPos));
            }
        }
    }

    public ScaleInfo getScaleInfo(long scaleId){
        return mScaleInfoMap.get(scaleId);
    }
}
