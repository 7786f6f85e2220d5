/*
 * Binds news rows from a cursor into list item views, showing a send or read status icon, the
 * creation date, the author name and the text. Each row's NewsInfo is built once from the cursor
 * and cached by its _id. swapCursor clears that cache and re-reads the column positions, so it
 * must run before rows are bound. Rows the active user still has to read are drawn in bold, and
 * callers can fetch a bound row's cached NewsInfo by id through getNewsInfo.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.NewsInfo;
import it.galnolix.android.osscart.utils.OssFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Simple cursore adapeter per le notizie
 */
public class NewsSimpleCursorAdapter extends SimpleCursorAdapter{

    /**
     * Column indexes are resolved in swapCursor; getColumnIndex yields -1 when a column is absent,
     * and the author name is skipped in that case.
     */
    private int mColumnIdPos;
    private int mColumnRiaNamePos;

    /**
     * Cache of NewsInfo per news id, valid only for the current cursor; entries are added as rows
     * are bound.
     */
    private final Map<Long, NewsInfo> mNewsInfoMap = new HashMap<>();


    public NewsSimpleCursorAdapter(Context context, int layout) {
        super(context, layout, null, new String[]{}, new int[]{}, 0);
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // Cleared before the swap so no entry built from the previous cursor is served for an id
        // in the new one.
        mNewsInfoMap.clear();
        if (cursor != null) {
            mColumnIdPos = cursor.getColumnIndex("_id");
            mColumnRiaNamePos = cursor.getColumnIndex("ria_name");
        }
        return super.swapCursor(cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        long id = cursor.getLong(mColumnIdPos);
        NewsInfo newsInfo = getNewsInfo(id);
        if (newsInfo == null){
            // Built from the row the cursor is positioned on, so it has to happen here, while that
            // row is being bound.
            newsInfo = new NewsInfo(cursor, mColumnIdPos);
            mNewsInfoMap.put(id, newsInfo);
        }

        boolean newsWasSent = newsInfo.wasSent();
        // Unread means the active user's id is still among this news item's unread recipients; it
        // sets the bold typeface on every text below.
        boolean newsUnread = newsInfo.userInUnreadRecipients(OssCartContext.getInstance().getActiveUser().mRia, context);

        ImageView newsStatus = view.findViewById(R.id.id_news_status);
        if (newsStatus != null){
            // A news item not yet sent shows the to-send icon whatever its read state.
            if (newsWasSent) {
                newsStatus.setImageResource(newsUnread ? R.drawable.ic_ui_note_unread : R.drawable.ic_ui_note_read);
            }else {
                newsStatus.setImageResource(R.drawable.ic_ui_note_to_send);
            }
        }

        TextView viewDate = view.findViewById(R.id.id_news_date);
        if (viewDate != null){
            long createdDate = newsInfo.mDate;
            // A date of 0 or less counts as missing: the text is cleared and the typeface reset so
            // a recycled view keeps no old value.
            if (createdDate > 0){
                viewDate.setText(OssFormatter.getInstance(context).formatDateAndTime(createdDate));
                viewDate.setTypeface( null, newsUnread ? Typeface.BOLD : Typeface.NORMAL );
            }else{
                viewDate.setText(null);
                viewDate.setTypeface( null, Typeface.NORMAL );
            }
        }

        TextView viewAuthor = view.findViewById(R.id.id_news_author);
        if (viewAuthor != null){
            if (mColumnRiaNamePos >= 0){
                viewAuthor.setText(cursor.getString(mColumnRiaNamePos));
                viewAuthor.setTypeface( null, newsUnread ? Typeface.BOLD : Typeface.NORMAL );
            }
        }

        TextView viewNews = view.findViewById(R.id.id_news_text);
        if (viewNews != null){
            viewNews.setText(newsInfo.mText);
            viewNews.setTypeface(null, newsUnread ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public NewsInfo getNewsInfo(long newsId){
        return mNewsInfoMap.get(newsId);
    }
}
