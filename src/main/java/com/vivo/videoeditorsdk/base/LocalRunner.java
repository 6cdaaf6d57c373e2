/*
 * Runs each scheduled message synchronously on the calling thread, after sleeping for its delay.
 * Flags are ignored and the remove calls do nothing, since nothing is ever queued.
 */
package com.vivo.videoeditorsdk.base;

import com.vivo.videoeditorsdk.utils.Logger;

import java.util.concurrent.locks.ReentrantLock;

final class LocalRunner extends TaskRunner {
    private final transient ReentrantLock mLock = new ReentrantLock();

    public LocalRunner(String name) {
        mName = name;
        mRunning = true;
    }

    @Override
    public Object Handler() {
        return Thread.currentThread();
    }

    @Override
    public void lock() {
        mLock.lock();
    }

    @Override
    public int schedule(Message message, boolean wait, long delayTime, long timeout) {
        int newRet = -7;
        if (mRunning == false) {
            return newRet;
        }
        if (delayTime > 0) {
            try {
                // An interrupted sleep is only logged; the message still runs.
                Thread.sleep(delayTime);
            } catch (InterruptedException ex) {
                Logger.e(mName, "delay " + delayTime + " ms fail");
            }
        }
        newRet = message.onSchedule();
        // Any code but -10 or -21 finishes the message at once; for those two the message is left
        // open, and a waiting caller blocks in waitFinish for up to timeout.
        if (newRet != -10 && newRet != -21) {
            message.finish(false, newRet);
        } else if (wait) {
            newRet = message.waitFinish(mName, timeout);
        }
        return newRet;
    }

    @Override
    public void triggerMessages(int what, boolean wait) {}

    @Override
    public void removeMessages(int what) {}

    @Override
    public void removeMessages(Message message) {}

    @Override
    public int start() {
        mRunning = true;
        return 0;
    }

    @Override
    public int stop() {
        mRunning = false;
        mOwner = null;
        return 0;
    }

    @Override
    public void unlock() {
        mLock.unlock();
    }
}
