package it.galnolix.android.osscart.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.provider.OssDatabase;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static android.text.format.DateUtils.DAY_IN_MILLIS;
import static android.text.format.DateUtils.HOUR_IN_MILLIS;

/**
 * Classe che ha il compito di formattare gli eventi interi e le date in stringhe visibili all'utente che
 * visualizza la stessa.
 */
public class OssFormatter {
    /**
     * The instance is created lazily without synchronization. The resources of the first caller's
     * context are kept.
     */
    private static OssFormatter sInstance;

    private final Resources mResources;
    private final NumberFormat mNumberFormat;
    /**
     * Created on first use by shortenName and then reused, so shortenName must not run on several
     * threads at once.
     */
    private TextUtils.SimpleStringSplitter mSplitter;

    private OssFormatter(final Context context) {
        mResources = context.getResources();
        // The ENGLISH locale makes the decimal separator a dot whatever the device locale. With no
        // grouping and 0 to 2 fraction digits: 1234.5 gives "1234.5", 3.0 gives "3", and 2.456
        // gives "2.46".
        mNumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
        mNumberFormat.setGroupingUsed(false);
        mNumberFormat.setMaximumFractionDigits(2);
        mNumberFormat.setMinimumFractionDigits(0);
    }

    public static OssFormatter getInstance(final Context context) {
        if(sInstance == null) {
            sInstance = new OssFormatter(context);
        }

        return sInstance;
    }

    public String formatColumn(String table, String column) {
        return formatColumn(table, column, null);
    }

    /**
     * Restituisce la stringa formattata per indicare la colonna richiesta e da un alias per quella stessa colonna
     *
     * @param tableName - Nome della tabella da cui prendere la colonna che si vuole selezionare
     * @param column - Nome della colonna da prendere
     * @param alias - Nome dell'alias da usare per la colonna, se vuoto usa come alias il nome della colonna
     * @return - Stringa che indica la colonna da prendere
     */
    public String formatColumn(String tableName, String column, String alias) {
        final String aliasToApply = TextUtils.isEmpty(alias) ? column : alias;
        // Example: ("guests", "key", null) gives "guests.key AS key". Names are inserted as they
        // are, with no quoting.
        return String.format(Locale.getDefault(), "%1$s.%2$s AS %3$s", tableName, column, aliasToApply);
    }

    /**
     * Restituisce una rappresentazione in stringa della data e dell'ora
     *
     * @param date Data di cui si vuole stampare data e ora
     *
     * @return Stringa che rappresenta la data e l'ora
     */
    public CharSequence formatDateAndTime(long date) {
        // The pattern is dd/MM/yyyy HH:mm in the device time zone, with day and month zero-padded.
        return String.format(Locale.getDefault(), "%1$td/%1$tm/%1$tY %1$tR", date);
    }

    /**
     * Restituisce una rappresentazione in stringa della data
     *
     * @param date Data di cui si vuole stampare la data
     *
     * @return Stringa che rappresenta la data
     */
    public CharSequence formatDate(long date) {
        return String.format(Locale.getDefault(), "%1$td/%1$tm/%1$tY", date);
    }

    /**
     * Restituisce una rappresentazione in stringa della data senza anno e senza ora
     *
     * @param date Data di cui si vuole stampare la data
     *
     * @return Stringa che rappresenta la data
     */
    public CharSequence formatCompleteDate(long date) {
        // Day and month names follow the device locale. %te leaves the day without padding.
        return String.format(Locale.getDefault(), "%1$tA %1$te %1$tB", date);
    }

    /**
     * Restituisce una rappresentazione in stringa della data senza anno e senza ora e non completa, ma in formato corto
     *
     * @param date Data di cui si vuole stampare la data
     *
     * @return Stringa che rappresenta la data
     */
    public CharSequence formatShortDate(long date) {
        return String.format(Locale.getDefault(), "%1$tA %1$te", date);
    }

    public CharSequence formatVeryShortDate(long date) {
        // %tb is the abbreviated month name, so this is the shortest textual form.
        return String.format(Locale.getDefault(), "%1$te %1$tb", date);
    }


