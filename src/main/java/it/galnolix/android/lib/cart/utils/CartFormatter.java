/*
 * Turns cart values into display text: guest place labels, measurement values, result codes,
 * operator names, and numbers whose common fractions become Unicode glyphs. Every numeric path
 * goes through supportGetDecimalValue. It reapplies a pattern to the one shared DecimalFormat
 * built with English symbols, so output uses '.' for decimals and ',' for grouping whatever the
 * device locale. getDecimalValueAsFractionIfPossible builds on getDecimalValueAsFractionParts, and
 * getServiceResults builds on getDecimalValueAsIntegerIfPossible. The instance comes from
 * getInstance, which creates it on first call.
 */
package it.galnolix.android.lib.cart.utils;

import android.text.TextUtils;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.util.BaseFormatter;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.model.builders.ServiceResultsDataBuilder;
import it.galnolix.android.lib.cart.model.data.ServiceResultsData;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CartFormatter extends BaseFormatter {

    /**
     * Glyphs that getDecimalValueAsFractionParts returns as the fractional part when the remainder
     * is exactly .5, .33, .25, .75 or .66.
     */
    public static final String FRACTION_1_2 = "\u00BD"; //ONE HALF
    public static final String FRACTION_1_3 = "\u2153"; //ONE THIRD
    public static final String FRACTION_1_4 = "\u00BC"; //ONE QUARTER
    public static final String FRACTION_3_4 = "\u00BE"; //THREE QUARTER
    public static final String FRACTION_2_3 = "\u2154"; //TWO THIRDS

    /**
     * Fixed two decimals, e.g. 3 -> "3.00"; it only seeds the constructor, because every format
     * call applies its own pattern.
     */
    private static final String PATTER_DECIMAL = "#,##0.00";
    /**
     * Up to two decimals with trailing zeros dropped: 3.0 -> "3", 3.456 -> "3.46", 1234.5 ->
     * "1,234.5".
     */
    private static final String PATTER_DECIMAL_AS_INTEGER_IF_POSSIBLE = "#,##0.##";

    /**
     * Shared by all calls, and supportGetDecimalValue changes its pattern, so any new code that
     * formats with it directly must set the pattern first.
     */
    protected final DecimalFormat mDecimalFormat = new DecimalFormat(PATTER_DECIMAL, new DecimalFormatSymbols(Locale.ENGLISH));

    private static CartFormatter sInstance;

    public static CartFormatter getInstance() {
        if (sInstance == null)
            sInstance = new CartFormatter();
        return sInstance;
    }

    /**
     * Joins the non-empty parts with ", ": ("A1", "12") -> "A1, 12", (null, "12") -> "12", and
     * both empty gives an empty builder.
     */
    public CharSequence formatGuestPlace(final String mellicode, final String room) {

        final StringBuilder str = new StringBuilder();
        if (!TextUtils.isEmpty(mellicode))
            str.append(mellicode);

        if (!TextUtils.isEmpty(room)) {
            if (!TextUtils.isEmpty(str))
                str.append(", ");
            str.append(room);
        }

        return str;
    }

    /**
     * With a glyph it returns "integer + glyph", e.g. 2.5 -> "2 + ½", or just the glyph when the
     * integer part is "0", e.g. 0.25 -> "¼". Without a glyph it returns the plain number, e.g. 1.2
     * -> "1.2".
     */
    public CharSequence getDecimalValueAsFractionIfPossible(final double x) {

        final CharSequence[] decimalValueAsFraction = getDecimalValueAsFractionParts(x);
        if (!TextUtils.isEmpty(decimalValueAsFraction[1])) {
            // Comparing with "0" works because the integer part comes back from
            // DecimalFormat.format as a String.
            if (!"0".equals(decimalValueAsFraction[0]))
                return TextUtils.concat(decimalValueAsFraction[0], " + ", decimalValueAsFraction[1]);
            else
                return decimalValueAsFraction[1];
        } else if (!TextUtils.isEmpty(decimalValueAsFraction[0]))
            return decimalValueAsFraction[0];

        return null;
    }

    /**
     * A tabResCge above zero wins and gives the looked-up description, or nothing when the lookup
     * returns null. Otherwise metri_tipologia 1 shows one value, preferring metri_da over metri_a.
     * Type 2 shows "da, a" only when both are set, e.g. 1.5f and 3f -> "1.5, 3". Any other type or
     * missing values give an empty builder.
     */
    public CharSequence getServiceResults(final Integer metri_tipologia, final Float metri_da,
                                          final Float metri_a, final Integer tabResCge) {

        final StringBuilder sb = new StringBuilder();

        if (null != tabResCge && tabResCge > 0) {

            ServiceResultsData serviceResultsData = ServiceResultsDataBuilder.getInstance().getServiceResultsByCge(tabResCge);
            if (null != serviceResultsData)
                sb.append(serviceResultsData.getDescr());

        } else if (null != metri_tipologia) {
            switch (metri_tipologia) {
                case 1:
                    if (null != metri_da)
                        sb.append(getDecimalValueAsIntegerIfPossible(metri_da));
                    else if (null != metri_a)
                        sb.append(getDecimalValueAsIntegerIfPossible(metri_a));
                    break;
                case 2:
                    if (null != metri_da && null != metri_a) {
                        sb.append(getDecimalValueAsIntegerIfPossible(metri_da));
                        sb.append(", ");
                        sb.append(getDecimalValueAsIntegerIfPossible(metri_a));
                    }
                    break;
            }
        }

        return sb;
    }

    public CharSequence getDecimalValueAsIntegerIfPossible(final double x) {
        return supportGetDecimalValue(x, PATTER_DECIMAL_AS_INTEGER_IF_POSSIBLE);
    }

    /**
     * The pattern is applied on every call because the formatter is shared; DecimalFormat rounds
     * to the pattern's digits with HALF_EVEN by default.
     */
    private CharSequence supportGetDecimalValue(final double x, final String pattern) {
        mDecimalFormat.applyPattern(pattern);
        return mDecimalFormat.format(x);
    }

    /**
     * Both present gives "code  -  results", with two spaces on each side of the dash; if only one
     * is present it is returned alone; neither gives an empty builder.
     */
    public CharSequence getServiceCodifiedResultDescr(final CharSequence resultCode, final CharSequence results) {
        final StringBuilder str = new StringBuilder();
        if (!TextUtils.isEmpty(resultCode) && !TextUtils.isEmpty(results)) {
            str.append(resultCode);
            str.append("  -  ");
            str.append(results);
        } else if (!TextUtils.isEmpty(resultCode))
            str.append(resultCode);
        else if (!TextUtils.isEmpty(results))
            str.append(results);

        return str;
    }

    /**
     * Element 0 is always set, while element 1 holds a glyph or stays null. compareTo ignores
     * scale, so a remainder of 0.50 still matches 0.5.
     */
    public CharSequence[] getDecimalValueAsFractionParts(final double x) {

        final CharSequence[] ret = new CharSequence[2];

        // Building from String.valueOf(x) keeps 2.33 as exactly 2.33 rather than its binary
        // approximation. A NaN or infinite x makes this constructor throw NumberFormatException.
        BigDecimal decimal = new BigDecimal(String.valueOf(x));
        BigDecimal fraction = decimal.remainder(BigDecimal.ONE);

        // Only positive remainders reach the glyph checks, so -1.5 has a negative remainder and
        // falls through to plain formatting.
        if (fraction.compareTo(BigDecimal.ZERO) > 0) {

            // The whole part alone, e.g. 1234.75 -> "1,234" with "¾" as the glyph.
            final CharSequence integer = supportGetDecimalValue(decimal.divideToIntegralValue(BigDecimal.ONE).doubleValue(), PATTER_DECIMAL_AS_INTEGER_IF_POSSIBLE);

            if (fraction.compareTo(new BigDecimal("0.5")) == 0) {
                ret[0] = integer;
                ret[1] = FRACTION_1_2;
            } else if (fraction.compareTo(new BigDecimal("0.25")) == 0) {
                ret[0] = integer;
                ret[1] = FRACTION_1_4;
            } else if (fraction.compareTo(new BigDecimal("0.75")) == 0) {
                ret[0] = integer;
                ret[1] = FRACTION_3_4;
            } else if (fraction.compareTo(new BigDecimal("0.33")) == 0) {
                ret[0] = integer;
                ret[1] = FRACTION_1_3;
            } else if (fraction.compareTo(new BigDecimal("0.66")) == 0) {
                ret[0] = integer;
                ret[1] = FRACTION_2_3;
            }
        }

        // No glyph matched, so the whole value is formatted as a number, e.g. 1.2 -> "1.2".
        if (ret[0] == null)
            ret[0] = supportGetDecimalValue(x, PATTER_DECIMAL_AS_INTEGER_IF_POSSIBLE);

        return ret;
    }

    /**
     * For usrType 1 it shows the assigned operator, or the provider when both assigned fields are
     * empty. Other types show "assigned, provider" when both are set. When only one is set, that
     * person is followed by the cart_operator_placeholder string. With neither set the result is
     * empty.
     */
    public CharSequence formatOperators(final int usrType,
                                        final String assignedOpName, final String assignedOpSurname,
                                        final String providerOpName, final String providerOpSurname) {

        CharSequence assignedOperator;

        if (usrType == 1) {
            if (TextUtils.isEmpty(assignedOpName) && TextUtils.isEmpty(assignedOpSurname))
                assignedOperator = formatPerson(providerOpName, providerOpSurname);
            else
                assignedOperator = formatPerson(assignedOpName, assignedOpSurname);

        } else {
            final StringBuilder sb = new StringBuilder();
            if (!(TextUtils.isEmpty(assignedOpName) && TextUtils.isEmpty(assignedOpSurname)) &&
                    !(TextUtils.isEmpty(providerOpName) && TextUtils.isEmpty(providerOpSurname))) {

                //Caso 1: sia assegnatario che erogatore sono impostati
                sb.append(formatPerson(assignedOpName, assignedOpSurname, true));
                sb.append(", ");
                sb.append(formatPerson(providerOpName, providerOpSurname, true));

            } else if (!TextUtils.isEmpty(assignedOpName) || !TextUtils.isEmpty(assignedOpSurname)) {

                //Caso 2: solo l'assegnatario è impostato
                sb.append(formatPerson(assignedOpName, assignedOpSurname, true));
                sb.append(", ");
                sb.append(BaseApplication.getInstance().getResources().getString(R.string.cart_operator_placeholder));

            } else if (!TextUtils.isEmpty(providerOpName) || !TextUtils.isEmpty(providerOpSurname)) {

                //Caso 3: solo l'erogatore è impostato
                sb.append(formatPerson(providerOpName, providerOpSurname, true));
                sb.append(", ");
                sb.append(BaseApplication.getInstance().getResources().getString(R.string.cart_operator_placeholder));
            }

            assignedOperator = sb;
        }

        return assignedOperator;
    }

    /**
     * null gives "". A whole value prints without a decimal part, e.g. 3f -> "3"; any other value
     * uses Float.toString, e.g. 2.5f -> "2.5".
     */
    public String serviceResultToString(final Float results) {

        if (null == results)
            return "";

        if (results % 1 == 0)
            //Intero
            return results.longValue() + "";
        else
            //Decimale
            return results.toString();
    }
}
