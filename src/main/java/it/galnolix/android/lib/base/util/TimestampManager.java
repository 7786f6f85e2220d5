/*
 * Converts between epoch milliseconds, Calendar, Date, java.time local values and formatted text,
 * using the default time zone and locale. Most day helpers start a Calendar from now or from a
 * given instant, overwrite some fields and read back getTimeInMillis, so any field they leave
 * alone keeps its source value. getFutureDay and getPastDay add fixed 24-hour steps to a day
 * start, and the "from now" methods and isTimestampInCurrentDay build on them with
 * getCurrentDayInMillis.
 */
package it.galnolix.android.lib.base.util;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimestampManager {

    public static final String DATE_FORMAT = "dd/MM/yyyy";
    public static final String TIME_FORMAT = "HH:mm";

    public static final String DATE_AND_TIME_FORMAT = DATE_FORMAT + " " + TIME_FORMAT;

    public static final String DATE_WITHOUT_YEAR_FORMAT = "dd/MM";
    public static final String DATE_WITHOUT_YEAR_AND_TIME_FORMAT= DATE_WITHOUT_YEAR_FORMAT + " " + TIME_FORMAT;

    public static final long ONE_SECOND_IN_MILLIS = 1000L;
    public static final long ONE_MINUTE_IN_MILLIS = 60 * ONE_SECOND_IN_MILLIS;
    public static final long ONE_HOUR_IN_MILLIS = 60 * ONE_MINUTE_IN_MILLIS;
    public static final long ONE_DAY_IN_MILLIS = 24 * ONE_HOUR_IN_MILLIS;

    private TimestampManager() {
    }

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
     * threads; e.g. 0 with TIME_FORMAT in a UTC+1 zone gives "01:00".
     */
    public static String decodeTimestamp(long timestamp, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(timestamp);
    }

    public static String decodeTimestamp(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date.getTime());
    }

    public static long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Returns today's local midnight: the calendar starts at now and only the time-of-day fields
     * are zeroed.
     */
    public static long getCurrentDayInMillis() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    @SuppressWarnings("all")
    public static long getDayInMillis(long timeInMillis) {

        // Same zeroing as getCurrentDayInMillis, so any instant during a local day maps to that
        // day's midnight.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTimeInMillis(timeInMillis);

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    @SuppressWarnings("all")
    public static long getTodayTimeInMillis(int hours, int minutes) {

        // Calendar is lenient by default, so out-of-range values roll over: hours 25 gives 01:00
        // tomorrow.
        Calendar today = Calendar.getInstance();

        today.set(Calendar.HOUR_OF_DAY, hours);
        today.set(Calendar.MINUTE, minutes);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        return today.getTimeInMillis();
    }

    @SuppressWarnings("all")
    public static long getDayInMillis(int year, int month, int day) {

        // Day is lenient as well: day 0 becomes the last day of the previous month.
        Calendar today = Calendar.getInstance();

        today.set(Calendar.YEAR, year);
        // NB: Attenzione! Il mese va tra 0 e 11
        today.set(Calendar.MONTH, month);
        today.set(Calendar.DAY_OF_MONTH, day);

        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        return today.getTimeInMillis();
    }

    public static int getHours(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinutes(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        return cal.get(Calendar.MINUTE);
    }

    /**
     * Seconds and milliseconds are kept from timeInMillis, unlike getTodayTimeInMillis.
     */
    public static long getDayTime(long timeInMillis, int hours, int minutes) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        cal.set(Calendar.HOUR_OF_DAY, hours);
        cal.set(Calendar.MINUTE, minutes);

        return cal.getTimeInMillis();
    }

    public static long getDayTime(long dayInMillis, long timeInMillis) {

        // The date fields must be read before the second setTimeInMillis overwrites them. The
        // five-argument set keeps the second and millisecond of timeInMillis: day 00:00 on one
        // date with time 14:30:15 on another gives 14:30:15 on the first date.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayInMillis);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTimeInMillis(timeInMillis);
        cal.set(year, month, day, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));

        return cal.getTimeInMillis();
    }

    public static long convertDateToLong(Date date) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime(date);
        return cal.getTimeInMillis();
    }

    public static long getPastDayFromNow(int pastDays) {
        return TimestampManager.getPastDay(getCurrentDayInMillis(), pastDays);
    }

    public static long getFutureDayFromNow(int futureDays) {
        return TimestampManager.getFutureDay(getCurrentDayInMillis(), futureDays);
    }

    /**
     * Math.random() is below 1, so the casts give a day count from 0 to daysBetween(max, min), an
     * hour from 0 to 22 and a minute from 0 to 58; a copy of min is moved back by the days, then
     * by the hours and minutes negated when the day count is 0.
     */
    public static long getRandomDate(Calendar min, Calendar max) {
        Calendar ris = (Calendar) min.clone();

        double daysRandom = Math.random() * (daysBetween(max, min) + 1);
        int days = (int) (daysRandom);

        double hoursRandom = Math.random() * 23;
        int hours = (int) (hoursRandom);

        double minutesRandom = Math.random() * 59;
        int minutes = (int) (minutesRandom);

        if (days <= 0) {
            hours = -hours;
            minutes = -minutes;
        }

        ris.add(Calendar.DAY_OF_YEAR, -days);
        ris.add(Calendar.HOUR_OF_DAY, hours);
        ris.add(Calendar.MINUTE, minutes);

        return ris.getTimeInMillis();
    }

    public static long getRandomDateToday() {

        Calendar ris = Calendar.getInstance();

        double hoursRandom = Math.random() * 23;
        int hours = (int) (hoursRandom);

        double minutesRandom = Math.random() * 59;
        int minutes = (int) (minutesRandom);

        ris.set(Calendar.HOUR_OF_DAY, hours);
        ris.set(Calendar.MINUTE, minutes);

        return ris.getTimeInMillis();
    }

    /**
     * Steps a copy forward one day while it is before endDate, so a partial day counts whole:
     * 10:00 on one day to 09:00 two days later gives 2. Returns 0 when startDate is not before
     * endDate.
     */
    public static int daysBetween(Calendar startDate, Calendar endDate) {

        Calendar start = (Calendar) startDate.clone();
        int daysBetween = 0;

        while (start.before(endDate)) {
            start.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }

        return daysBetween;
    }

    public static int getTodayDayOfWeek() {
        return getDayOfWeek(getCurrentDayInMillis());
    }

    /**
     * Returns Calendar's 1-based value, from Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
     */
    public static int getDayOfWeek(long dayTimeInMillis) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayTimeInMillis);

        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Inclusive at both ends: from today's local midnight to one millisecond before midnight plus
     * 24 hours.
     */
    public static boolean isTimestampInCurrentDay(long timeInMillis) {

        long dayStart = getCurrentDayInMillis();

        if (dayStart <= timeInMillis && timeInMillis <= (TimestampManager.getFutureDay(dayStart, 1) - 1))
            return true;

        return false;
    }

    @Deprecated
    public static long getTimeFromTimeStamp(long timeStampInMillis) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // The argument is an offset from today's local midnight, e.g. 9,000,000 ms gives 02:30
        // today; the int cast keeps only values up to Integer.MAX_VALUE ms, about 24.8 days.
        cal.add(Calendar.MILLISECOND, (int) timeStampInMillis);

        return cal.getTimeInMillis();
    }

    /**
     * A negative hoursToSubtract moves the instant forward instead.
     */
    public static long subtractHoursFromMillis(long timeStampInMillis, int hoursToSubtract) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStampInMillis);
        cal.add(Calendar.HOUR, -1 * hoursToSubtract);

        Date newDate = new Date();
        newDate.setTime(cal.getTime().getTime());

        return newDate.getTime();
    }

    public static LocalDate getLocalDeviceDate(long epoch) {
        return getLocalDeviceTime(epoch).toLocalDate();
    }

    /**
     * ZoneId.systemDefault() matches the default zone the Calendar-based methods use.
     */
    public static LocalDateTime getLocalDeviceTime(long epoch) {
        return Instant.ofEpochMilli(epoch).
                atZone(ZoneId.systemDefault())
                .toLocalDateTime();
    }

    public static LocalDateTime getLocalDeviceCurrentTime() {
        return getLocalDeviceTime(System.currentTimeMillis());
    }

    public static LocalDate getLocalDeviceCurrentDate() {
        return getLocalDeviceCurrentTime().toLocalDate();
    }

    /**
     * futureDays is widened to long before multiplying, so large counts do not overflow int; the
     * step is a fixed 24 hours, so across a daylight-saving change the result is not a local
     * midnight.
     */
    public static long getFutureDay(long dayInMillis, int futureDays) {
        return (dayInMillis + (futureDays * ONE_DAY_IN_MILLIS));
    }

    public static long getPastDay(long dayInMillis, int futureDays) {
        return (dayInMillis - (futureDays * ONE_DAY_IN_MILLIS));
    }

    public static long getSecondsInMillis(int seconds) {
        return seconds * ONE_SECOND_IN_MILLIS;
    }

    public static long getMinutesInMillis(int minutes) {
        return minutes * ONE_MINUTE_IN_MILLIS;
    }

    /**
     * E.g. 2 hours gives 7,200,000 ms.
     */
    public static long getHoursInMillis(int hours) {
        return hours * ONE_HOUR_IN_MILLIS;
    }

}
