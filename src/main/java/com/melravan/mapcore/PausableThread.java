/*
 * Thread with a one-shot gate: pauseThread blocks its caller until resumeThread is called, then
 * re-arms the gate for the next pause.
 */
package com.melravan.mapcore;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PausableThread extends Thread {
    private final Lock lock = new ReentrantLock();
    private final Condition resumeCondition = lock.newCondition(); // 恢复线程的条件
    /**
     * Starts true, so the first pauseThread blocks until a resume arrives.
     */
    private boolean waiting = true;

    void resumeThread() {
        lock.lock();
        try {
            // When a resume is already pending, further calls do nothing, so resumes don't pile
            // up.
            if (waiting) {
                waiting = false;
                resumeCondition.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    void pauseThread() throws InterruptedException {
        lock.lock();
        try {
            // The loop re-checks the flag after spurious wakeups.
            while (waiting) {
                resumeCondition.await();
            }
            // Re-arms the gate so the next pauseThread blocks again.
            waiting = true;
        } finally {
            lock.unlock();
        }
    }

}
