/*
 * Hashes and checks passwords in two schemes: unsalted SHA-1 written as lowercase hex, and bCrypt
 * through the at.favre library. Both check methods return true when the password does not match.
 */
package it.galnolix.android.lib.auth.utils;

import at.favre.lib.crypto.bcrypt.BCrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordManager {
    private static PasswordManager mInstance = null;

    public static PasswordManager getInstance() {
        if (mInstance == null)
            mInstance = new PasswordManager();
        return mInstance;
    }

    /**
     * Hashes the candidate with sha1 and compares it exactly to the stored string. The stored hash
     * must therefore be lowercase hex, and a null stored value throws.
     */
    public boolean isPasswordInvalid(String password, String sha1Password) {

        return !sha1Password.equals(sha1(password));

    }

    /**
     * The verifier reads the salt and cost from the stored hash string itself. The method returns
     * true on a mismatch.
     */
    public boolean isPasswordInvalidBCrypt(String rawPassword, String bCryptedPasswortd) {
        BCrypt.Result result = BCrypt.verifyer().verify(rawPassword.toCharArray(), bCryptedPasswortd);
        return !result.verified;
    }

    public String sha1(String message) {
        String output = "";
        MessageDigest sha1 = null;
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            // do nothing
        }

        if (sha1 != null) {
            // The message is encoded with the platform default charset before hashing.
            byte[] mask = sha1.digest(message.getBytes());

            output = hexFromBytes(mask);

        }

        return output;

    }

    public String bCrypt(String rawPassword) {
        // Cost 11 means 2^11 key-expansion rounds. The library adds a random salt, so hashing the
        // same password twice gives different strings.
        int bCryptCost = 11;
        return BCrypt.withDefaults().hashToString(bCryptCost, rawPassword.toCharArray());
    }

    private static final String HEXES = "0123456789abcdef";

    private String hexFromBytes(byte[] mask) {
        if (mask == null) {
            return null;
        }

        final StringBuilder hex = new StringBuilder(2 * mask.length);
        for (final byte b : mask) {
            // Each byte becomes two characters, high nibble first. Masking with 0xF0 before the
            // shift keeps negative bytes in range, so the byte 0xAB gives "ab".
            hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
        }
        return hex.toString();
    }
}
