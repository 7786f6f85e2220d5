/*
 * Computes a checksum of a byte array or stream with one of two algorithms, Adler-32 or SHA-1. The
 * calculateFor methods reset the algorithm, feed data through update in 64 KiB chunks and return
 * digest(). Each factory wraps one digester that the returned instance keeps and reuses across
 * calls, so one instance must not run two calculations at the same time.
 */
package it.galnolix.android.osscart.services;

import com.google.common.primitives.Longs;

import it.galnolix.android.lib.base.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.Adler32;

public abstract class ChecksumCalculator {
    protected abstract void update(byte[] data, int offset, int len);

    protected abstract byte[] digest();

    protected abstract void reset();

    public byte[] calculateFor(byte[] data) throws IOException {
        return calculateFor(new ByteArrayInputStream(data));
    }

    public byte[] calculateFor(InputStream inputStream) throws IOException {
        // Resetting first means leftover state from an earlier or aborted call does not leak into
        // this result.
        reset();

        byte[] buffer = new byte[65536];
        int length = inputStream.read(buffer);
        // read returns -1 at end of stream and otherwise at least one byte for this non-empty
        // buffer, so the loop ends at end of stream. The stream is not closed here.
        while (length > 0) {
            this.update(buffer, 0, length);
            length = inputStream.read(buffer);
        }

        return digest();
    }

    public static ChecksumCalculator Adler32() {
        final Adler32 adler = new Adler32();
        return new ChecksumCalculator() {
            @Override
            protected void update(byte[] data, int offset, int len) {
                adler.update(data, offset, len);
            }

            @Override
            protected byte[] digest() {
                // The Adler-32 value fits in 32 bits, so the 8 big-endian bytes always start with
                // four zeros. For example, a value of 1 gives 00 00 00 00 00 00 00 01.
                return Longs.toByteArray(adler.getValue());
            }

            @Override
            protected void reset() {
                adler.reset();
            }
        };
    }

    public static ChecksumCalculator SHA1() {
        MessageDigest messageDigest;
        try {
            // A missing SHA1 algorithm is logged as an error and rethrown unchecked, so this
            // factory never returns null.
            messageDigest = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            LogManager.getInstance().logEvent("Failed to get SHA1 digester. This should not happen", e, LogManager.LOG_LEVEL_ERROR);
            throw new RuntimeException(e);
        }
        return new ChecksumCalculator() {
            @Override
            protected void update(byte[] data, int offset, int len) {
                messageDigest.update(data, offset, len);
            }

            @Override
            protected byte[] digest() {
                // MessageDigest.digest returns 20 bytes for SHA-1 and also resets the digester.
                return messageDigest.digest();
            }

            @Override
            protected void reset() {
                messageDigest.reset();
            }
        };
    }
}
