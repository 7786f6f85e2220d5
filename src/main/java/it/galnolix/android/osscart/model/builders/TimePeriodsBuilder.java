package it.galnolix.android.osscart.model.builders;

import android.content.ContentUris;
import android.database.Cursor;

import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.model.data.TimePeriodData;
import it.galnolix.android.osscart.provider.OssDatabase;

/**
 * Time periods as the time_periods view gives them: from_time and to_time are millisecond offsets
 * from the midnight of the current day.
 */
public class TimePeriodsBuilder {

    private static final int ONE_DAY_MILLIS = 86400000;

    private static TimePeriodsBuilder sInstance;

    private TimePeriodsBuilder() {
    }

    public static TimePeriodsBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new TimePeriodsBuilder();
        }
        return sInstance;
    }

    /**
     * The time_periods row with this id: a turn or a day period (yesterday, today, ...). Returns
     * null when there is no such row.
     */
    public TimePeriodData getTurnById(long id) {
        try (Cursor c = OssApplication.getContext().getContentResolver().query(
                ContentUris.withAppendedId(OssDatabase.TimePeriods.CONTENT_URI, id),
                new String[]{"_id", "descr", "from_time", "to_time", "is_turn"}, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            return new TimePeriodData(c.getLong(0), c.getString(1) != null ? c.getString(1) : "",
                    c.getInt(2), c.getInt(3), OssDatabase.TimePeriods.FLAG_IS_TURN.equals(c.getString(4)));
        }
    }

    /**
     * The whole current day, as the "today" row of the time_periods view.
     */
    public TimePeriodData getToday() {
        return new TimePeriodData(OssDatabase.TimePeriods.TIME_PERIOD_ID_TODAY,
                OssApplication.getContext().getString(R.string.time_periods_today), 0, ONE_DAY_MILLIS, false);
    }
}
