/*
 * Static helpers for QR payloads. They turn a password into an AES key and encrypt or decrypt
 * strings, carrying the ciphertext bytes as an ISO-8859-1 string. They also render a string as a
 * QR Bitmap using ZXing. The same charset is used for the message bytes, for the ciphertext string
 * and for the QR encoding, so an encrypted string can go into a QR code and come back out as the
 * same bytes.
 */
package it.galnolix.android.lib.auth.qr;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.UnsupportedEncodingException;
import java.util.EnumMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.EncoderException;

public class QrUtils {

    public static final String CHARSET = "ISO8859_1";
    public static final String CIPHER = "AES";

    public static SecretKey generateKey(final String password) throws IllegalArgumentException {
        if (TextUtils.isEmpty(password))
            throw new IllegalArgumentException("La password non pu\u00f2 essere null oppure vuota");

        // The key bytes come from the platform default charset. AES accepts only 16, 24 or 32 byte
        // keys, so a 16-character ASCII password gives AES-128, while a 3-character one fails
        // later at cipher.init.
        return new SecretKeySpec(password.getBytes(), QrUtils.CIPHER);
    }

    public static String encryptMessage(final String message, SecretKey key) throws QREncryptionException {
        try {
            // This check sits inside the try block, so an empty message reaches callers as a
            // QREncryptionException.
            if (TextUtils.isEmpty(message))
                throw new IllegalArgumentException("Il messaggio non pu\u00f2 essere vuoto o null");

            Cipher cipher = Cipher.getInstance(QrUtils.CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, key);

            // When the message is encoded, characters outside ISO-8859-1 are replaced with '?'
            // before encryption.
            byte[] messageAsByte = cipher.doFinal(message.getBytes(QrUtils.CHARSET));
            return QrUtils.encodeISO88591(messageAsByte);
        } catch (Exception e) {
            throw new QREncryptionException("Errore durante cifratura", e);
        }
    }

    public static String decryptMessage(final String cryptedMessage, SecretKey key) throws QRDecryptionException {
        try {
            Cipher cipher = Cipher.getInstance(QrUtils.CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // I byte del messaggio cifrato vengono usati così come sono
            byte[] encrypted = cryptedMessage.getBytes(QrUtils.CHARSET);
            byte[] decrypted = cipher.doFinal(encrypted);
            // A questo punto "decrypted" contiene la versione decifrata del messaggio
            return new String(decrypted, QrUtils.CHARSET);
        } catch (Exception e) {
            throw new QRDecryptionException("Errore durante decifratura", e);
        }
    }

    public static String encodeISO88591(final byte[] array) throws EncoderException {
        try {
            // A null array causes a NullPointerException, which is rethrown as EncoderException.
            return new String(array, QrUtils.CHARSET);
        } catch (UnsupportedEncodingException | NullPointerException e) {
            throw new EncoderException(e);
        }
    }

    public static Bitmap createQrAsBitmap(final int height, final int width, final String message) throws IllegalArgumentException {
        if (height <= 0 || width <= 0)
            throw new IllegalArgumentException("Altezza e larghezza del QR devono essere maggiori di 0");

        if (TextUtils.isEmpty(message))
            throw new IllegalArgumentException("Il messaggio da codificare nel codice QR non pu\u00f2 essere null o vuoto.");

        Map<EncodeHintType, Object> hintMap = new EnumMap<>(EncodeHintType.class);
        // Utilizzare un livello di autocorrezione Q causa la generazione di un codice molto denso,
        // perché contiene tutti i pattern per l'autocorrezione, e quindi richiede un device di decodifica
        // piuttosto sensibile.
        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);   // Value: com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
        // Encoding with the same Latin-1 charset keeps each ciphertext character as a single byte
        // inside the QR code.
        hintMap.put(EncodeHintType.CHARACTER_SET, QrUtils.CHARSET);

        BitMatrix bitMatrix;
        try {
            Writer qr = new MultiFormatWriter();
            // ZXing takes the width before the height, which is the reverse of this method's
            // parameter order.
            bitMatrix = qr.encode(message, BarcodeFormat.QR_CODE, width, height, hintMap);
        } catch (IllegalArgumentException | WriterException e) {
            throw new IllegalArgumentException("Errore durante la codifica nel codice QR", e);
        }

        // The pixel array is sized from the matrix's own dimensions, so it always matches what was
        // encoded.
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        int[] pixelVector = new int[bitMatrixWidth * bitMatrixHeight];

        for (int i = 0; i < bitMatrixHeight; i++) {
            int offset = i * bitMatrixWidth;

            for (int j = 0; j < bitMatrixWidth; j++) {
                // Pixels are stored row by row: get(x = j, y = i) fills index i * width + j. For
                // example, column 3 of row 2 in a 25-wide matrix goes to index 53.
                pixelVector[offset + j] = bitMatrix.get(j, i) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap qr = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
        // The stride equals the matrix width, because each row in pixelVector is exactly that
        // long.
        qr.setPixels(pixelVector, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);

        return qr;
    }
}
