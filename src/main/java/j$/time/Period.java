package j$.time;

import j$.time.chrono.ChronoLocalDate;
import j$.time.chrono.Chronology;
import j$.time.chrono.IsoChronology;
import j$.time.format.DateTimeParseException;
import j$.time.temporal.ChronoUnit;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalQueries;
import j$.time.temporal.TemporalUnit;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A date-based amount of time in the ISO-8601 calendar system,
 * such as '2 years, 3 months and 4 days'.
 * 
 * This class models a quantity or amount of time in terms of years, months and days.
 * See {@link Duration} for the time-based equivalent to this class.
 *
 */
public final class Period implements Serializable {

    /**
     * A constant for a period of zero.
     */
    public static final Period ZERO = new Period(0, 0, 0);
    
    /**
     * The set of supported units.
     */
    private static final List<TemporalUnit> SUPPORTED_UNITS =
            Collections.unmodifiableList(Arrays.<TemporalUnit>asList(ChronoUnit.YEARS, ChronoUnit.MONTHS, ChronoUnit.DAYS));
    /**
     * The pattern for parsing.
     */
    private static final Pattern PATTERN =
            Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?", Pattern.CASE_INSENSITIVE);

    /**
     * The number of years.
     */
    private final int years;
    /**
     * The number of months.
     */
    private final int months;
    /**
     * The number of days.
     */
    private final int days;

    //-----------------------------------------------------------------------
    /**
     * Constructor.
     *
     * @param years  the number of years
     * @param months  the number of months
     * @param days  the number of days
     */
    private Period(int years, int months, int days) {
        super();
        this.years = years;
        this.months = months;
        this.days = days;
    }

    //-----------------------------------------------------------------------
    /**
     * Obtains a {@code Period} representing the period of time between two dates.
     * 
     * This calculates the period between two dates in terms of years, months and days.
     * The start date is included, but the end date is not.
     * 
     * The result of this method can be a negative period if the end is before the start.
     *
     * @param startDateInclusive  the start date, inclusive, not null
     * @param endDateExclusive  the end date, exclusive, which may be before or after the start date, not null
     * @return the period between this date and the end date, not null
     */
    public static Period between(LocalDate startDateInclusive, LocalDate endDateExclusive) {
        return startDateInclusive.until(endDateExclusive);
    }

    //-----------------------------------------------------------------------
    /**
     * Obtains a {@code Period} representing a number of years, months and days.
     * 
     * This creates an instance based on years, months and days.
     *
     * @param years  the amount of years, may be negative
     * @param months  the amount of months, may be negative
     * @param days  the amount of days, may be negative
     * @return the period of years, months and days, not null
     */
    public static Period of(int years, int months, int days) {
        if ((years | months | days) == 0) {
            return ZERO;
        }
        return new Period(years, months, days);
    }

    /**
     * Obtains a {@code Period} representing a number of days.
     * 
     * The resulting period will have the specified days.
     * The years and months units will be zero.
     *
     * @param days  the number of days, positive or negative
     * @return the period of days, not null
     */
    public static Period ofDays(int days) {
        if ((0 | days) == 0) {
            return ZERO;
        }
        return new Period(0, 0, days);
    }

    //-----------------------------------------------------------------------
    /**
     * Obtains a {@code Period} from a text string such as {@code PnYnMnD}.
     * 
     * This will parse the string produced by {@code toString()} which is
     * based on the ISO-8601 period formats {@code PnYnMnD} and {@code PnW}.
     * 
     * The string starts with an optional sign, denoted by the ASCII negative
     * or positive symbol. If negative, the whole period is negated.
     * The ASCII letter "P" is next in upper or lower case.
     * There are then four sections, each consisting of a number and a suffix.
     * The sections have suffixes in ASCII of "Y", "M", "W" and "D" for
     * years, months, weeks and days, accepted in upper or lower case.
     * The suffixes must occur in order.
     * The number part of each section must consist of ASCII digits.
     * The number may be prefixed by the ASCII negative or positive symbol.
     * The number must parse to an {@code int}.
     * The "W" section is considered to be exactly 7 days.
     * 
     * The leading plus/minus sign, and negative values in other sections,
     * are not part of the ISO-8601 standard.
     * 
     * For example, the following are valid inputs:
     * <pre>
     *   "P2Y"             -- Period.of(2, 0, 0)
     *   "P3M"             -- Period.of(0, 3, 0)
     *   "P4W"             -- Period.ofDays(28)
     *   "P5D"             -- Period.ofDays(5)
     *   "P1Y2M3D"         -- Period.of(1, 2, 3)
     *   "P1Y2M3W4D"       -- Period.of(1, 2, 25)
     *   "P-1Y2M"          -- Period.of(-1, 2, 0)
     *   "-P1Y2M"          -- Period.of(-1, -2, 0)
     * </pre>
     *
     * @param text  the text to parse, not null
     * @return the parsed period, not null
     * @throws DateTimeParseException if the text cannot be parsed to a period
     */
    public static Period parse(CharSequence text) {
        if (text == null) {
            throw new NullPointerException("text");
        }
        Matcher matcher = PATTERN.matcher(text);
        if (matcher.matches()) {
            int negate = ("-".equals(matcher.group(1)) ? -1 : 1);
            String yearMatch = matcher.group(2);
            String monthMatch = matcher.group(3);
            String weekMatch = matcher.group(4);
            String dayMatch = matcher.group(5);
            if (yearMatch != null || monthMatch != null || dayMatch != null || weekMatch != null) {
                try {
                    int years = parseNumber(negate, text, yearMatch);
                    int months = parseNumber(negate, text, monthMatch);
                    int weeks = parseNumber(negate, text, weekMatch);
                    int days = parseNumber(negate, text, dayMatch);
                    // weeks are converted to days, failing on int overflow
                    long weekDays = (long) weeks * 7;
                    if (weekDays != (int) weekDays) {
                        throw new ArithmeticException();
                    }
                    long totalDays = days + weekDays;
                    if (totalDays != (int) totalDays) {
                        throw new ArithmeticException();
                    }
                    days = (int) totalDays;
                    if ((years | months | days) == 0) {
                        return ZERO;
                    }
                    return new Period(years, months, days);
                } catch (NumberFormatException | ArithmeticException ex) {
                    throw new DateTimeParseException("Text cannot be parsed to a Period", text, ex);
                }
            }
        }
        throw new DateTimeParseException(text, "Text cannot be parsed to a Period");
    }

