/*
 * Holds one diary day, a date with local and remote counters, through plain getters and setters,
 * and toString renders the date for display.
 */
package it.galnolix.android.osscart.custom;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class RowDiaryDay {
    private LocalDate date;

    private int localCounter;
    private int remoteCounter;

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public int getLocalCounter() {
        return localCounter;
    }

    public void setLocalCounter(int localCounter) {
        this.localCounter = localCounter;
    }

    public int getRemoteCounter() {
        return remoteCounter;
    }

    public void setRemoteCounter(int remoteCounter) {
        this.remoteCounter = remoteCounter;
    }

    @Override
    public String toString() {
        // Two-digit day, abbreviated Italian month name and four-digit year; date must be set
        // before this is called.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ITALY);
        return date.format(formatter);
    }
}
