/*
 * Joins the strings with the delimiter and skips nulls, e.g. joinNonNull(", ", "a", null, "b")
 * gives "a, b".
 */
package it.galnolix.android.lib.services;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

public class StringUtils {

    public static String joinNonNull(String delim, String... strings) {
        return Arrays.stream(strings).filter(Objects::nonNull).collect(Collectors.joining(delim));
    }

}
