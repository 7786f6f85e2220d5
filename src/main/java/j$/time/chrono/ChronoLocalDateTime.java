package j$.time.chrono;

import j$.time.LocalDate;
import j$.time.LocalTime;
import j$.time.ZoneId;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAdjuster;

/**
 * A date-time without a time-zone for the calendar neutral API.
 * 
 * {@code ChronoLocalDateTime} is a date-time object that represents a date-time, often 
 * viewed as year-month-day-hour-minute-second.
 * 
 * It does not store or represent a time-zone.
 *
 * @param <D> the concrete type for the date of this date-time
 */
public interface ChronoLocalDateTime<D extends ChronoLocalDate>
        extends Temporal, TemporalAdjuster, Comparable<ChronoLocalDateTime<?>> {

    //-----------------------------------------------------------------------
    /**
     * Gets the date part of this date-time.
     *
     * @return the date part of this date-time, not null
     */
    LocalDate toLocalDate$1();

    /**
     * Gets the time part of this date-time.
     *
     * @return the time part of this date-time, not null
     */
    LocalTime toLocalTime();

    //-----------------------------------------------------------------------
    /**
     * Gets the chronology of this date-time.
     * <p>
     * The {@code Chronology} represents the calendar system in use.
     *
     * @return the chronology, not null
     */
    Chronology getChronology();

    //-----------------------------------------------------------------------
    /**
     * Combines this date-time with a time-zone to create a {@code ChronoZonedDateTime}.
     *
     * @param zone  the time-zone to use, not null
     * @return the zoned date-time formed from this date-time, not null
     */
    ChronoZonedDateTime<D> atZone(ZoneId zone);

}
