/*
 * Builds the content-provider query for one guest's compact diary entries: a URI under that
 * guest's row, a fixed eleven-column projection formatted through OssFormatter, a selection
 * limited to the active user's available profile relations or to entries naming the user's ria as
 * a recipient, and a sort clause. Both static entry points create a throwaway helper and pass the
 * same four parts to either a direct ContentResolver query or a CursorLoader, so both paths return
 * the same rows in the same order.
 */
package it.galnolix.android.osscart.ossdiary;

import android.content.ContentUris;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartUser;
import it.galnolix.android.osscart.model.builders.DiaryProfileRelDataBuilder;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssCartUtils;
import it.galnolix.android.osscart.utils.OssFormatter;

import java.util.List;

public class DiaryEntriesByGuestCursorHelper {

    /**
     * None matches no switch case, so getSort returns an empty string as the sort order.
     */
    public enum Order {
        Date, Author, None
    }
    
    /**
     * Runs the query synchronously on the calling thread; the caller owns the returned cursor and
     * must close it.
     */
    public static Cursor getCursor(Context context, long guestId, Order sortOrder, boolean isSortOrderAsc) {
        DiaryEntriesByGuestCursorHelper helper = new DiaryEntriesByGuestCursorHelper();
        return context.getContentResolver().query(helper.getUri(guestId), helper.getProjection(context), helper.getSelection(), null, helper.getSort(sortOrder, isSortOrderAsc));
    }

    /**
     * Takes the same arguments as getCursor, but the CursorLoader runs the query in the background
     * and redelivers results to its callbacks.
     */
    public static CursorLoader getCursorLoader(Context context, long guestId, Order sortOrder, boolean isSortOrderAsc) {
        DiaryEntriesByGuestCursorHelper helper = new DiaryEntriesByGuestCursorHelper();
        return new CursorLoader(context, helper.getUri(guestId), helper.getProjection(context), helper.getSelection(), null, helper.getSort(sortOrder, isSortOrderAsc));

    }

    public Uri getUri(long guestId) {
        // For guest 42 this gives the Guests content URI followed by /42/compact_diary_entries.
        return Uri.withAppendedPath(ContentUris.withAppendedId(OssDatabase.Guests.CONTENT_URI, guestId), "compact_diary_entries");
    }

    public String getSort(Order order, boolean isSortOrderAsc) {
        StringBuilder sortBuilder = new StringBuilder();
        
        // The chosen column follows the requested direction, while the tie-breaker is fixed: Date
        // with descending order yields "compact_diary_entries.date
        // DESC,compact_diary_entries.guest_name ASC", and Author breaks ties with the newest date
        // first.
        switch (order) {
        case Date:
            sortBuilder.append("compact_diary_entries" + "." + "date" + " " + (isSortOrderAsc?"ASC":"DESC"));
            sortBuilder.append("," + "compact_diary_entries" + "." + "guest_name" + " ASC");
            break;
        case Author:
            sortBuilder.append("compact_diary_entries" + "." + "ria_name" + " " + (isSortOrderAsc?"ASC":"DESC"));
            sortBuilder.append("," + "compact_diary_entries" + "." + "date" + " DESC");
            break;
        default:
            break;
        }
        
        return sortBuilder.toString();
    }

    public String[] getProjection(Context context) {
        OssFormatter formatter = OssFormatter.getInstance(context);
        // These are the same eleven columns, in the same order, as the by-time helper, so cursors
        // from both helpers have one shape.
        String[] projection = new String[] { formatter.formatColumn("compact_diary_entries", "_id"), formatter.formatColumn("compact_diary_entries", "ana"),
                formatter.formatColumn("compact_diary_entries", "ria"), formatter.formatColumn("compact_diary_entries", "date"),
                formatter.formatColumn("compact_diary_entries", "key"), formatter.formatColumn("compact_diary_entries", "guest_name"),
                formatter.formatColumn("compact_diary_entries", "text_content"), formatter.formatColumn("compact_diary_entries", "recipients_unread"),
                formatter.formatColumn("compact_diary_entries", "recipients_read"), formatter.formatColumn("compact_diary_entries", "ria_name"),
                formatter.formatColumn("compact_diary_entries", "profile")
        };
        return projection;
    }

    public String getSelection() {
        List<Integer> availableProfileRelsIds = DiaryProfileRelDataBuilder.getInstance().getDiaryAvailableProfileRelsForCurrentUser();
        String diaryEntryRelation = OssCartUtils.getInstance().getFormattedStringFromList(availableProfileRelsIds);
        OssCartUser user = OssCartContext.getInstance().getActiveUser();
        // A row matches if its rel is in the user's available relations or if either recipient
        // list contains the user's ria between asterisks; for ria 7 the pattern is '%*7*%', which
        // a list holding *17* does not match because a 1 precedes the 7.
        String selection = "compact_diary_entries" + "." + "rel" + " IN (" + diaryEntryRelation + ")" +
                " OR " + "compact_diary_entries" + "." + "recipients_unread" + " LIKE '%*" + user.mRia + "*%'" +
                " OR " + "compact_diary_entries" + "." + "recipients_read" + " LIKE '%*" + user.mRia + "*%'";

        return selection;
    }
}
