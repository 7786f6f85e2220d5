package it.galnolix.android.lib.base.util;

public class NullUtils {

    /**
     * Restituisce defaultFallback se value è null o vuoto
     * @param value Valore da processare
     * @param defaultFallback Valore di default
     */
    public static String nonEmptyOrDefault(String value, String defaultFallback) {
        // A whitespace-only string is not empty and is returned as is.
        if(value == null || value.equals("")){
            return defaultFallback;
        } else {
            return value;
        }
    }

    public static <T> T valueOrDefault(T value, T defaultValue)
    {
        // defaultValue is returned unchecked, so it may itself be null.
        if(value == null){
            return defaultValue;
        } else {
            return value;
        }
    }

}