    /**
     * Restituisce una rappresentazione in stringa della data senza anno e senza ora
     *
     * @param date Data di cui si vuole stampare la data
     *
     * @return Stringa che rappresenta la data
     */
    public CharSequence formatCalendarDayDate(long date) {
        return String.format(Locale.getDefault(), "%1$ta %1$te %1$tb", date);
    }


    /**
     * Restituisce una rappresentazione in stringa dell'ora
     *
     * @param date Data di cui si vuole stampare l'ora
     *
     * @return Stringa che rappresenta l'ora
     */
    public CharSequence formatTime(long date) {
        return String.format(Locale.getDefault(), "%1$tR", date);
    }

    public CharSequence formatScaleAnswerDate(long date) {
        return String.format(Locale.getDefault(), "%1$ta %1$te %1$tB %1$tY", date);
    }

    /**
     * Restituisce la stringa di descrizione dei filtri imposti per la data
     *
     * @param timePeriodId id del periodo temporale
     * @param contentResolver Content resolver da usare per accedere al provider
     * @return La stringa che rappresenta l'insieme dei filtri impostati per la data o null se non
     *          sono impostati filtri relativi alla data
     */
    public CharSequence formatFiltersSummary(long timePeriodId, ContentResolver contentResolver) {
        final Uri timePeriodQueryUri = ContentUris.withAppendedId(OssDatabase.TimePeriods.CONTENT_URI, timePeriodId);
        final String[] projection = {
            "from_time",
            "to_time",
            "is_turn"
        };
        // The URI addresses a single row by id, and only the first row is read.
        final Cursor timePeriodCursor = contentResolver.query(timePeriodQueryUri, projection, null, null, null);
        CharSequence summaryString = null;

        if(timePeriodCursor != null) {
            if(timePeriodCursor.moveToFirst()) {
                long fromTime = timePeriodCursor.getLong(0);
                long toTime = timePeriodCursor.getLong(1);
                // Only the exact value "Y" marks a turn. Null or any other value is not a turn,
                // and getTimePeriodDescr then returns null.
                boolean isTurn = !(timePeriodCursor.isNull(2)) && "Y".equals(timePeriodCursor.getString(2));

                summaryString = getTimePeriodDescr(fromTime, toTime, isTurn);
            }
            timePeriodCursor.close();
        }

        return summaryString;
    }

    /**
     * Method which returns the description of the time period with the given id
     *
     * @param timePeriodId id of the time period from which the description must be taken
     * @param contentResolver the content resolver to be used for querying the db
     * @return a string containing the description for the timeperiod with the given id, or
     *          "VALUE_NOT_FOUND" if it is not found
     */
    public String returnTimePeriodDescriptionByTimePeriodId(long timePeriodId, ContentResolver contentResolver) {
        final Uri timePerdiodDescriptionQueryUri = ContentUris.withAppendedId(OssDatabase.TimePeriods.CONTENT_URI, timePeriodId);
        final String[] projection = { "descr" };
        final Cursor timePerdiodDescriptionCursor = contentResolver.query(timePerdiodDescriptionQueryUri, projection, null, null, null);

        // This sentinel is returned when the cursor or row is missing. A stored null description
        // is returned as null.
        String timePeriodDescription = "VALUE_NOT_FOUND";

        if(timePerdiodDescriptionCursor != null) {
            if(timePerdiodDescriptionCursor.moveToFirst()) {
                timePeriodDescription = timePerdiodDescriptionCursor.getString(0);
            }
            timePerdiodDescriptionCursor.close();
        }
        return timePeriodDescription;
    }

    public CharSequence formatGuestPlace(String bedDescr, String groupDescr) {
        final StringBuilder buff = new StringBuilder();

        // Empty parts are dropped, and the separator appears only when both parts are present. For
        // example, ("B12", null) gives "B12".
        if(!TextUtils.isEmpty(bedDescr))
            buff.append(bedDescr);
        if(!TextUtils.isEmpty(groupDescr)) {
            if(buff.length() > 0)
                buff.append(", ");
            buff.append(groupDescr);
        }

        return buff;
    }

