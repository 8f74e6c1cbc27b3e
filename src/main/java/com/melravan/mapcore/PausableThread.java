package com.melravan.mapcore;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PausableThread extends Thread {
    private final Lock lock = new ReentrantLock();
    private final Condition resumeCondition = lock.newCondition(); // 恢复线程的条件
    private boolean waiting = true;

    void resumeThread() {
        if (waiting) {
            lock.lock();
            waiting = false;
            resumeCondition.signal();
            lock.unlock();
        }
    }

    void pauseThread() throws InterruptedException {
        lock.lock();
        waiting = true;
        resumeCondition.await();
        lock.unlock();
    }

}
