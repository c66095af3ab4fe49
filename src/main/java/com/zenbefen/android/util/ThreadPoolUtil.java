package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The factory's background threads: a cached pool and a scheduled pool. */
public class ThreadPoolUtil {
    private static final ExecutorService cached = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService scheduled = Executors.newScheduledThreadPool(2);

    public static void executeCachedThread(Runnable runnable) {
        cached.execute(runnable);
    }

    /** Runs the task after delay ms; the future cancels it. */
    @SuppressWarnings("unchecked")
    public static <T> Future<T> executeScheduledThread(Runnable runnable, long delay) {
        return (Future<T>) scheduled.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    /** Cancels a task that executeScheduledThread scheduled. */
    public static void releaseThreadPool(Future<?> future) {
        if (future != null) future.cancel(true);
    }

    /** Stops a pool that a page started (its repeating tasks end). */
    public static void releaseThreadPool(ScheduledExecutorService pool) {
        if (pool != null && !pool.isShutdown()) pool.shutdownNow();
    }

    /** Runs the task now and then every period ms on a pool of its own, which the caller releases. */
    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable runnable, long period) {
        return executeScheduleAtFixedRate(runnable, 0, period);
    }

    /** As above, first after delay ms. */
    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable runnable, long delay, long period) {
        ScheduledExecutorService pool = Executors.newSingleThreadScheduledExecutor();
        pool.scheduleAtFixedRate(runnable, delay, period, TimeUnit.MILLISECONDS);
        return pool;
    }
}
