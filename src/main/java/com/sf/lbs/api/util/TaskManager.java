/*
 * Runs Runnables on a single shared, bounded thread pool that is created on first use.
 */
package com.sf.lbs.api.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskManager {
    public static final int KEEP_ALIVE_TIME = 5;
    public static final int CORE_POOL_SIZE = 5;
    private static final int MAX_THREAD_COUNT = 15;
    private static TaskManager mManager;
    private static ScheduledFuture<?> scheduledFuture;
    private final ThreadPoolExecutor mThreadPool;


    private TaskManager() {
        // Five core threads take tasks first. After that, tasks queue up to 1000, and extra
        // threads up to 15 start only when the queue is full. Idle extra threads end after five
        // minutes.
        mThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_THREAD_COUNT, KEEP_ALIVE_TIME,
                TimeUnit.MINUTES,
                new ArrayBlockingQueue<Runnable>(1000), new ThreadPoolExecutor.AbortPolicy());
    }

    private static synchronized TaskManager getInstance() {
        if (mManager == null) {
            mManager = new TaskManager();
        }
        return mManager;
    }

    /**
     * When 15 threads are busy and 1000 tasks are waiting, AbortPolicy rejects the task and the
     * catch drops it silently; a null Runnable is dropped the same way. The method is
     * synchronized, so submissions are serialised.
     */
    public static synchronized void runTask(final Runnable r) {
        try {
            getInstance().mThreadPool.execute(r);
        } catch (Exception ignore) {
        }
    }



}
