/*
 * Keeps a set of resident codes in one string, each code wrapped in asterisks and neighbours
 * sharing one asterisk, for example "*3*5*".
 */
package it.galnolix.android.lib.cart.utils.comm_diary;

import android.text.TextUtils;

import java.util.Locale;

public class CommunicationsUtils {
    public static String formatRecipient(final int residentCode) {
        return String.format(Locale.getDefault(), "*%1$d*", residentCode);
    }

    /**
     * Adding "*5*" to "*3*" drops the new leading asterisk: "*3*" + "5*" = "*3*5*". The contains
     * check skips duplicates, and "*3*" cannot match inside "*13*".
     */
    public static String addRecipient(String newRecipient, String previousRecipient) {
        if(!TextUtils.isEmpty(previousRecipient)) {
            if(!previousRecipient.contains(newRecipient))
                return previousRecipient + newRecipient.substring(1);
            else
                return previousRecipient;
        } else
            return newRecipient;
    }

    /**
     * Removing "*3*" from "*3*5*" leaves "*5*". Removing the last recipient leaves "*", which is
     * reported as null.
     */
    public static String removeRecipient(String newRecipient, String previousRecipient) {
        if(!TextUtils.isEmpty(previousRecipient)) {
            String result = previousRecipient.replace(newRecipient, "*");
            if(result.length() != 1)
                return result;
        }
        return null;
    }
}
