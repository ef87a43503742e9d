/*
 * Singleton that runs tasks on a fixed pool of three threads. It is separate from ThreadHelper's
 * growing pool.
 */
package com.tormevex.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskMgr {
    private static final TaskMgr taskMgr = new TaskMgr();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    public static TaskMgr getTaskMgr() {
        return taskMgr;
    }

    public void executeTask(Runnable task) {
        // When all three threads are busy, further tasks wait in the pool's unbounded queue.
        pool.execute(task);
    }
}
