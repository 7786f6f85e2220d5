/*
 * Runs a task on the calling thread and logs its wall-clock duration.
 */
package it.galnolix.android.lib.scales;

public class TimeLog {
    public static void time(Runnable task, String id) {
        long start = System.currentTimeMillis();
        task.run();
        long end = System.currentTimeMillis();
        // Example: a task with id "load" that takes 12 ms logs "load (12 ms)".
        ScaleContext.logger.logInfo(id + " (" + (end - start) + " ms)");
    }
}