    private static int parseNumber(int negate, CharSequence text, String str) {
        if (str == null) {
            return 0;
        }
        int val = Integer.parseInt(str.charAt(0) == '+' ? str.substring(1) : str);
        long result = (long) val * negate;
        if (result == (int) result) {
            return (int) result;
        }
        throw new DateTimeParseException("Text cannot be parsed to a Period", text, new ArithmeticException());
    }

    //-----------------------------------------------------------------------
    /**
     * Gets the number of days of this period.
     *
     * @return the number of days
     */
    public int getDays() {
        return days;
    }

    //-----------------------------------------------------------------------
    /**
     * Adds this period to the specified date.
     * 
     * Only non-zero amounts will be added.
     * 
     * The calculation operates as follows.
     * First, the chronology of the date is checked to ensure it is ISO chronology or null.
     * Second, if the months are zero, the years are added if non-zero, otherwise
     * the combined total number of months is added if non-zero.
     * Finally, any days are added.
     * 
     * @param temporal  the date to adjust, not null
     * @return the adjusted temporal, not null
     * @throws DateTimeException if the chronology is not ISO
     */
    public final Temporal addTo(ChronoLocalDate temporal) {
        if (temporal == null) {
            throw new NullPointerException("temporal");
        }
        Chronology temporalChrono = (Chronology) temporal.query(TemporalQueries.chronology());
        if (temporalChrono != null && IsoChronology.INSTANCE.equals(temporalChrono) == false) {
            throw new DateTimeException("Chronology mismatch, expected: ISO, actual: ISO");
        }
        
        Temporal result = temporal;
        if (months == 0) {
            if (years != 0) {
                result = result.plus(years, ChronoUnit.YEARS);
            }
        } else {
            long totalMonths = toTotalMonths();
            if (totalMonths != 0) {
                result = result.plus(totalMonths, ChronoUnit.MONTHS);
            }
        }
        if (days != 0) {
            result = result.plus(days, ChronoUnit.DAYS);
        }
        return result;
    }

    /**
     * Gets the total number of months in this period.
     * 
     * This returns the total number of months in the period by multiplying the
     * number of years by 12 and adding the number of months.
     *
     * @return the total number of months in the period, may be negative
     */
    public final long toTotalMonths() {
        return years * 12L + months;  // no overflow
    }

    //-----------------------------------------------------------------------
    /**
     * Checks if this period is equal to another period.
     * 
     * The comparison is based on the type {@code Period} and each of the three amounts.
     * To be equal, the years, months and days units must be individually equal.
     * Note that this means that a period of "15 Months" is not equal to a period
     * of "1 Year and 3 Months".
     *
     * @param obj  the object to check, null returns false
     * @return true if this is equal to the specified period
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Period) {
            Period other = (Period) obj;
            return years == other.years &&
                    months == other.months &&
                    days == other.days;
        }
        return false;
    }

    /**
     * A hash code for this period.
     *
     * @return a suitable hash code
     */
    @Override
    public final int hashCode() {
        return years + Integer.rotateLeft(months, 8) + Integer.rotateLeft(days, 16);
    }

    //-----------------------------------------------------------------------
    /**
     * Outputs this period as a {@code String}, such as {@code P6Y3M1D}.
     * 
     * The output will be in the ISO-8601 period format.
     * A zero period will be represented as zero days, 'P0D'.
     *
     * @return a string representation of this period, not null
     */
    @Override
    public String toString() {
        if (this == ZERO) {
            return "P0D";
        } else {
            StringBuilder buf = new StringBuilder();
            buf.append('P');
            if (years != 0) {
                buf.append(years).append('Y');
            }
            if (months != 0) {
                buf.append(months).append('M');
            }

            if (days != 0) {
                buf.append(days).append('D');
            }
            return buf.toString();
        }
    }

}