    /**
     * Restituisce la rappresentazione di un risultato numerico di uno scale come CharSequence da usare
     * nelle textview dell'interfaccia.
     *
     * @param result Risultato numerico dello scale, se vale 0 o è negativo non viene ritornato nulla
     *
     * @return Rappresentazione del risultato come CharSequence o null se <= 0
     */
    public CharSequence formatScaleResult(double result) {
        // Zero and negative values mean "no result" and return null rather than "0".
        return (result > 0) ? mNumberFormat.format(result) : null;
    }

    /**
     * Restituisce la rappresentazione di un risultato di un servizio come CharSequence da usare
     * nelle textview dell'interfaccia.
     *
     * @param resultsNumber Numero di risultati (= 0 valori non validi)
     * @param results1 Primo risultato numerico del servizio
     * @param results2 Secondo risultato numerico del servizio (valido solo se resultsNumber == 2)
     *
     * @return Rappresentazione del risultato come CharSequence
     */
    public CharSequence formatServiceResults(int resultsNumber, Double results1, Double results2) {
        // Zero results give an empty string, never null, so callers can test the value with
        // TextUtils.isEmpty.
        if(resultsNumber == 0)
            return "";

        final StringBuilder buff = new StringBuilder();
        buff.append(mNumberFormat.format(results1));
        // The second value is appended only when there is more than one result. For example, (2,
        // 120.0, 80.0) gives "120/80".
        if(resultsNumber > 1) {
            buff.append("/").append(mNumberFormat.format(results2));
        }
        return buff;
    }

    /**
     * Ritorna il nome del servizio concatenato con i risultati paramtrizzati del servizio come la
     * seguente elaborazione. Nel caso di risultati validi viene tornata la stringa
     * <B><servicename>, (<result1>/)<result2></B><br />
     * mentre nel caso di risultati invalidi viene tornato solo
     * <B><servicename></B>
     *
     * @param serviceDescr Descrizione del servizio
     * @param resultsNumber numero di risultati 0, 1 o 2
     * @param results1 Primo risultato se disponibile
     * @param results2 Secondo risultato se disponibile (valido solo se resultsNumber == 2)
     *
     * @return Stringa che rappresenta il nome del servizio e i suoi risultati
     */
    public CharSequence formatServiceDescrAndResults(String serviceDescr, int resultsNumber, double results1, double results2) {
        // new StringBuilder throws on a null String, so serviceDescr must not be null.
        final StringBuilder buff = new StringBuilder(serviceDescr);
        // With resultsNumber 0 the result is empty, and the description is returned on its own.
        final CharSequence resultsCs = formatServiceResults(resultsNumber, results1, results2);
        if(!TextUtils.isEmpty(resultsCs)) {
            buff.append(", ").append(resultsCs);
        }

        return buff;
    }

    /**
     * Ritorna il nome del servizio concatenato con i risultati codificati del servizio
     *
     * @param serviceDescr Descrizione del servizio
     * @param codifiedResults stringa che contiene il risultato codificato del servizio
     *
     * @return Stringa che rappresenta il nome del servizio e i suoi risultati codificati
     */
    public CharSequence formatServiceDescrAndCodifiedResult(String serviceDescr, String codifiedResults) {
        final StringBuilder buff = new StringBuilder(serviceDescr);
        if(!TextUtils.isEmpty(codifiedResults)) {
            buff.append(", ").append(codifiedResults);
        }

        return buff;
    }

    /**
     * Formatta la descrizione di un utente, con cognome e nome:
     * <br /><br />
     * <tt>&emsp;Cognome Nome</tt><br />
     *
     * @param firstName Nome
     * @param lastName Cognome
     *
     * @return La stringa che rappresenta l'utente
     */
    public CharSequence formatPerson(String firstName, String lastName) {
        return formatPerson(firstName, lastName, false);
    }

