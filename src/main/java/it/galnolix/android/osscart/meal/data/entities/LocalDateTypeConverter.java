/*
 * Room type converters that store a LocalDate as a long made of its BASIC_ISO_DATE digits
 * (yyyyMMdd), so stored values sort in date order; null maps to null both ways.
 */
package it.galnolix.android.osscart.meal.data.entities;

import androidx.room.TypeConverter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class LocalDateTypeConverter {

    /**
     * Converte un valore yyyyMMdd in LocalDate
     */
    @TypeConverter
    public static LocalDate fromLong(Long value) {
        if (value == null) {
            return null;
        }
        DateTimeFormatter formatter = DateTimeFormatter.BASIC_ISO_DATE;
        // The long is turned into decimal text and parsed as yyyyMMdd; a value not in that form
        // makes parse throw DateTimeParseException.
        return LocalDate.parse(value + "", formatter);
    }

    @TypeConverter
    public static Long fromLocalDate(LocalDate value) {
        if (value == null) {
            return null;
        }
        DateTimeFormatter format = DateTimeFormatter.BASIC_ISO_DATE;
        String basicIsoString = format.format(value);
        return Long.parseLong(basicIsoString);
    }
}
