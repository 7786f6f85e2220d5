package j$.time.chrono;

import j$.time.LocalDate;
import j$.time.LocalTime;
import j$.time.Period;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAdjuster;
import j$.time.temporal.TemporalField;

/**
 * A basic date for complete implementations of a calendar system.
 * 
 * This interface captures the API design of {@link LocalDate}.
 * The interface provides a generic way to manage dates that is not specific to ISO.
 * <p>
 * ChronoLocalDate extends {@link Temporal} and {@link TemporalAdjuster}.
 * This allows dates to be used with the {@code Temporal} framework.
 *
 */
public interface ChronoLocalDate 
        extends Temporal, TemporalAdjuster, Comparable<ChronoLocalDate> {

    /**
     * Gets the chronology of this date.
     * 
     * The {@code Chronology} represents the calendar system in use.
     *
     * @return the chronology, not null
     */
    Chronology getChronology();

    /**
     * Checks if the specified field is supported.
     * 
     * This checks if this date can be queried for the specified field.
     *
     * @param field  the field to check, null returns false
     * @return true if the field can be queried, false if not
     */
    @Override
    boolean isSupported(TemporalField field);

    //-----------------------------------------------------------------------
    /**
     * Returns a date based on this date with the specified period added.
     *
     * @param period  the period to add, not null
     * @return a date based on this date with the period added, not null
     */
    LocalDate plus(Period period);

    /**
     * Combines this date with a time to create a {@code ChronoLocalDateTime}.
     * <p>
     * This returns a {@code ChronoLocalDateTime} formed from this date at the
     * specified time.
     *
     * @param time  the time to combine with, not null
     * @return the local date-time formed from this date and the specified time, not null
     */
    ChronoLocalDateTime<?> atTime(LocalTime time);

    //-----------------------------------------------------------------------
    /**
     * Converts this date to the Epoch Day.
     * <p>
     * The Epoch Day count is a simple increasing count
     * of days where day 0 is 1970-01-01 (ISO).
     *
     * @return the Epoch Day equivalent to this date
     */
    long toEpochDay();

    //-----------------------------------------------------------------------
    /**
     * Checks if this date is equal to another date, including the chronology.
     * <p>
     * Compares this date with another ensuring that the date and chronology are the same.
     *
     * @param other  the other date, null returns false
     * @return true if this is equal to the other date
     */
    @Override
    boolean equals(Object other);

}
