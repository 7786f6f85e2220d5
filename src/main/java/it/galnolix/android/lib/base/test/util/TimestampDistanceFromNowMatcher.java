/*
 * A Hamcrest matcher that accepts a Date within a given number of milliseconds of the current
 * clock, either before or after it.
 */
package it.galnolix.android.lib.base.test.util;

import java.util.Date;

import org.hamcrest.CustomTypeSafeMatcher;
import org.hamcrest.Factory;

public class TimestampDistanceFromNowMatcher extends CustomTypeSafeMatcher<Date> {

    // -------------------------
    // CONSTANTS

    private final long mPrecision;

    // -------------------------
    // INITIALIZATIONS

    private TimestampDistanceFromNowMatcher(long precision) {
        super("Timestamp distance from current time with arbitrary range precision");
        mPrecision = precision;
    }

    @Factory
    public static TimestampDistanceFromNowMatcher distanceFromNow(long precision) {
        return new TimestampDistanceFromNowMatcher(precision);
    }

    // -------------------------
    // CLASS METHODS

    @Override
    protected boolean matchesSafely(Date date) {
        long now = System.currentTimeMillis();
        // The bound is inclusive, and the clock is read on each match. With precision 1000 and now
        // at 5000, every time from 4000 through 6000 matches.
        return Math.abs(now - date.getTime()) <= mPrecision;
    }
}