    public CharSequence formatPerson(String firstName, String lastName, boolean shortName) {
        final StringBuilder stringBuilder = new StringBuilder();

        // Surname comes first. With shortName, the first name becomes initials, e.g. ("Ab Cd",
        // "Ef", true) gives "Ef A. C.".
        if(!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            stringBuilder
                .append(lastName)
                .append(" ")
                .append(shortName ? shortenName(firstName) : firstName);
        } else if(!TextUtils.isEmpty(lastName)) {
            stringBuilder.append(lastName);
        } else if(!TextUtils.isEmpty(firstName)) {
            stringBuilder.append(firstName);
        }

        return stringBuilder;
    }

    /**
     * Formatta la descrizione di due utenti, uno che ha effettuato l'operazione e uno a cui si riferisce:
     * <br /><br />
     * <tt>&emsp;Cognome N., Cognome N.</tt><br />
     *
     * @param performerFirstName Nome dell'esecutore
     * @param performerlastName Cognome dell'esecutore
     * @param toFirstName Nome del destinatario
     * @param toLastName Cognome del destinatario
     *
     * @return La stringa che rappresenta gli utenti
     */
    public CharSequence formatUsers(String performerFirstName, String performerlastName, String toFirstName, String toLastName) {
        final StringBuilder stringBuilder = new StringBuilder();

        // When both people are known, the result is "performer, recipient". When only one is
        // known, it is that person followed by the unknown-user label. When neither is known, it
        // is an empty string.
        if((TextUtils.isEmpty(performerFirstName) && TextUtils.isEmpty(performerlastName)) || (TextUtils.isEmpty(toFirstName) && TextUtils.isEmpty(toLastName))) {
            if (TextUtils.isEmpty(performerFirstName) && TextUtils.isEmpty(performerlastName)) {
                if (!TextUtils.isEmpty(toFirstName) || !TextUtils.isEmpty(toLastName)) {
                    stringBuilder.append(formatPerson(toFirstName, toLastName, true)).append(", ");
                    stringBuilder.append(mResources.getString(R.string.act_all_unknown_user));
                }
            } else {
                stringBuilder.append(formatPerson(performerFirstName, performerlastName, true)).append(", ");
                stringBuilder.append(mResources.getString(R.string.act_all_unknown_user));
            }
        } else {
            stringBuilder.append(formatPerson(performerFirstName, performerlastName, true)).append(", ");
            stringBuilder.append(formatPerson(toFirstName, toLastName, true));
        }


        return stringBuilder;
    }

    public int formatColor(String color) {
        int colorToParse = 0;
        if(!TextUtils.isEmpty(color)) {
            try {
                // parseColor throws for unknown names or bad hex. In that case, and for empty
                // input, 0 (fully transparent) is returned.
                colorToParse = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                colorToParse = 0;
            }
        }

        return colorToParse;
    }

    public String formatRecipient(int ria) {
        // Each id is wrapped in asterisks, e.g. 5 gives "*5*". A list then looks like "*1*5*", so
        // ids can be matched whole.
        return String.format(Locale.getDefault(), "*%1$d*", ria);
    }

    public String addRecipient(String ria, String recipients) {
        if(!TextUtils.isEmpty(recipients)) {
            // Matching "*5*" together with its asterisks avoids a false hit inside "*15*". The
            // leading asterisk is dropped because the list already ends with one: "*1*" plus "*5*"
            // gives "*1*5*".
            if(!recipients.contains(ria))
                recipients += ria.substring(1);
        } else {
            recipients = ria;
        }
        return recipients;
    }

    public String removeRecipient(String ria, String recipients) {
        if(!TextUtils.isEmpty(recipients)) {
            // Replacing "*5*" with "*" keeps the shared delimiter: "*1*5*2*" becomes "*1*2*". A
            // lone "*" means no recipients are left, so it becomes null.
            recipients = recipients.replace(ria, "*");
            if (recipients.length() == 1)
                recipients = null;
        } else {
            recipients = null;
        }
        return recipients;
    }

