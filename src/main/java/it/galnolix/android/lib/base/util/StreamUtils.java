/*
 * Picks one stream helper per process: up to Android 7.1 a hand-written copy loop, otherwise
 * delegation to commons-io IOUtils. get() creates the chosen implementation on first use and
 * returns that same object afterwards. copy and toString read to the end of the stream and leave
 * closing to the caller, who can use closeQuietly.
 */
package it.galnolix.android.lib.base.util;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.StringBuilderWriter;

public abstract class StreamUtils {

    public static StreamUtils get() {

        if (utils == null) {
            utils = createInstance();
        }

        return utils;
    }

    private static StreamUtils createInstance() {

        // N_MR1 is API 25, so Android 7.1 and lower get the compat version.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return new CompatStreamUtils();
        }

        return new IOUtilsStreamUtils();
    }

    private static StreamUtils utils;

    public abstract void copy(InputStream inputStream, OutputStream outputStream) throws IOException;

    public abstract String toString(InputStream inputStream) throws IOException;

    public abstract void closeQuietly(InputStream inputStream);

    /**
     * Incapsula l'utilizzo della libreria commons-io.
     */
    public static class IOUtilsStreamUtils extends StreamUtils {

        @Override
        public void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
            IOUtils.copy(inputStream, outputStream);
        }

        @Override
        public String toString(InputStream inputStream) throws IOException {
            return IOUtils.toString(inputStream);
        }

        @Override
        public void closeQuietly(InputStream inputStream) {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Compatibilità con le versioni di Android fino alla 7.1.
     */
    public static class CompatStreamUtils extends StreamUtils {

        @Override
        public void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
            // Copies in 4096-byte chunks; the byte count returned by copyLarge is discarded.
            byte[] buffer = new byte[4096];
            copyLarge(inputStream, outputStream, buffer);
        }

        @Override
        public String toString(InputStream inputStream) throws IOException {

            // Decodes with the platform default charset.
            InputStreamReader reader = new InputStreamReader(inputStream);
            StringBuilderWriter sbWriter = new StringBuilderWriter();
            char[] buffer = new char[4096];

            copyLarge(reader, sbWriter, buffer);

            return sbWriter.toString();
        }

        @Override
        public void closeQuietly(InputStream inputStream) {

            try {
                inputStream.close();
            } catch (IOException e) {
                // Ignored, as commons-io's closeQuietly does.
            }
        }

        private static long copyLarge(Reader reader, Writer writer, char[] buffer) throws IOException {
            long count = 0;

            int n;
            // Reads until read returns -1 and writes only the n chars actually filled, e.g. a
            // 5000-char input is written as 4096 and then 904.
            while(-1 != (n = reader.read(buffer))) {
                writer.write(buffer, 0, n);
                count += n;
            }

            return count;
        }

        private static long copyLarge(InputStream input, OutputStream output, byte[] buffer) throws IOException {
            long count = 0;

            int n;
            // Same loop for bytes; the count is a long, so totals past Integer.MAX_VALUE do not
            // overflow.
            while(-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }

            return count;
        }
    }
}
