/*
 * Builds the query for one zone's compact diary entries inside a time window: a URI under the
 * zone's row, the same projection as the guest helper, a selection that combines a half-open date
 * range with profile-relation and recipient filters, and a four-way sort. A profileId of 0 means
 * all of the user's available relations; any other value narrows every branch of the selection to
 * that one relation. The static entry points feed these parts to either an immediate
 * ContentResolver query or a CursorLoader.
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

public class DiaryEntriesByTimeCursorHelper {

    /**
     * dateStart is inclusive and dateEnd is exclusive; a profileId of 0 disables the profile
     * filter.
     */
    public static Cursor getCursor(Context context, int zoneId, long dateStart, long dateEnd, int profileId, OssDatabase.DiaryEntries.DiarySortOrder sortOrder, boolean isSortOrderAsc) {
        DiaryEntriesByTimeCursorHelper helper = new DiaryEntriesByTimeCursorHelper();
        return context.getContentResolver().query(helper.getUri(zoneId), helper.getProjection(context),
                helper.getSelection(dateStart, dateEnd, profileId), null, helper.getSort(sortOrder, isSortOrderAsc));
    }

    public static CursorLoader getCursorLoader(Context context, int zoneId, long dateStart, long dateEnd, int profileId, OssDatabase.DiaryEntries.DiarySortOrder sortOrder, boolean isSortOrderAsc) {
        DiaryEntriesByTimeCursorHelper helper = new DiaryEntriesByTimeCursorHelper();
        return new CursorLoader(context, helper.getUri(zoneId), helper.getProjection(context),
                helper.getSelection(dateStart, dateEnd, profileId), null, helper.getSort(sortOrder, isSortOrderAsc));

    }

    /**
     * For zone 3 this gives the TZones content URI followed by /3/compact_diary_entries.
     */
    private Uri getUri(int zoneId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(OssDatabase.TZones.CONTENT_URI, zoneId), "compact_diary_entries");
    }

    /**
     * Keep this column list identical to DiaryEntriesByGuestCursorHelper, because both cursors
     * share one shape.
     */
    private String[] getProjection(Context context) {
        OssFormatter formatter = OssFormatter.getInstance(context);

        String[] projection = new String[] { formatter.formatColumn("compact_diary_entries", "_id"), formatter.formatColumn("compact_diary_entries", "ana"),
                formatter.formatColumn("compact_diary_entries", "ria"), formatter.formatColumn("compact_diary_entries", "date"),
                formatter.formatColumn("compact_diary_entries", "key"), formatter.formatColumn("compact_diary_entries", "guest_name"),
                formatter.formatColumn("compact_diary_entries", "text_content"), formatter.formatColumn("compact_diary_entries", "recipients_unread"),
                formatter.formatColumn("compact_diary_entries", "recipients_read"), formatter.formatColumn("compact_diary_entries", "ria_name"),
                formatter.formatColumn("compact_diary_entries", "profile")
        };
        return projection;
    }

    /**
     * Combines the date window with an OR of relation membership and recipient matches; the
     * recipient branches change shape depending on whether a profile is given.
     */
    private String getSelection(long dateStart, long dateEnd, int profileId) {
        OssCartUser user = OssCartContext.getInstance().getActiveUser();
        String diaryEntryRelation = "";

        List<Integer> availableProfileRelsIds = DiaryProfileRelDataBuilder.getInstance().getDiaryAvailableProfileRelsForCurrentUser();
        // a profile not available to the user leaves the relation list empty
        if (profileId != 0) {
            // A specific profile is used only if it appears among the user's available relations.
            if (availableProfileRelsIds.contains(profileId)) {
                diaryEntryRelation += Integer.toString(profileId);
            }
        } else {
            // With no profile filter, every available relation goes into the IN list.
            diaryEntryRelation = OssCartUtils.getInstance().getFormattedStringFromList(availableProfileRelsIds);
        }

        StringBuilder builder = new StringBuilder();
        // The window is half-open, so an entry dated exactly at dateEnd falls into the next
        // window, and consecutive days never share a row.
        builder.append("compact_diary_entries" + "." + "date" + ">=" + dateStart).append(" AND ").append("compact_diary_entries" + "." + "date" + "<" + dateEnd);
        builder.append(" AND (");
        builder.append("compact_diary_entries" + "." + "rel" + " IN (" + diaryEntryRelation + ")");
        builder.append(" OR ( ");
        // With profile 0, a recipient match on any relation qualifies. For profile 5 and ria 7,
        // the tail reads "(rel IN (5) OR ( unread LIKE '%*7*%' AND rel = 5) OR (read LIKE '%*7*%'
        // AND rel = 5))", so recipient matches must also carry relation 5.
        if (profileId == 0) {
            builder.append("compact_diary_entries" + "." + "recipients_unread" + " LIKE '%*" + user.mRia + "*%'");
            builder.append(" OR " + "compact_diary_entries" + "." + "recipients_read" + " LIKE '%*" + user.mRia + "*%')");
        } else {
            builder.append("compact_diary_entries" + "." + "recipients_unread" + " LIKE '%*" + user.mRia + "*%'")
                    .append(" AND ").append("compact_diary_entries" + "." + "rel" + " = " + profileId);
            builder.append(") OR (");
            builder.append("compact_diary_entries" + "." + "recipients_read" + " LIKE '%*" + user.mRia + "*%'")
                    .append(" AND ").append("compact_diary_entries" + "." + "rel" + " = " + profileId);
            builder.append(")");
        }
        // Closes the parenthesis opened after the date range, so the OR branches cannot escape the
        // date limits.
        builder.append(")");

        return builder.toString();
    }

    /**
     * Only the primary key follows isSortOrderAsc, and its tie-breakers are always ascending;
     * unlike the guest helper, DIARY_AUTHOR breaks ties by oldest date first. Any other value
     * returns an empty sort.
     */
    private String getSort(OssDatabase.DiaryEntries.DiarySortOrder order, boolean isSortOrderAsc) {
        StringBuilder sortBuilder = new StringBuilder();

        switch (order) {
        case DIARY_TIME:
            sortBuilder.append("compact_diary_entries" + "." + "date" + " " + (isSortOrderAsc ? "ASC" : "DESC"));
            sortBuilder.append("," + "compact_diary_entries" + "." + "guest_name" + " ASC");
            sortBuilder.append("," + "compact_diary_entries" + "." + "ria_name" + " ASC");
            break;

        case DIARY_AUTHOR:
            sortBuilder.append("compact_diary_entries" + "." + "ria_name" + " " + (isSortOrderAsc ? "ASC" : "DESC"));
            sortBuilder.append("," + "compact_diary_entries" + "." + "date" + " ASC");
            sortBuilder.append("," + "compact_diary_entries" + "." + "guest_name" + " ASC");
            break;

        case GUEST_NAME:
            sortBuilder.append("compact_diary_entries" + "." + "guest_name" + " " + (isSortOrderAsc ? "ASC" : "DESC"));
            sortBuilder.append("," + "compact_diary_entries" + "." + "date" + " ASC");
            sortBuilder.append("," + "compact_diary_entries" + "." + "ria_name" + " ASC");
            break;

        case DIARY_PROFILE:
            sortBuilder.append("compact_diary_entries" + "." + "profile" + " " + (isSortOrderAsc ? "ASC" : "DESC"));
            sortBuilder.append("," + "compact_diary_entries" + "." + "guest_name" + " ASC");
            sortBuilder.append("," + "compact_diary_entries" + "." + "ria_name" + " ASC");
            break;

        default:
            break;
        }

        return sortBuilder.toString();
    }

}
