package it.galnolix.android.lib.base.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.Locale;

/**
 * Class with util methods to format strings.
 */
public class BaseFormatter {

    // ###########################
    // ###########################
    // CONSTANTS
    // ###########################
    // ###########################

    private static final String PATTERN_TIME_API_18 = "HH:mm";
    private static final String PATTERN_TIME = "kk:mm";


    // ###########################
    // ###########################
    // FIELDS
    // ###########################
    // ###########################

    protected TextUtils.SimpleStringSplitter mSplitter;


    // ###########################
    // ###########################
    // INITIALIZER
    // ###########################
    // ###########################

    public BaseFormatter() {

    }


    // ###########################
    // ###########################
    // CLASS METHODS
    // ###########################
    // ###########################

    /**
     * Handy method for transforming a time in milliseconds as timestamp to a string with format HH:mm.
     *
     * @param timeMillis the time in millisecond of 1970 as seen
     *                   in {@link java.util.Calendar#getTimeInMillis()}
     *
     * @return the formatted hour of the millisecond timestamp.
     */
    public CharSequence formatTime(long timeMillis){
        // Formatted in the device's default time zone with 00-23 hours, e.g. a timestamp at 9:05
        // local time gives "09:05".
        return DateFormat.format(PATTERN_TIME_API_18, timeMillis);
    }

    /**
     * Utility method for formatting a person name.
     * If first name is missing, last name will be returned;
     * otherwise full name will be formatted as LAST_NAME NAME
     * and then returned.
     *
     * @param name person name
     * @param lastName person last name
     *
     * @return formatted person name
     */
    public CharSequence formatPerson(String name, String lastName) {
        return formatPerson(name, lastName, false);
    }

    /**
     * Utility method for formatting a person name.
     * If first name is missing, last name will be returned;
     * otherwise full name will be formatted as LAST_NAME NAME
     * and then returned.
     *
     * If compact flag is set, each single name will be compressed
     * in an abbreviation, retrieved from the first letter
     * of the name.
     *
     * @param name person name
     * @param lastName person last name
     * @param compact flag to compact each first name in an abbreviation
     *
     * @return formatted person name
     */
    public CharSequence formatPerson(String name, String lastName, boolean compact) {
        StringBuilder sb = new StringBuilder();

        // With both parts present the last name comes first, e.g. ("Mary Jane", "Doe", true) gives
        // "Doe M. J." and compact=false gives "Doe Mary Jane".
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(lastName)) {
            sb.append(lastName);
            sb.append(" ");
            sb.append(compact ? shortenName(name) : name);
        } else if (!TextUtils.isEmpty(lastName)) {
            sb.append(lastName);
        } else if (!TextUtils.isEmpty(name)) {
            // When both are null or empty, the result is an empty builder, never null.
            sb.append(name);
        }

        return sb;
    }

    private CharSequence shortenName(String fullName) {
        // The splitter is created on first use and reused by later calls.
        if(mSplitter == null)
            mSplitter = new TextUtils.SimpleStringSplitter(' ');

        // Trimming keeps leading and trailing spaces from producing chunks.
        mSplitter.setString(fullName.trim());

        StringBuilder acronym = new StringBuilder();

        while(mSplitter.hasNext()) {
            // Append a dot at the end of the first letter
            // and append a space between different acronyms
            String part = mSplitter.next();
            if(part.isEmpty()) continue;
            char chunk = part.charAt(0);
            // Each chunk becomes its first character plus ". ", so "Mary Jane" builds "M. J. "
            // here.
            acronym.append(String.format(
                    Locale.getDefault(),"%1$s. ", chunk));
        }


        // Delete last space
        if(acronym.length() > 0) {

            // Drops the trailing space, turning "M. J. " into "M. J.".
            acronym.setLength(acronym.length() - 1);
        }

        return acronym;
    }

}
