/*
 * Runs work on a shared cached thread pool and hands results back to the main thread. This is the
 * pair that SuperDataMan and AppDownload use for every request.
 */
package com.tormevex.base.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {
    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so tasks never
     * wait in a queue.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void run(Runnable task) {
        pool.execute(task);
    }

    public static void run(final BackThreadListener listener) {
        run(new Runnable() {
            @Override
            public void run() {
                listener.background();
            }
        });
    }

    /** Runs task on the main thread. */
    public static void post(Runnable task) {
        // Tasks posted from one thread run on the main thread in the order they were posted.
        new Handler(Looper.getMainLooper()).post(task);
    }

    public interface BackThreadListener {
        void background();
    }
}
