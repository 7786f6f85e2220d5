package it.galnolix.android.lib.base.util;

/**
 * Util to format date
 */
public class DateUtils {

    // Minutes left over after the whole hours of the difference (3600000 ms per hour, 60000 ms per minute)
    public static int getDiffInMinutes(Long fromDate, Long toData){
        // Example: timestamps 2 h 30 min apart give 30. The argument order does not matter.
        return (int) (Math.abs(fromDate - toData) % TimestampManager.ONE_HOUR_IN_MILLIS / TimestampManager.ONE_MINUTE_IN_MILLIS);
    }

    public static int getDiffInHours(Long fromDate, Long toData){
        // Whole hours, truncated: 2 h 59 min gives 2. A null argument throws NullPointerException
        // on unboxing.
        return (int) (Math.abs(fromDate - toData) / TimestampManager.ONE_HOUR_IN_MILLIS);
    }

}
