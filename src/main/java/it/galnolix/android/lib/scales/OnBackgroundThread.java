/*
 * Runs tasks off the calling thread, either concurrently on a cached pool or one at a time on a
 * single queue. Both paths log any exception before rethrowing it.
 */
package it.galnolix.android.lib.scales;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class OnBackgroundThread {
    public static ExecutorService defaultExecutor = Executors.newCachedThreadPool();
    /**
     * Queued tasks run strictly one after another, in submission order.
     */
    public static ExecutorService queueExecutor = Executors.newSingleThreadExecutor();

    public static Future<?> execute(Runnable task) {
        return defaultExecutor.submit(logWrap(task));
    }

    public static Future<?> executeInQueue(Runnable task) {
        return queueExecutor.submit(logWrap(task));
    }

    private static Runnable logWrap(Runnable run) {
        return () -> {
            try {
                run.run();
            } catch (Throwable ex) {
                ScaleContext.logger.logError("Failed to execute in background", ex);
                // Rethrowing makes the returned Future complete exceptionally, so get throws an
                // ExecutionException that wraps the original.
                throw ex;
            }
        };
    }
}
