/*
 * Runs a supplier while a commons-lang3 StopWatch measures it, then logs the text at info level
 * through the shared LogManager with each "{time}" replaced by the elapsed milliseconds. The log
 * is written in the finally block, so it happens even when the supplier throws.
 */
package it.galnolix.android.lib.base.util;

import java.util.function.Supplier;

import org.apache.commons.lang3.time.StopWatch;

public class LogUtils {

    public static <T> T time(Supplier<T> runnable, String text) {
        StopWatch sw = new StopWatch();
        sw.start();

        try {
            return runnable.get();
        } finally {
            sw.stop();

            // For example, text "load took {time} ms" with 42 ms elapsed logs "load took 42 ms".
            String replacedText = text.replace("{time}", sw.getTime() + "");
            LogManager.getInstance().logEvent(replacedText, LogManager.LOG_LEVEL_INFO);
        }
    }

    /**
     * Same as time, but the supplier may throw a checked TEx, which reaches the caller after the
     * timing has been logged.
     */
    public static <TResult, TEx extends Exception> TResult timeEx(ThrowSupplier<TResult, TEx> runnable, String text) throws TEx {
        StopWatch sw = new StopWatch();
        sw.start();

        try {
            return runnable.get();
        } finally {
            sw.stop();

            String replacedText = text.replace("{time}", sw.getTime() + "");
            LogManager.getInstance().logEvent(replacedText, LogManager.LOG_LEVEL_INFO);
        }
    }

    public interface ThrowSupplier<T, K extends Exception> {
        T get() throws K;
    }

}