    public List<String> generateCalendarDays(long from, int startingDaysOffset, int endingDaysOffset) {
        // Both ends are inclusive, so (from, 2, 3) yields 6 days. The product dayOffset *
        // DAY_IN_MILLIS is computed as a long, and each step adds a fixed 24 hours.
        List<String> scrollingDays = new ArrayList<>(startingDaysOffset+endingDaysOffset+1);
        for(int dayOffset = -startingDaysOffset; dayOffset <= endingDaysOffset; dayOffset++) {
            scrollingDays.add(formatCalendarDayDate(from+dayOffset*DAY_IN_MILLIS).toString());
        }
        return scrollingDays;
    }

    private CharSequence shortenName(String longName) {
        if(mSplitter == null)
            mSplitter = new TextUtils.SimpleStringSplitter(' ');

        // Trimmed so that leading and trailing spaces do not produce empty parts.
        mSplitter.setString(longName.trim());
        final StringBuilder buff = new StringBuilder();

        while(mSplitter.hasNext()) {
            final String token = mSplitter.next();
            // spazi consecutivi producono parti vuote, senza iniziale
            if(token.isEmpty())
                continue;
            final char initial = token.charAt(0);
            buff.append(String.format(Locale.getDefault(), "%1$s. ", initial));
        }
        // Drops the trailing space left after the last initial, so "Ab Cd" gives "A. C.".
        if(buff.length() > 0)
            buff.setLength(buff.length()-1);

        return buff;
    }

    /**
     * Metodo che restituisce il tempo impostato come stringa da visualizzare all'utente
     *
     * @param fromTime offset di inizio del periodo temporale
     * @param toTime offset di fine del periodo temporale
     * @param isTurn indica se il periodo temporale è un turno
     *
     * @return La descrizione del periodo temporale formattato leggibile, o null se non è un turno
     */
    private CharSequence getTimePeriodDescr(final long fromTime, final long toTime, final boolean isTurn) {
        CharSequence descr = null;

        if(isTurn) {
            // Both ends are normalized only for display. The comparisons below use the raw
            // offsets.
            final long normalizedAdjustedFromOffset = normalizedTurnOffset(fromTime);
            final long normalizedAdjustedToOffset = normalizedTurnOffset(toTime);
            // from <= to means the period lies within one day. Otherwise it crosses midnight.
            if(fromTime <= toTime) {
                //opening during day
                descr = mResources.getString(R.string.act_all_time_periods_descr_today, normalizedAdjustedFromOffset, normalizedAdjustedToOffset);
            } else {
                //opening from day to next day
                final long nowOfsset = OssCartInfo.getActualOffsetTime();
                // If the current offset is before the start, we are in the part after midnight;
                // otherwise we are still before midnight.
                if(nowOfsset < fromTime)
                    descr = mResources.getString(R.string.act_all_time_periods_descr_after_midnight, normalizedAdjustedFromOffset, normalizedAdjustedToOffset);
                else
                    descr = mResources.getString(R.string.act_all_time_periods_descr_before_midnight, normalizedAdjustedFromOffset, normalizedAdjustedToOffset);
            }
        }

        return descr;
    }

    /**
     * Method that takes an offset and converts in a readable offset starting from Jan 01 1970 00.00.00
     * @param offset offset used to convert
     * @return the readable representation as long
     */
    public long normalizedTurnOffset(long offset) {
        // Only whole hours are kept; the fraction is truncated.
        final int hours = (int) (offset/HOUR_IN_MILLIS);
        final Calendar normalizedCal = Calendar.getInstance(Locale.getDefault());
        normalizedCal.setTimeInMillis(offset);
        // Forcing the hour from the offset undoes the zone shift applied by setTimeInMillis, and
        // the date is then reset to the epoch day. For example, 34,200,000 ms (9 h 30 min) becomes
        // 09:30 local time in a zone with a whole-hour offset, which formatTime prints as "09:30".
        // Offsets of 24 hours or more spill into the following day because Calendar is lenient.
        normalizedCal.set(Calendar.HOUR_OF_DAY, hours);
        normalizedCal.set(1970, Calendar.JANUARY, 1);
        return normalizedCal.getTimeInMillis();
    }
}
