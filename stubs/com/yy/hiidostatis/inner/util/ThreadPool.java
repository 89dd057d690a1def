/*
 * Stand-in for the statistics SDK's ThreadPool (com.yy.hiidostatis), which can't be had: one
 * background thread that runs the queued report tasks in order.
 */
package com.yy.hiidostatis.inner.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

    private static final ThreadPool POOL = new ThreadPool();

    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    public static ThreadPool getPool() {
        return POOL;
    }

    public void executeQueue(Runnable task) {
        queue.execute(task);
    }
}
